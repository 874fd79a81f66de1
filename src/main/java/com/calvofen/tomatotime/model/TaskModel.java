/*
 * A Serializable task holder that carries the fields of TaskEntity plus a selected flag. Being
 * Serializable, it can be passed as a whole where Java serialization is used. Its values are
 * filled through setters, or, for the icon name alone, through the one-argument constructor.
 */
package com.calvofen.tomatotime.model;

import java.io.Serializable;

/**
 * A task as the screens use it. Type 0 is the custom tile, 1 the default task, 2 a preset and 3 a
 * task that the user created.
 */
public class TaskModel implements Serializable {
    /**
     * A Long so that it can be null for a task that has no stored row.
     */
    private Long id;
    private String taskName;
    private String taskIconName;
    private long createTime;
    private int usedTomatoCount;
    private int focusTime;
    private int type;
    /**
     * Has no column in TASK_ENTITY, so it lives only on this object and is lost when a task is
     * rebuilt from the database.
     */
    private boolean selected;

    public TaskModel() {
    }

    /**
     * Sets only the icon name; id stays null and type stays 0.
     */
    public TaskModel(String taskIconName) {
        this.taskIconName = taskIconName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
