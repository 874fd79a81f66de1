/*
 * A greenDAO @Entity for one tomato: an auto-assigned id, a creation time and an optional task id.
 * TomatoDao stores it in TOMATO_ENTITY, and TomatoTaskStatsManager counts these rows.
 */
package com.calvofen.tomatotime.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TomatoEntity {
    @Id(autoincrement = true)
    private Long id;
    /**
     * getTomatoCount matches this against midnight-to-midnight millisecond bounds.
     */
    private long createTime;
    /**
     * Nullable; TomatoDao writes NULL when it is unset and reads NULL back as null.
     */
    private Long taskId;

    public TomatoEntity(Long id, long createTime, Long taskId) {
        this.id = id;
        this.createTime = createTime;
        this.taskId = taskId;
    }

    public TomatoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
