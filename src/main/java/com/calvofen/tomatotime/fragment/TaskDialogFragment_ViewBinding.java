package com.calvofen.tomatotime.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

/**
 * Links TaskDialogFragment to its inflated view. The constructor finds the grid and assigns it to
 * the fragment. It hooks the edit and cancel views to debouncing listeners that call onEditClick
 * and onCancelClick. unbind clears the grid field and both listeners and may be called only once.
 */
public class TaskDialogFragment_ViewBinding implements Unbinder {
  private TaskDialogFragment target;

  private View editView;

  private View cancelView;

  @UiThread
  public TaskDialogFragment_ViewBinding(final TaskDialogFragment target, View source) {
    this.target = target;

    // Throws if gv_grid is absent from the layout or is not a GridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'mGridView'",
        GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onEditClick'");
    editView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // is handled, so a double tap on edit does not switch editing on and back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDialogFragment target = this.target;
    // Once target is nulled, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
