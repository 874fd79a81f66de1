/*
 * A greenDAO @Entity holding an auto-assigned id with a createTime and a focusTime value. A null
 * id means the object has not been inserted yet; the full constructor takes the values in field
 * order.
 */
package com.calvofen.tomatotime.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FocusTimeEntity {
    @Id(autoincrement = true)
    private Long id;
    private long createTime;
    private int focusTime;

    public FocusTimeEntity(Long id, long createTime, int focusTime) {
        this.id = id;
        this.createTime = createTime;
        this.focusTime = focusTime;
    }

    public FocusTimeEntity() {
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

    public int getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(int focusTime) {
        this.focusTime = focusTime;
    }
}
