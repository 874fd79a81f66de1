/*
 * Tracks a focus/break countdown against SystemClock.elapsedRealtime, which keeps advancing while
 * the device sleeps. The phase is derived from cycleCount: phase 0 first, then alternating 1 (a
 * 5-minute break) and 2 (focus). The expected order is attachTask, then updateTimer to load the
 * phase length, then start, optional pause and resume, and skip or nextPhase to advance. complete
 * records elapsed focus minutes and resets everything.
 */
package com.calvofen.tomatotime;

import android.content.Context;
import android.os.SystemClock;

import com.calvofen.tomatotime.db.EntityConverter;
import com.calvofen.tomatotime.db.entity.FocusTimeEntity;
import com.calvofen.tomatotime.manager.TomatoTaskStatsManager;
import com.calvofen.tomatotime.model.FocusTimeModel;
import com.calvofen.tomatotime.model.TaskModel;
import com.calvofen.tomatotime.utils.DateUtils;

import java.util.concurrent.TimeUnit;

public class TomatoTimer {

    public boolean active = false;
    public boolean paused, skipped, interrupted;
    /**
     * 计时页面是否处于沉浸模式
     */
    public boolean immersive;
    /**
     * Holds the remaining time only while not running; in state 1 the value comes from endTime
     * instead.
     */
    private long remainingTime;
    private long targetTime;
    /**
     * 番茄钟的当前状态：0 停止，1 计时中，2 暂停，3 跳过
     */
    private int state = 0;
    /**
     * 已经过的阶段数，用于推算当前阶段（番茄，短暂休息）
     */
    private int cycleCount;
    public int phase;
    /**
     * 当前任务
     */
    private TaskModel task;
    /**
     * 番茄钟的结束时间
     */
    private long endTime;

    public TomatoTimer(Context context) {

    }

    private void advanceCycle() {
        cycleCount++;
    }

    /**
     * Saves a FocusTimeEntity only for an uninterrupted focus phase. Example: a target of
     * 1,500,000 ms with 300,000 ms remaining gives 1,200,000 ms, which is 20 minutes. Anything
     * under one minute truncates to 0 and nothing is stored. Without an attached task, only active
     * is cleared.
     */
    public void complete() {
        active = false;
        if (task != null) {
            int focusMinutes = 0;
            // 仅计算成功完成的
            if (isFocusPhase(getPhase()) && !interrupted) {
                focusMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(targetTime - getRemainingTime());
            }
            if (focusMinutes != 0) {
                FocusTimeModel focusTimeModel = new FocusTimeModel();
                focusTimeModel.setCreateTime(DateUtils.getCurrentTimeMillis());
                focusTimeModel.setFocusTime(focusMinutes);
                FocusTimeEntity focusTimeEntity = EntityConverter.convertToFocusTimeEntity(focusTimeModel);
                TomatoTaskStatsManager.getInstance().getFocusTimeDao().insert(focusTimeEntity);
            }
            setState(0);
            cycleCount = 0;
            task = null;
            updateTimer();
        }
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Ignored while a task is already attached; complete clears the task so a new one can be
     * attached.
     */
    public void attachTask(TaskModel task) {
        if (this.task == null) {
            this.task = task;
            this.interrupted = false;
            this.phase = 0;
            this.skipped = false;
        }
    }

    /**
     * A phase that ends while the timer screen is in the background ends the session.
     */
    public boolean isFinished() {
        return paused;
    }

    public boolean isPaused() {
        return false;
    }

    /**
     * Phases 0 and 2 count as focus, and phase 1 is the break.
     */
    public boolean isFocusPhase(int phase) {
        return phase == 0 || phase == 2;
    }

    public void skip() {
        setState(3);
        advanceCycle();
        updateTimer();
    }

    /**
     * 改变当前状态
     *
     * @param state 状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * While running, the value is computed live and turns negative once endTime passes, until
     * updateTimer notices and skips.
     */
    public long getRemainingTime() {
        return state == 1 ? endTime - SystemClock.elapsedRealtime() : remainingTime;
    }

    /**
     * 获取当前阶段对应的分钟数
     *
     * @return 分钟数
     */
    public int getPhaseMinutes() {
        // Example: phase 1 gives 5; phases 0 and 2 give the task's focus time, or 25 with no task.
        // Any other value gives 0.
        switch (getPhase()) {
            case 1:
                return 5;
            case 2:
            case 0: {
                return task != null ? task.getFocusTime() : 25;
            }
        }
        return 0;
    }

    /**
     * cycleCount 0 gives 0, then 1 gives 1, 2 gives 2, 3 gives 1 and 4 gives 2, so breaks and
     * focus alternate after the first phase.
     */
    public int getPhase() {
        if (cycleCount == 0) {
            return 0;
        }
        return cycleCount % 2 == 1 ? 1 : 2;
    }

    public int getState() {
        return state;
    }

    public TaskModel getTask() {
        return task;
    }

    /**
     * Snapshots the time left from endTime, so it must follow start or resume; otherwise endTime
     * is stale.
     */
    public void pause() {
        setState(2);
        remainingTime = endTime - SystemClock.elapsedRealtime();
    }

    /**
     * States 0 and 3 reload the full length of the current phase. A running timer past endTime
     * calls skip, which sets state 3, advances the cycle and reloads the next phase length. A
     * paused timer is left unchanged.
     */
    public void updateTimer() {
        switch (state) {
            case 0:
            case 3: {
                targetTime = TimeUnit.MINUTES.toMillis(getPhaseMinutes());
                remainingTime = targetTime;
                break;
            }
            case 1: {
                if (SystemClock.elapsedRealtime() > endTime) {
                    skip();
                }
                break;
            }
        }
    }

    /**
     * Continues from the remainingTime saved by pause, counting from now.
     */
    public void resume() {
        setState(1);
        endTime = SystemClock.elapsedRealtime() + remainingTime;
    }

    public void nextPhase() {
        setState(0);
        advanceCycle();
        updateTimer();
    }

    public void start() {
        setState(1);
        // Uses the full targetTime, so updateTimer must have loaded the phase length first;
        // otherwise targetTime is 0 and the timer ends at once.
        endTime = SystemClock.elapsedRealtime() + targetTime;
    }
}
