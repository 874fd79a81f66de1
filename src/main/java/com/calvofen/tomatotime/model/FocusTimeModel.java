/*
 * Holds a createTime and focusTime pair with no database id, the same two values FocusTimeEntity
 * stores.
 */
package com.calvofen.tomatotime.model;

public class FocusTimeModel {
    private long createTime;
    private int focusTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(int focusTime) {
        this.focusTime = focusTime;
    }
}
