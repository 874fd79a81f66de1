/*
 * Links CreateTaskDialogFragment to its inflated view. The constructor looks up the grid and the
 * name field and assigns them to the fragment's fields. It also hooks the cancel and OK views to
 * debouncing click listeners that call onCancelClick and onOkClick. unbind reverses this once,
 * clearing the fields and both listeners.
 */
package com.calvofen.tomatotime.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class CreateTaskDialogFragment_ViewBinding implements Unbinder {
  private CreateTaskDialogFragment target;

  private View cancelView;

  private View okView;

  @UiThread
  public CreateTaskDialogFragment_ViewBinding(final CreateTaskDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'mGridView'",
        GridView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'",
        EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled. This keeps a quick double tap from running onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTaskDialogFragment target = this.target;
    // A second unbind throws instead of failing on the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.edtName = null;

    // Clearing the listeners releases the anonymous classes that hold a reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
