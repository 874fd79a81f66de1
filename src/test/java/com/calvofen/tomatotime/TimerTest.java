/*
 * Runs the timer screen end to end against the real CountDownService, with Host turning the
 * service intents the app sends into lifecycle calls. Every test first opens the timer through the
 * home screen's button. Tests then advance looper time with run, which also delivers pending
 * service starts and stops. They inspect the screen, the shared TomatoTimer session on the
 * application, the notification posted under ID 15555, and the database.
 */
package com.calvofen.tomatotime;

import static com.calvofen.tomatotime.Host.click;
import static com.calvofen.tomatotime.Host.idle;
import static com.calvofen.tomatotime.Host.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import com.calvofen.tomatotime.activity.TomatoTimeActivity;
import com.calvofen.tomatotime.base.HomeApplication;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.utils.SPUtil;
import com.qb.ad.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * One Host per test keeps a single service controller across every delivery in that test.
     */
    private final Host host = new Host();
    private MainActivity home;
    private ActivityController<TomatoTimeActivity> controller;
    private View screen;

    /**
     * Opens the timer screen from the home screen's count-down button, as a user does.
     */
    @Before
    public void openTimer() {
        // Marking the first-press notice as already handled lets the count-down button start the
        // timer screen directly, without the notice dialog HomeTest covers.
        SPUtil.setValue("first_count_down", false);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.getWindow().getDecorView(), R.id.btn_count_down);
        // The timer activity is built from the intent the home screen recorded, so it receives the
        // same task extra.
        controller = Robolectric.buildActivity(TomatoTimeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        screen = controller.get().getWindow().getDecorView();
        // Delivering the requests sent during setup creates the service, which the first test then
        // finds running in the foreground.
        host.deliver();
    }

    private TomatoTimer session() {
        return HomeApplication.getInstance().getTomatoTime();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Later posts under the same ID replace earlier ones, so this returns the notification for
        // the latest phase.
        return shadowOf(manager).getNotification(15555);
    }

    private String title() {
        return notification().extras.getString(Notification.EXTRA_TITLE);
    }

    private void run(Duration duration) {
        // Looper time passes first so ticks and phase ends happen, then deliver hands on any
        // service start or stop they caused.
        idle(duration);
        host.deliver();
    }

    private AlertDialog answer(int button) {
        // After the click, idling lets the answer take effect, and deliver passes on the service
        // requests it caused.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        host.deliver();
        return dialog;
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void timerScreenStartsServiceAndFollowsTicks() {
        assertEquals("番茄时间-默认", text(screen, R.id.tv_add_task));
        // The count label reports the first tomato of today.
        assertEquals("今天的第1个番茄", text(screen, R.id.tv_tomato_count));
        // The service runs in the foreground with the focusing notification.
        assertEquals("专注中", shadowOf(host.service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, session().getState());
        run(Duration.ofSeconds(60));
        // After 60 s the label reads 23:59 rather than 24:00, so it runs one second ahead of 25:00
        // minus the time elapsed; the later checks follow the same offset.
        assertEquals("23:59", text(screen, R.id.tv_count_down_time));
        // While focusing, the cancel button replaces the start button.
        assertTrue(shown(R.id.btn_cancel));
        assertFalse(shown(R.id.btn_start));
    }

    @Test
    public void cancelPausesThenResumesOrStoresFocusedMinutes() {
        run(Duration.ofSeconds(119));
        // Cancel pauses the countdown (state 2) and asks for confirmation. After 119 s plus the
        // one-second offset, the notification shows 23:00 remaining.
        click(screen, R.id.btn_cancel);
        host.deliver();
        assertEquals("今天已经收获了0个番茄，确定要放弃本次番茄吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, session().getState());
        assertEquals("剩余 23:00", notification().extras.getString(Notification.EXTRA_TEXT));
        // A paused minute leaves the label unchanged.
        run(Duration.ofMinutes(1));
        assertEquals("23:00", text(screen, R.id.tv_count_down_time));

        // The negative answer resumes counting (state 1), and 59 more seconds bring 23:00 down to
        // 22:00.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, session().getState());
        run(Duration.ofSeconds(59));
        assertEquals("22:00", text(screen, R.id.tv_count_down_time));

        // Back asks the same question, and confirming abandons the session.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已放弃本次番茄，今天共收获0个番茄", ShadowToast.getTextOfLatestToast());
        // Only the counted time is kept: 119 s plus 59 s, without the paused minute, is stored as
        // 3 minutes.
        assertEquals(3, TomatoTaskStatsManager.getInstance().getFocusTimeDao().loadAll().get(0).getFocusTime());
        // Abandoning stops the service, finishes the screen and detaches the task from the
        // session.
        assertNull(host.service);
        assertTrue(controller.get().isFinishing());
        assertNull(session().getTask());
    }

    @Test
    public void focusEndsInFrontThenBreakThenNextFocusAddsToHistory() {
        // A full 25-minute focus with the screen in front ends the phase but not the session. A
        // tomato is counted, the task and a new history row each gain one, the phone vibrates with
        // a fixed pattern, and a 5-minute break is offered.
        run(Duration.ofMinutes(25));
        TomatoTaskStatsManager stats = TomatoTaskStatsManager.getInstance();
        assertEquals(1, stats.getTomatoCount(0));
        assertEquals(25, stats.getFocusTimeDao().loadAll().get(0).getFocusTime());
        TaskEntity task = stats.getTaskDao().load(session().getTask().getId());
        assertEquals(1, task.getUsedTomatoCount());
        HistoryEntity history = stats.getHistoryDao().loadAll().get(0);
        assertEquals(1, history.getUsedTomatoCount());
        assertEquals("收取成功，番茄+1", ShadowToast.getTextOfLatestToast());
        assertEquals("专注完成", title());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{50, 500, 100, 500}, shadowOf(vibrator).getPattern());
        assertEquals("05:00", text(screen, R.id.tv_count_down_time));
        assertTrue(shown(R.id.btn_start_rest));
        // The home screen, still alive underneath, updates its total as well.
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_total_tomato));

        // Starting the break posts a new notification. After five minutes the break ends without
        // adding a tomato, and the label resets to 25:00 for the next focus.
        click(screen, R.id.btn_start_rest);
        host.deliver();
        assertEquals("休息中", title());
        run(Duration.ofMinutes(5));
        assertEquals("休息结束", title());
        assertEquals(1, stats.getTomatoCount(0));
        assertEquals("25:00", text(screen, R.id.tv_count_down_time));
        assertTrue(shown(R.id.btn_start));

        click(screen, R.id.btn_start);
        host.deliver();
        assertEquals("专注中", title());
        // The second focus for the same task adds to the same history row: still one row, two
        // tomatoes and 50 minutes.
        run(Duration.ofMinutes(25));
        assertEquals("专注完成", title());
        history = stats.getHistoryDao().loadAll().get(0);
        assertEquals(1, stats.getHistoryDao().count());
        assertEquals(2, history.getUsedTomatoCount());
        assertEquals(50, history.getFocusTime());
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_total_tomato));

        // Skipping a break after one minute ends it at once, restores the 25:00 label with the
        // start button, and leaves the session in phase 2.
        click(screen, R.id.btn_start_rest);
        host.deliver();
        run(Duration.ofMinutes(1));
        click(screen, R.id.btn_skip_rest);
        host.deliver();
        assertEquals("已结束休息", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.btn_start));
        assertEquals("25:00", text(screen, R.id.tv_count_down_time));
        assertEquals(2, session().getPhase());
    }

    @Test
    public void phaseEndingInBackgroundEndsSessionWithBackToAppNotice() {
        // Immersive mode is switched on before the screen goes to the background.
        click(screen, R.id.ib_switch_immersive);
        // With the screen stopped, the end of the focus phase ends the whole session: the screen
        // finishes, the service stops, the task is detached, and the notification leads back to
        // the home screen.
        controller.pause().stop();
        run(Duration.ofMinutes(25));
        assertTrue(controller.get().isFinishing());
        assertNull(host.service);
        assertNull(session().getTask());
        assertFalse(session().active);
        assertEquals("番茄计时已结束", title());
        Intent back = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Opening the timer again shows the normal controls, so the immersive setting did not
        // survive the ended session.
        click(home.getWindow().getDecorView(), R.id.btn_count_down);
        screen = Robolectric.buildActivity(TomatoTimeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertTrue(shown(R.id.rl_button_container));
    }

    @Test
    public void immersiveModeHidesControlsInFocusAndEndsWithThePhase() {
        // Immersive mode hides both control rows, and a tap on the container toggles it.
        click(screen, R.id.ib_switch_immersive);
        assertTrue(session().immersive);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_button_container).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_switch_container).getVisibility());
        click(screen, R.id.ll_container);
        assertFalse(session().immersive);
        assertTrue(shown(R.id.rl_button_container));

        click(screen, R.id.ll_container);
        assertTrue(session().immersive);
        // The end of a focus phase leaves immersive mode and brings the controls back.
        run(Duration.ofMinutes(25));
        assertFalse(session().immersive);
        assertTrue(shown(R.id.rl_button_container));
        click(screen, R.id.ll_container);
        assertFalse(session().immersive);

        click(screen, R.id.btn_start_rest);
        host.deliver();
        run(Duration.ofMinutes(5));
        click(screen, R.id.btn_start);
        host.deliver();
        // Immersive mode is switched on again before the screen leaves the foreground mid-focus.
        click(screen, R.id.ll_container);
        controller.pause().stop();
        // The system clock moves 26 minutes while the looper does not run, so no tick fires. On
        // restart the screen catches up from the clock, shows the focus as ended (phase 1), and
        // offers the break button.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(26));
        controller.start();
        assertEquals(1, session().getPhase());
        assertTrue(shown(R.id.rl_button_container));
        assertTrue(shown(R.id.btn_start_rest));
    }

    @Test
    public void learningModeAsksThenBlocksLeaving() {
        Switch mode = screen.findViewById(R.id.switch_mode);
        // The switch is marked pressed, as during a real touch, before the click.
        mode.setPressed(true);
        mode.performClick();
        // Declining the confirmation leaves the switch off and the stored flag false.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mode.isChecked());
        assertFalse(SPUtil.getValue("learning_mode_open_status", false));

        mode.performClick();
        // Accepting stores the flag. From then on, cancel only shows a toast, and back is consumed
        // with no dialog while the session keeps counting.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SPUtil.getValue("learning_mode_open_status", false));
        // Clearing the recorded dialogs makes the missing confirmation provable below.
        ShadowAlertDialog.reset();
        click(screen, R.id.btn_cancel);
        assertEquals("学霸模式开启中，不能退出", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, session().getState());

        // Switching the mode off needs no confirmation and clears the stored flag.
        mode.performClick();
        assertFalse(SPUtil.getValue("learning_mode_open_status", false));
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
    }
}
