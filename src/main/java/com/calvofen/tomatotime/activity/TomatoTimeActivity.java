/*
 * Drives the timer screen by mirroring the shared TomatoTimer from HomeApplication and redrawing
 * from it through reload. Start, pause, resume and skip send an action intent to CountDownService,
 * make the matching TomatoTimer call, and then refresh the view. countDownReceiver is registered
 * from onStart to onStop. Its tick broadcasts refresh only the countdown text, while auto-start
 * and finish broadcasts trigger a full reload. doneReceiver is registered in init and removed in
 * onDestroy, and it closes the screen. A stored learning-mode flag, set through the switch and its
 * dialog, blocks the cancel button and makes onKeyDown consume back and home during focus phases.
 */
package com.calvofen.tomatotime.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvofen.tomatotime.base.BaseActivity;
import com.calvofen.tomatotime.base.HomeApplication;
import com.calvofen.tomatotime.TomatoTimer;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.service.CountDownService;
import com.calvofen.tomatotime.utils.PackageUtil;
import com.calvofen.tomatotime.utils.SPUtil;
import com.calvofen.tomatotime.utils.SystemUtils;
import com.calvofen.tomatotime.utils.TimeFormatUtil;
import com.calvofen.tomatotime.utils.ToastUtil;
import com.qb.ad.sdk.R;

import java.lang.reflect.Field;

/**
 * Screen for a running timer. The timer state lives in the application-wide TomatoTimer, and this
 * activity only mirrors it. Leaving or recreating the activity does not reset that state; only
 * exit() and onStart's no-task path reset it.
 */
public class TomatoTimeActivity extends BaseActivity {

    @BindView(R.id.ll_container)
    View llContainer;
    @BindView(R.id.status_bar)
    protected View mStatusBar;
    @BindView(R.id.ib_switch_immersive)
    ImageButton ibSwitchImmersive;
    @BindView(R.id.ib_close)
    ImageButton ibClose;

    @BindView(R.id.ll_switch_container)
    View llSwitchContainer;
    @BindView(R.id.switch_mode)
    Switch switchMode;

    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    @BindView(R.id.tv_add_task)
    TextView tvAddTask;

