/*
 * Connects TomatoTimeActivity to its layout. The constructor looks up each view by id under the
 * source view, which is the window's decor view by default. It stores each view in the activity's
 * field, casting it to that field's type. It also attaches listeners that send clicks to onClick
 * and check changes to onSwitchModeClick. The views that get listeners are also kept in this
 * object's own fields, so unbind can detach the listeners after clearing the activity's fields.
 * unbind may run only once.
 */
package com.calvofen.tomatotime.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class TomatoTimeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private TomatoTimeActivity target;

  /**
   * These saved views exist only so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View viewLlContainer;

  private View viewIbSwitchImmersive;

  private View viewIbClose;

  private View viewSwitchMode;

  private View viewBtnStart;

  private View viewBtnPause;

  private View viewBtnResume;

  private View viewBtnCancel;

  private View viewBtnStartRest;

  private View viewBtnSkipRest;

  @UiThread
  public TomatoTimeActivity_ViewBinding(TomatoTimeActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TomatoTimeActivity_ViewBinding(final TomatoTimeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onClick'");
    target.llContainer = view;
    viewLlContainer = view;
    // A debouncing listener drops a click that arrives before the previous one has been released,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view gets no listener, so no copy of it is kept here.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ib_switch_immersive, "field 'ibSwitchImmersive' and method 'onClick'");
    // castView checks that the view is an ImageButton and fails with the given description if it
    // is not.
    target.ibSwitchImmersive = Utils.castView(view, R.id.ib_switch_immersive, "field 'ibSwitchImmersive'", ImageButton.class);
    viewIbSwitchImmersive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onClick'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llSwitchContainer = Utils.findRequiredView(source, R.id.ll_switch_container, "field 'llSwitchContainer'");
    view = Utils.findRequiredView(source, R.id.switch_mode, "field 'switchMode' and method 'onSwitchModeClick'");
    target.switchMode = Utils.castView(view, R.id.switch_mode, "field 'switchMode'", Switch.class);
    viewSwitchMode = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchModeClick(buttonView, isChecked);
      }
    });
    // Views without listeners are looked up and cast in one step and are not kept in this object.
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
    target.tvAddTask = Utils.findRequiredViewAsType(source, R.id.tv_add_task, "field 'tvAddTask'", TextView.class);
    target.rlButtonContainer = Utils.findRequiredView(source, R.id.rl_button_container, "field 'rlButtonContainer'");
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", Button.class);
    viewBtnPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resume, "field 'btnResume' and method 'onClick'");
    target.btnResume = Utils.castView(view, R.id.btn_resume, "field 'btnResume'", Button.class);
    viewBtnResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_rest, "field 'btnStartRest' and method 'onClick'");
    target.btnStartRest = Utils.castView(view, R.id.btn_start_rest, "field 'btnStartRest'", Button.class);
    viewBtnStartRest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip_rest, "field 'btnSkipRest' and method 'onClick'");
    target.btnSkipRest = Utils.castView(view, R.id.btn_skip_rest, "field 'btnSkipRest'", Button.class);
    viewBtnSkipRest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTomatoCount = Utils.findRequiredViewAsType(source, R.id.tv_tomato_count, "field 'tvTomatoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TomatoTimeActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set on the activity is cleared, including those without
    // listeners.
    target.llContainer = null;
    target.mStatusBar = null;
    target.ibSwitchImmersive = null;
    target.ibClose = null;
    target.llSwitchContainer = null;
    target.switchMode = null;
    target.tvCountDownTime = null;
    target.tvAddTask = null;
    target.rlButtonContainer = null;
    target.btnStart = null;
    target.btnPause = null;
    target.btnResume = null;
    target.btnCancel = null;
    target.btnStartRest = null;
    target.btnSkipRest = null;
    target.tvTomatoCount = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    viewLlContainer.setOnClickListener(null);
    viewLlContainer = null;
    viewIbSwitchImmersive.setOnClickListener(null);
    viewIbSwitchImmersive = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    ((CompoundButton) viewSwitchMode).setOnCheckedChangeListener(null);
    viewSwitchMode = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnPause.setOnClickListener(null);
    viewBtnPause = null;
    viewBtnResume.setOnClickListener(null);
    viewBtnResume = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnStartRest.setOnClickListener(null);
    viewBtnStartRest = null;
    viewBtnSkipRest.setOnClickListener(null);
    viewBtnSkipRest = null;
  }
}
