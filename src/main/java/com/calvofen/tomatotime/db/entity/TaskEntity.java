/*
 * A greenDAO @Entity for a task, holding a name, an icon name, a creation time, a used-tomato
 * count, a focus time and an int type. TaskDao stores it in TASK_ENTITY. All fields except the id
 * are set through the full constructor or the setters.
 */
package com.calvofen.tomatotime.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TaskEntity {
    /**
     * A null id marks an object not yet inserted. TaskDao leaves the key unbound for it and writes
     * the assigned rowId back after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String taskName;
    private String taskIconName;
    private long createTime;
    private int usedTomatoCount;
    private int focusTime;
    /**
     * Stored in the NOT NULL TYPE column; an object made with the no-argument constructor has type
     * 0 until setType is called.
     */
    private int type;

    /**
     * TaskDao.readEntity passes columns in this exact order, so changing the parameters means
     * changing that call.
     */
    public TaskEntity(Long id, String taskName, String taskIconName, long createTime, int usedTomatoCount, int focusTime, int type) {
        this.id = id;
        this.taskName = taskName;
        this.taskIconName = taskIconName;
        this.createTime = createTime;
        this.usedTomatoCount = usedTomatoCount;
        this.focusTime = focusTime;
        this.type = type;
    }

    public TaskEntity() {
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
}