    @BindView(R.id.rl_button_container)
    View rlButtonContainer;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_pause)
    Button btnPause;
    @BindView(R.id.btn_resume)
    Button btnResume;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_start_rest)
    Button btnStartRest;
    @BindView(R.id.btn_skip_rest)
    Button btnSkipRest;

    @BindView(R.id.tv_tomato_count)
    TextView tvTomatoCount;
    /**
     * The timer state this screen reads and writes (active, paused, immersive, phase, state, task)
     * lives on this shared object, not on the activity. It is fetched again in onStart.
     */
    private TomatoTimer mTomatoTime;

    /**
     * Registered only between onStart and onStop, so ticks sent while the screen is stopped are
     * not received; the reload in onStart catches the text up from getRemainingTime.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calvofen.tomatotime.COUNTDOWN_TIMER")) {
                // The extra must be present, because a switch on a null String throws
                // NullPointerException. Actions not listed here are ignored.
                switch (intent.getStringExtra("REQUEST_ACTION")) {
                    case "com.calvofen.tomatotime.ACTION_TICK":
                        // The default of 0 means a tick without the extra shows zero time.
                        long timeUntilFinished = intent.getLongExtra("MILLIS_UNTIL_FINISHED", 0);
                        updateText(timeUntilFinished);
                        break;
                    // Both cases reload the whole screen. Only the finish broadcast clears
                    // immersive mode first, so that reload redraws normal colors and visible
                    // controls.
                    case "com.calvofen.tomatotime.ACTION_AUTO_START":
                    case "com.calvofen.tomatotime.ACTION_FINISH":
                        if ("com.calvofen.tomatotime.ACTION_FINISH".equals(intent.getStringExtra("REQUEST_ACTION"))) {
                            mTomatoTime.immersive = false;
                        }
                        reload();
                        break;
                }
            }
        }
    };

    /**
     * Because it stays registered until onDestroy, it closes the screen even while the activity is
     * stopped.
     */
    private BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.calvofen.tomatotime.ACTION_DONE")) {
                finish();
            }
        }
    };

    /**
     * Runs on every onStart but does nothing while the active flag is already set. Unlike the
     * button actions, it uses startForegroundService on API 26 and above.
     */
    private void autoStart() {
        // The flag is set before the service starts, so later onStart calls skip this block while
        // it stays set.
        if (!mTomatoTime.active) {
            mTomatoTime.active = true;
            Intent intent = new Intent(TomatoTimeActivity.this, CountDownService.class);
            intent.setAction("com.calvofen.tomatotime.ACTION_START");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            // The service is told first, then the shared timer, and updateButtons then reads the
            // timer's new state.
            mTomatoTime.start();
            updateButtons();
        }
    }

    /**
     * On API 26, resets the activity's requested orientation through reflection.
     *
     * @return false if the reflection failed, true otherwise
     */
    private boolean fixOrientation() {
        // Only API 26 is touched, matching setRequestedOrientation below, which drops requests on
        // that level. init ignores the return value.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) field.get(this);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the timer whether its current phase is a focus phase. updateScene and the rest buttons
     * instead compare the phase with 0 and 1 directly.
     */
    private boolean isFocusScene() {
        return mTomatoTime.isFocusPhase(mTomatoTime.getPhase());
    }

    private boolean isLearningMode() {
        // Read from preferences on every call, with false as the default, so a change made through
        // the switch applies to the next cancel click or key press.
        return SPUtil.getValue("learning_mode_open_status", false);
    }

    /**
     * With learning mode on, cancel only shows a toast and the countdown keeps running. Otherwise
     * it opens the confirm dialog and pauses.
     */
    private void onCancelClick() {
        if (isLearningMode()) {
            ToastUtil.showToast(mContext, "学霸模式开启中，不能退出");

        } else {
            showCancelTipDialogAndPause();
        }
    }

    /**
     * Unlike the cancel button, close ignores learning mode. updateScene shows it only outside
     * phase 0.
     */
    private void onCloseClick() {
        showCancelTipDialogAndPause();
    }

    /**
     * The cancel dialog's negative button also calls this.
     */
    private void onResumeClick() {
        Intent intent = new Intent(TomatoTimeActivity.this, CountDownService.class);
        intent.setAction("com.calvofen.tomatotime.ACTION_RESUME");
        startService(intent);
        mTomatoTime.resume();
        updateButtons();
    }

    /**
     * Stops the service countdown and advances the timer's phase, then uses a full reload instead
     * of updateButtons, since a new phase changes the scene, buttons, count label and immersive
     * state.
     */
    private void onSkipRest() {
        Intent intent = new Intent(TomatoTimeActivity.this, CountDownService.class);
        intent.setAction("com.calvofen.tomatotime.ACTION_STOP");
        startService(intent);
        mTomatoTime.nextPhase();
        reload();
    }

    /**
     * Shared by the start and start-rest buttons. Unlike autoStart, it does not set the active
     * flag and always uses startService.
     */
    private void onStartClick() {
        Intent intent = new Intent(TomatoTimeActivity.this, CountDownService.class);
        intent.setAction("com.calvofen.tomatotime.ACTION_START");
        startService(intent);
        mTomatoTime.start();
        updateButtons();
    }

    /**
     * Sends the same start action as a focus start; nothing here tells the two apart.
     */
    private void onStartRestClick() {
        onStartClick();
    }

    private void showCancelTipDialog() {
        // The count is fetched once, with argument 0, and used both in the message and in the
        // toast shown after confirming.
        int savedTomatoCount = TomatoTaskStatsManager.getInstance().getTomatoCount(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.dialog_cancel_count_down_content, savedTomatoCount));
        // Not cancelable, so the dialog closes only through one of its buttons. The negative
        // button is the only path that resumes.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> {
            ToastUtil.showToast(mContext, getString(R.string.toast_cancel_count_down, savedTomatoCount));//取消计时提示
            exit();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            // Resumes only when the state is 2. If the dialog opened in state 1,
            // showCancelTipDialogAndPause has already called onPauseClick.
            if (mTomatoTime.getState() == 2) {
                onResumeClick();
            }
        });
        builder.show();
    }

    /**
     * show does not block, so the pause runs right away while the dialog is on screen. A timer in
     * any state other than 1 is left running or idle as it is.
     */
    private void showCancelTipDialogAndPause() {
        showCancelTipDialog();
        if (mTomatoTime.getState() == 1) {
            onPauseClick();
        }
    }

    /**
     * Confirming only writes the preference. Cancelling unchecks the switch, which fires
     * onSwitchModeClick again; that call returns early unless the switch reports being pressed.
     */
    private void showLearningModeTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("学霸模式");
        builder.setMessage("开启学霸模式后，手机将进入强制专注模式，直到本次计时结束后手机方可正常使用");
        builder.setCancelable(false);
        builder.setPositiveButton("开启", (dialog, which) -> {
            SPUtil.setValue("learning_mode_open_status", true);
            ToastUtil.showToast(mContext, "开启成功");
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            switchMode.setChecked(false);
        });
        builder.show();
    }

    /**
     * Visibility comes from phase and state. Start and cancel need a focus phase, and start-rest
     * and skip-rest need phase 1. The start pair shows in state 0 or 3, and cancel and skip in
     * state 1. Pause and resume are never changed here. Example: phase 1 in state 3 shows
     * start-rest and hides skip-rest.
     */
    private void updateButtons() {
        int tomatoStatus = mTomatoTime.getState();
        int scene = mTomatoTime.getPhase();
        // Buttons stay unchanged while paused
        if (tomatoStatus == 2) {
            return;
        }
        btnStart.setVisibility((mTomatoTime.isFocusPhase(scene) && (tomatoStatus == 0 || tomatoStatus == 3)) ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility((mTomatoTime.isFocusPhase(scene) && tomatoStatus == 1) ? View.VISIBLE : View.GONE);
        btnStartRest.setVisibility((scene == 1 && (tomatoStatus == 0 || tomatoStatus == 3)) ? View.VISIBLE : View.GONE);
        btnSkipRest.setVisibility((scene == 1 && tomatoStatus == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads only the immersive flag. Immersive hides the switch row, task label and button row
     * with INVISIBLE, which keeps their space, so the countdown does not move; it then swaps
     * colors, background and toggle icon.
     */
    private void updateImmersiveScreen() {
        if (mTomatoTime.immersive) {
            llSwitchContainer.setVisibility(View.INVISIBLE);
            tvAddTask.setVisibility(View.INVISIBLE);
            rlButtonContainer.setVisibility(View.INVISIBLE);
            tvTomatoCount.setTextColor(getResources().getColor(R.color.color_white));
            llContainer.setBackgroundColor(getResources().getColor(R.color.color_tomato_time_bg_immersive));
            tvCountDownTime.setBackgroundResource(R.mipmap.ic_home_count_down_bg_immersive);
            tvCountDownTime.setTextColor(Color.parseColor("#FEB200"));
            ibSwitchImmersive.setImageResource(R.mipmap.ic_status_switch_immersive);
        } else {
            llSwitchContainer.setVisibility(View.VISIBLE);
            tvAddTask.setVisibility(View.VISIBLE);
            rlButtonContainer.setVisibility(View.VISIBLE);
            tvTomatoCount.setTextColor(Color.parseColor("#C2C2C2"));
            llContainer.setBackgroundColor(getResources().getColor(R.color.color_tomato_time_bg_normal));
            tvCountDownTime.setBackgroundResource(R.mipmap.ic_home_count_down_bg);
            tvCountDownTime.setTextColor(getResources().getColor(R.color.color_tomato_time_bg_normal));
            ibSwitchImmersive.setImageResource(R.mipmap.ic_status_switch);
        }
    }

    /**
     * Phase 0 shows the immersive toggle and hides close, and every other phase does the reverse,
     * so exactly one of the two is visible.
     */
    private void updateScene() {
        int scene = mTomatoTime.getPhase();
        ibSwitchImmersive.setVisibility(scene == 0 ? View.VISIBLE : View.GONE);
        ibClose.setVisibility(scene == 0 ? View.GONE : View.VISIBLE);
    }

    private void updateSwitch() {
        // setChecked here also fires onSwitchModeClick, which returns early unless the switch
        // reports being pressed, so redrawing does not reopen the dialog.
        switchMode.setChecked(isLearningMode());
    }

    /**
     * Without a task, the count and task labels keep whatever they showed before.
     */
    private void updateTask() {
        TaskModel task = mTomatoTime.getTask();
        if (task == null) {
            return;
        }
        int tomatoCount = TomatoTaskStatsManager.getInstance().getTomatoCount(0);
        // In a focus phase the label counts the current one as well, so a stored count of 3 shows
        // 4. Otherwise the label is hidden but still set to the stored count.
        if (isFocusScene()) {
            tvTomatoCount.setVisibility(View.VISIBLE);
            tvTomatoCount.setText(getString(R.string.string_today_tomato_count, tomatoCount + 1));
        } else {
            tvTomatoCount.setVisibility(View.INVISIBLE);
            tvTomatoCount.setText(getString(R.string.string_today_tomato_count, tomatoCount));
        }

        int resImageId = PackageUtil.getResourceId(mContext, task.getTaskIconName(),"mipmap");//获取指定名称的图片ID
        // If the lookup yields 0, setCompoundDrawablesWithIntrinsicBounds sets no left icon.
        tvAddTask.setCompoundDrawablesWithIntrinsicBounds(resImageId, 0, 0, 0);
        tvAddTask.setText(task.getTaskName());
    }

    /**
     * Same three steps as onStart uses when there is no task: reset the shared timer, stop the
     * service, close.
     */
    public void exit() {
        mTomatoTime.complete();
        // The service is stopped outright instead of being sent a stop action, after the shared
        // timer has been completed.
        Intent intent = new Intent(getApplicationContext(), CountDownService.class);
        stopService(intent);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tomato_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // fixOrientation runs first, before any other setup. initStatusBar reads mStatusBar, so
        // the bound views must already exist here.
        fixOrientation();
        initStatusBar();
        mTomatoTime = HomeApplication.getInstance().getTomatoTime();
        // A task passed in the intent is attached unless the shared timer already holds one, which
        // is then kept.
        TaskModel task = (TaskModel) getIntent().getSerializableExtra("taskModel");//为计时器数据模型赋值
        if (task != null) {
            // Only a task passed in the intent is attached. A screen opened without one relies on
            // the task the shared timer already holds, and onStart closes it if there is none.
            mTomatoTime.attachTask(task);
        }
        //注册广播
        registerReceiver(doneReceiver, new IntentFilter("com.calvofen.tomatotime.ACTION_DONE"));
    }

    protected void initStatusBar() {
        // From KitKat on, the placeholder view takes the status bar height from SystemUtils. Below
        // that it is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.getLayoutParams().height=SystemUtils.getStatusHeight(this);
            // Passing the same params object back makes the view request a layout with the new
            // height.
            mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
        } else {
            mStatusBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_start, R.id.btn_pause, R.id.btn_resume, R.id.btn_cancel, R.id.btn_start_rest, R.id.btn_skip_rest, R.id.ll_container, R.id.ib_switch_immersive, R.id.ib_close})
    public void onClick(View view) {
        // Tapping the background and tapping the immersive toggle both flip immersive mode, but
        // only in a focus phase; in other phases both taps do nothing.
        switch (view.getId()) {
            case R.id.btn_start:
                onStartClick();
                break;
            case R.id.btn_pause:
                onPauseClick();
                break;
            case R.id.btn_resume:
                onResumeClick();
                break;
            case R.id.btn_cancel:
                onCancelClick();
                break;
            case R.id.btn_start_rest:
                onStartRestClick();
                break;
            case R.id.btn_skip_rest:
                ToastUtil.showToast(mContext, "已结束休息");
                onSkipRest();
                break;
            case R.id.ll_container:
                if (isFocusScene()) {
                    mTomatoTime.immersive = !mTomatoTime.immersive;
                    updateImmersiveScreen();
                }
                break;
            case R.id.ib_switch_immersive:
                if (isFocusScene()) {
                    mTomatoTime.immersive = !mTomatoTime.immersive;
                    updateImmersiveScreen();
                }
                break;
            case R.id.ib_close:
                onCloseClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch logs it so destruction continues.
            unregisterReceiver(doneReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In a focus phase with learning mode on, back and home are consumed. Without learning
        // mode, back opens the cancel dialog and other keys go to the default handling. Outside a
        // focus phase every key, volume included, opens the dialog and is consumed.
        if (isFocusScene()) {
            if (isLearningMode()) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }

            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showCancelTipDialogAndPause();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);

        } else {
            showCancelTipDialogAndPause();
            return true;
        }
    }

    /**
     * Public, unlike the other handlers, and also reached through showCancelTipDialogAndPause.
     */
    public void onPauseClick() {
        Intent intent = new Intent(TomatoTimeActivity.this, CountDownService.class);
        intent.setAction("com.calvofen.tomatotime.ACTION_PAUSE");
        // Sends the countdown text as currently displayed. The cast requires the TextView to hold
        // a String.
        intent.putExtra("time_left", (String) tvCountDownTime.getText());
        startService(intent);
        mTomatoTime.pause();
        updateButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before reload and autoStart, so broadcasts caused by starting the service are
        // received.
        registerReceiver(countDownReceiver, new IntentFilter("com.calvofen.tomatotime.COUNTDOWN_TIMER"));
        mTomatoTime = HomeApplication.getInstance().getTomatoTime();
        // With no task there is nothing to show, so the screen resets the timer, stops the
        // service and closes.
        if (mTomatoTime.getTask() == null) {
            // Same reset as exit().
            mTomatoTime.complete();
            Intent intent = new Intent(getApplicationContext(), CountDownService.class);
            stopService(intent);
            finish();
            return;
        }
        // This flag is cleared here and set in onStop. The pause button works through pause() and
        // getState instead.
        mTomatoTime.paused = false;
        // A new session, or a phase that ended while no finish broadcast reached the screen,
        // leaves immersive mode as the finish does.
        mTomatoTime.updateTimer();
        // Both checks follow updateTimer, so they see the phase as it stands now.
        if (!mTomatoTime.active || !isFocusScene()) {
            mTomatoTime.immersive = false;
        }
        reload();
        // reload draws the current state first. autoStart then starts the countdown only if the
        // timer is not yet active.
        autoStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the receiver is removed. The catch keeps onStop going if unregistering
        // throws.
        mTomatoTime.paused = true;
        try {
            unregisterReceiver(countDownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnCheckedChanged(R.id.switch_mode)
    public void onSwitchModeClick(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user act. Checking opens the confirmation dialog, which writes the
        // preference only on confirm, while unchecking writes false at once.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            showLearningModeTipDialog();
        } else {
            SPUtil.setValue("learning_mode_open_status", false);
            ToastUtil.showToast(mContext, "关闭成功");
        }
    }

     /**
      * Order matters here. updateTimer runs first so every update below reads the fresh timer
      * state. updateImmersiveScreen runs last because it overrides the visibility of the switch,
      * task and button containers set up before it.
      */
     public void reload() {

        mTomatoTime.updateTimer();

        updateSwitch();

        // Read after updateTimer, so the text is current before the next tick arrives.
        updateText(mTomatoTime.getRemainingTime());

        updateScene();

        updateButtons();

        updateTask();

        updateImmersiveScreen();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public void updateText(long timeUntilFinished) {
        // Called on each tick broadcast and from reload, with the milliseconds formatted by
        // TimeFormatUtil.
        tvCountDownTime.setText(TimeFormatUtil.formatTime(timeUntilFinished));
    }
}
