/*
 * Carries the values of HistoryEntity without its id, so an instance cannot by itself be matched
 * to a row.
 */
package com.calvofen.tomatotime.model;

/**
 * All fields default to null or 0 until set, since there is no constructor that takes values.
 */
public class HistoryModel {
    private String taskName;
    private String taskIconName;
    private long createTime;
    private int usedTomatoCount;
    private int focusTime;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskIconName() {
        return taskIconName;
    }

    public void setTaskIconName(String taskIconName) {
        this.taskIconName = taskIconName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUsedTomatoCount() {
        return usedTomatoCount;
    }

    public void setUsedTomatoCount(int usedTomatoCount) {
        this.usedTomatoCount = usedTomatoCount;
    }

    public int getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(int focusTime) {
        this.focusTime = focusTime;
    }
}
