/*
 * Runs the countdown for the shared TomatoTimer session as a foreground service, driven by start
 * commands whose actions start, pause, resume or stop a TomatoCountDownTimer. The timer calls back
 * onTick and onFinish; each tick stores the remaining time in the session, refreshes the
 * notification with id 15555 and broadcasts on COUNTDOWN_TIMER. When a focus phase ends, the
 * service records a tomato, the focus minutes, the task's used count and a history row through
 * TomatoTaskStatsManager. It then either completes the session and stops itself, or skips ahead
 * and broadcasts ACTION_FINISH.
 */
package com.calvofen.tomatotime.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.Nullable;

import com.calvofen.tomatotime.MainActivity;
import com.calvofen.tomatotime.TomatoTimer;
import com.calvofen.tomatotime.activity.TomatoTimeActivity;
import com.calvofen.tomatotime.base.HomeApplication;
import com.calvofen.tomatotime.timer.TomatoCountDownTimer;
import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.db.entity.FocusTimeEntity;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.db.entity.TomatoEntity;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.utils.DateUtils;
import com.calvofen.tomatotime.utils.TimeFormatUtil;
import com.calvofen.tomatotime.utils.ToastUtil;
import com.qb.ad.sdk.R;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 计时器服务
 */
public class CountDownService extends Service implements TomatoCountDownTimer.CountDownListener {
    /**
     * Null whenever no countdown exists; stopTimer resets it, and the pause, resume and tick-sound
     * commands all check for null first.
     */
    private TomatoCountDownTimer timer;
    /**
     * Application-wide session read in onCreate; its phase, state, remaining time and
     * interrupted/paused flags are shared with anything else holding it.
     */
    private TomatoTimer session;
    /**
     * History row for the current cycle. It lives only in this service instance, so a later
     * phase-2 update is skipped if the service was recreated after the row was inserted.
     */
    private HistoryEntity history;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; all control arrives as onStartCommand
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = HomeApplication.getInstance().getTomatoTime();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on/off broadcasts reach only receivers registered at runtime, which is why
        // registration happens here; onDestroy unregisters it.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTimer runs first, cancelling the countdown and clearing its notifications before the
        // receiver is removed.
        stopTimer();
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getAction()) {
                // AUTO_START has no break and falls into START, so both share the restart path
                // below.
                case "com.calvofen.tomatotime.ACTION_AUTO_START":
                    //自动启动
                case "com.calvofen.tomatotime.ACTION_START":
                    //手动启动
                    stopTimer();
                    // The running timer has already been cancelled, so a repeated start never
                    // leaves two countdowns. Only the auto-start variant broadcasts the begin
                    // notice and calls session.start().
                    if (intent.getAction().equals("com.calvofen.tomatotime.ACTION_AUTO_START")) {
                        //提示倒计时开始
                        Intent begin = new Intent("com.calvofen.tomatotime.COUNTDOWN_TIMER");
                        begin.putExtra("REQUEST_ACTION", "com.calvofen.tomatotime.ACTION_AUTO_START");
                        sendBroadcast(begin);
                        //设置session开始
                        session.start();
                    }
                    // The length comes from the session's current phase minutes; for example, 25
                    // minutes gives 1,500,000 ms, which also feeds the first notification text.
                    long millis = getFocusMillis();
                    timer = new TomatoCountDownTimer(millis);
                    timer.setCountDownListener(this);
                    // The service is promoted to foreground with id 15555 after the timer starts;
                    // every later notify with that id replaces this notification in place.
                    timer.start();
                    //设置前台服务
                    startForeground(15555, buildNotification(getPhaseText(), formatTimeLeft(millis), false));
                    break;
                case "com.calvofen.tomatotime.timer.ACTION_TICK_SOUND_ON":
                    if (timer != null) {
                        timer.enableTickSound();
                    }
                    break;
                case "com.calvofen.tomatotime.timer.ACTION_TICK_SOUND_OFF":
                case "com.calvofen.tomatotime.timer.ACTION_TICK_CHANGE_SOUND":
                    break;
                case "com.calvofen.tomatotime.ACTION_PAUSE":
                    if (timer != null) {
                        timer.pause();
                        // The paused text uses the caller's time_left extra rather than the
                        // remaining time stored in the session.
                        String text = getResources().getString(R.string.notification_time_left);
                        String time = intent.getStringExtra("time_left");
                        Notification notification = createNotification(getPhaseText(), text + " " + time);
                        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(15555, notification);
                    }
                    break;
                case "com.calvofen.tomatotime.ACTION_RESUME":
                    if (timer != null) {
                        timer.resume();
                    }
                    break;
                case "com.calvofen.tomatotime.ACTION_STOP":
                    stopTimer();
                    break;
            }
        }

        // The base Service result is returned, so restart after the process is killed follows the
        // framework default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 计时结束
     */
    @Override
    public void onFinish() {
        // Stats are written only when the phase that just ended is a focus phase; a finished break
        // goes straight to the notification.
        if (session.isFocusPhase(session.getPhase())) {
            TomatoEntity tomatoEntity = new TomatoEntity();
            tomatoEntity.setCreateTime(DateUtils.getCurrentTimeMillis());
            // The tomato row is linked to the session task's id, so getTask() must be non-null
            // whenever a focus phase finishes.
            tomatoEntity.setTaskId(session.getTask().getId());
            TomatoTaskStatsManager.getInstance().getTomatoDao().insert(tomatoEntity);
            FocusTimeEntity focusTimeEntity = new FocusTimeEntity();
            focusTimeEntity.setCreateTime(DateUtils.getCurrentTimeMillis());
            // The minutes recorded are the length of the phase that ended, e.g. 25.
            focusTimeEntity.setFocusTime(session.getPhaseMinutes());
            TomatoTaskStatsManager.getInstance().getFocusTimeDao().insert(focusTimeEntity);

            TaskModel taskModel = session.getTask();
            // The in-memory task model is incremented first and then converted, so the task row
            // update carries the new count.
            taskModel.setUsedTomatoCount(taskModel.getUsedTomatoCount() + 1);
            TaskEntity taskEntity = EntityConverter.convertToTaskEntity(taskModel);
            TomatoTaskStatsManager.getInstance().getTaskDao().update(taskEntity);
            // getPhase() counts cycles and does not read this field, so the checks below still see
            // the focus phase that ended: 0 starts a new history row and 2 adds to it.
            session.phase++;
            ToastUtil.showToast("收取成功，番茄+1");
            if (session.getPhase() == 0) {
                // A new row starts at one tomato and this phase's minutes; the field keeps it so
                // later focus phases can add to it.
                history = new HistoryEntity();
                history.setTaskName(taskModel.getTaskName());
                history.setTaskIconName(taskModel.getTaskIconName());
                history.setCreateTime(DateUtils.getCurrentTimeMillis());
                history.setUsedTomatoCount(1);
                history.setFocusTime(session.getPhaseMinutes());
                TomatoTaskStatsManager.getInstance().getHistoryDao().insert(history);
            } else if (session.getPhase() == 2) {
                // With no row created in this service instance, the update is skipped rather than
                // inserting a fresh row.
                if (history != null) {
                    history.setUsedTomatoCount(history.getUsedTomatoCount() + 1);
                    history.setFocusTime(history.getFocusTime() + session.getPhaseMinutes());
                    TomatoTaskStatsManager.getInstance().getHistoryDao().update(history);
                }
            }

        }

        String title, text;
        // A focus phase that ended gets the finish title, a break the break title.
        if (session.isFocusPhase(session.getPhase())) {
            title = getResources().getString(R.string.notification_finish);
            text = getResources().getString(R.string.notification_finish_content);
        } else {
            title = getResources().getString(R.string.notification_break_finish);
            text = getResources().getString(R.string.notification_break_finish_content);
        }
        Notification notification = createNotification(title, text);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(15555, notification);

        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern is: wait 50 ms, vibrate 500 ms, pause 100 ms, vibrate 500 ms; repeat index
        // -1 plays it once.
        long[] pattern = {50, 500, 100, 500};
        vibrator.vibrate(pattern, -1);

        // interrupted is set before ACTION_DONE goes out, and stopSelf leads to onDestroy and then
        // stopTimer, where interrupted together with paused posts the return-to-app notification.
        // Otherwise skip() runs before ACTION_FINISH is broadcast, so receivers see the session
        // after skipping.
        if (session.isFinished()) {
            session.interrupted = true;
            sendBroadcast(new Intent("com.calvofen.tomatotime.ACTION_DONE"));
            session.complete();
            stopSelf();
        } else {
            session.skip();
            Intent finish = new Intent("com.calvofen.tomatotime.COUNTDOWN_TIMER");
            finish.putExtra("REQUEST_ACTION", "com.calvofen.tomatotime.ACTION_FINISH");
            sendBroadcast(finish);
        }
    }

    /**
     * 计时进行中
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Storing the remaining time on every tick lets other holders of the session read the
        // countdown without listening to the broadcast.
        session.setRemainingTime(millisUntilFinished);
        Notification notification = createNotification(getPhaseText(), formatTimeLeft(millisUntilFinished));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(15555, notification);
        //发送广播
        Intent tick = new Intent("com.calvofen.tomatotime.COUNTDOWN_TIMER");
        // Receivers of COUNTDOWN_TIMER tell ticks from starts and finishes by the REQUEST_ACTION
        // extra.
        tick.putExtra("MILLIS_UNTIL_FINISHED", millisUntilFinished);
        tick.putExtra("REQUEST_ACTION", "com.calvofen.tomatotime.ACTION_TICK");
        sendBroadcast(tick);
    }

    /**
     * 创建通知
     */
    private Notification createNotification(String phaseText, String text) {
        return createNotificationBuilder(phaseText, text, false).build();
    }

    private Notification.Builder createNotificationBuilder(String phaseText, String text, boolean fullScreenIntent) {
        Intent intent;
        // This flag only picks the tap target (true opens MainActivity, false TomatoTimeActivity);
        // no full-screen intent is set on the builder.
        if (fullScreenIntent) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, TomatoTimeActivity.class);
        }
        // Request code 0 and no flags make every TomatoTimeActivity notification share one
        // PendingIntent, the one isTomatoActivityPending looks up and cancelNotification cancels.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel; channel "1" is low importance with vibration
            // and lights off. It is created on every build, and an existing channel with the same
            // id is not duplicated.
            NotificationChannel mChannel = new NotificationChannel("1", "渠道一", NotificationManager.IMPORTANCE_LOW);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);

            // Add the channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(this, "1");
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        // setAutoCancel removes the notification when tapped, and setWhen stamps each rebuild with
        // the current time.
        return builder
                .setContentIntent(pendingIntent)
                .setContentTitle(phaseText)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
    }

    /**
     * 创建通知
     */
    private Notification buildNotification(String phaseText, String text, boolean fullScreenIntent) {
        return createNotificationBuilder(phaseText, text, fullScreenIntent).build();
    }

    /**
     * 格式化时间
     */
    private String formatTimeLeft(long millisUntilFinished) {
        // The result is the localized label, a space, and TimeFormatUtil's rendering of the
        // milliseconds.
        String text = getResources().getString(R.string.notification_time_left);
        return text + " " + TimeFormatUtil.formatTime(millisUntilFinished);
    }

    /**
     * 屏幕监视器
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 亮屏与熄屏目前都不做处理
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            }
        }
    };


    /**
     * 取消计时通知
     */
    private void cancelNotification() {
        // An intent equal to the one in createNotificationBuilder (same activity, request code 0)
        // retrieves that PendingIntent so it can be cancelled; afterwards isTomatoActivityPending
        // returns false.
        Intent notificationIntent = new Intent(getApplicationContext(), TomatoTimeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        pendingIntent.cancel();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(15555);
    }

    /**
     * 获取当前阶段的时间
     */
    private long getFocusMillis() {
        // For example, a 5-minute phase becomes 300,000 ms.
        return TimeUnit.MINUTES.toMillis(session.getPhaseMinutes());
    }

    /**
     * 获取当前阶段的文字提示
     */
    private String getPhaseText() {
        int phase = session.getPhase();
        int state = session.getState();
        // Focus phases use the focus wording and breaks the break wording. State 2 selects the
        // paused variant.
        int textId = session.isFocusPhase(phase) ?
                (state == 2 ? R.string.notification_focus_pause : R.string.notification_focus) :
                (state == 2 ? R.string.notification_break_pause : R.string.notification_break);
        return getResources().getString(textId);
    }

    /**
     * 是否有计时记录的Notification
     */
    private boolean isTomatoActivityPending() {
        Intent intent = new Intent(getApplicationContext(), TomatoTimeActivity.class);
        // FLAG_NO_CREATE returns null instead of creating one, so this only reports whether the
        // TomatoTimeActivity PendingIntent still exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    /**
     * 关闭计时器
     */
    private void stopTimer() {
        if (timer != null) {
            // The timer is cancelled before its reference is dropped; stopForeground(true) also
            // removes the foreground notification.
            timer.cancel();
            timer = null;
            stopForeground(true);
        }

        if (isTomatoActivityPending()) {
            // 取消Notification
            cancelNotification();
        }

        // A new notification is posted only when the session is both interrupted and paused. It
        // targets MainActivity, so it does not count as pending for isTomatoActivityPending.
        if (session.interrupted && session.paused) {
            //回到app提示
            String title = getString(R.string.notification_task_done_title);
            String text = getString(R.string.notification_task_done_content);
            Notification notification = buildNotification(title, text, true);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(15555, notification);
        }
    }

}
