/*
 * Binds TaskStatsActivity's month label and list, routes clicks on the label to onMonthClick, and
 * clears all of it on unbind before the parent clears the toolbar.
 */
package com.calvofen.tomatotime.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvofen.tomatotime.base.ToolBarActivity_ViewBinding;
import com.qb.ad.sdk.R;

public class TaskStatsActivity_ViewBinding extends ToolBarActivity_ViewBinding {
  private TaskStatsActivity target;

  private View monthView;

  @UiThread
  public TaskStatsActivity_ViewBinding(final TaskStatsActivity target, View source) {
    super(target, source);
    this.target = target;

    // The label is both a field and a click target, so a single lookup serves both, and the
    // description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onMonthClick'");
    // castView checks that the view found above is a TextView and throws, naming the field, if it
    // is not.
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthClick();
      }
    });
    // The list is a plain field with no handler, so it needs no listener cleanup later.
    target.lvStats = Utils.findRequiredViewAsType(source, R.id.lv_stats, "field 'lvStats'", ListView.class);
  }

  @Override
  public void unbind() {
    TaskStatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonth = null;
    target.lvStats = null;

    // Detaching the listener drops the handler's reference to the activity.
    monthView.setOnClickListener(null);
    monthView = null;
    super.unbind();
  }
}
