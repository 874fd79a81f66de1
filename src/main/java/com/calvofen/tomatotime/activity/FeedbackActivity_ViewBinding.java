/*
 * Binds FeedbackActivity's text field and routes the send button's clicks to onSendClick; unbind
 * undoes both before the parent clears the toolbar.
 */
package com.calvofen.tomatotime.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvofen.tomatotime.base.ToolBarActivity_ViewBinding;
import com.qb.ad.sdk.R;

public class FeedbackActivity_ViewBinding extends ToolBarActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View sendView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);
    this.target = target;

    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    sendView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one tap
    // opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFeedback = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    super.unbind();
  }
}
