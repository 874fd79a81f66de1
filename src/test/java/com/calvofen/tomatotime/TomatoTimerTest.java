/*
 * Exercises the application's shared TomatoTimer under Robolectric. Each test starts a session
 * through begin, passes time with idle, and then checks the phase order, the remaining time and
 * which completed focus sessions reach the focus time DAO.
 */
package com.calvofen.tomatotime;

import static com.calvofen.tomatotime.Host.idle;
import static org.junit.Assert.*;

import com.calvofen.tomatotime.base.HomeApplication;
import com.calvofen.tomatotime.db.entity.FocusTimeEntity;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TomatoTimerTest {
    /**
     * The timer comes from the application instance rather than being built here, so the four
     * sessions in the second test run one after another on the same object.
     */
    private final TomatoTimer timer = HomeApplication.getInstance().getTomatoTime();

    private void begin(int focusMinutes) {
        TaskModel task = new TaskModel("ic_run");
        task.setFocusTime(focusMinutes);
        timer.attachTask(task);
        timer.updateTimer();
        timer.start();
    }

    @Test
    public void phasesAlternateFocusAndBreakWithTheirLengths() {
        begin(30);
        // Phase 1 is the only one isFocusPhase treats as a break; it lasts 5 minutes, while phases
        // 0 and 2 take the task's 30.
        int[] phases = {0, 1, 2, 1, 2};
        int[] minutes = {30, 5, 30, 5, 30};
        for (int i = 0; i < phases.length; i++) {
            assertEquals(phases[i], timer.getPhase());
            assertEquals(phases[i] != 1, timer.isFocusPhase(timer.getPhase()));
            assertEquals(minutes[i] * 60_000L, timer.getRemainingTime());
            // Idling one second past the phase length lets updateTimer see the phase as finished
            // and report state 3 before start begins the next phase.
            idle(Duration.ofMinutes(minutes[i]).plusSeconds(1));
            timer.updateTimer();
            assertEquals(3, timer.getState());
            timer.start();
        }
    }

    @Test
    public void completeStoresOnlyWholeMinutesOfAnUninterruptedFocus() {
        begin(25);
        idle(Duration.ofMinutes(14).plusSeconds(30));
        timer.pause();
        timer.complete();
        // Completing clears the task and resets the remaining time to the full 25 minutes.
        assertNull(timer.getTask());
        assertEquals(25 * 60_000L, timer.getRemainingTime());

        // Sessions of 59 seconds, interrupted sessions and sessions completed after nextPhase all
        // store nothing.
        begin(25);
        idle(Duration.ofSeconds(59));
        timer.pause();
        timer.complete();

        begin(25);
        idle(Duration.ofMinutes(3));
        timer.interrupted = true;
        timer.pause();
        timer.complete();

        begin(25);
        timer.nextPhase();
        timer.start();
        idle(Duration.ofMinutes(3));
        timer.pause();
        timer.complete();

        List<FocusTimeEntity> stored = TomatoTaskStatsManager.getInstance().getFocusTimeDao().loadAll();
        assertEquals(1, stored.size());
        // The 14 minutes 30 seconds of the first session is stored as 14, dropping the partial
        // minute.
        assertEquals(14, stored.get(0).getFocusTime());
    }
}
