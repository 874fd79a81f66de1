/*
 * Fills AboutUsActivity's version label from the inflated view after the parent binding has filled
 * the toolbar, and clears both again on unbind.
 */
package com.calvofen.tomatotime.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvofen.tomatotime.base.ToolBarActivity_ViewBinding;
import com.qb.ad.sdk.R;

public class AboutUsActivity_ViewBinding extends ToolBarActivity_ViewBinding {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if tv_version is missing from the layout or
    // is not a TextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws here because target was already nulled; this field is cleared before
    // super.unbind clears the toolbar.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    super.unbind();
  }
}
