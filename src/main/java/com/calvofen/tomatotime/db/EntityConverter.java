/*
 * Static mappers between the greenDAO entities and the app's models, copying field by field; each
 * returns null for null input. Only tasks convert both ways: focus time converts only to an entity
 * and history only to a model.
 */
package com.calvofen.tomatotime.db;

import com.calvofen.tomatotime.db.entity.FocusTimeEntity;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.model.FocusTimeModel;
import com.calvofen.tomatotime.model.HistoryModel;
import com.calvofen.tomatotime.model.TaskModel;

/**
 * Converts between database entities and models. A null input gives null.
 */
public class EntityConverter {

    public static TaskModel convertToTaskModel(TaskEntity entity) {
        if (entity == null) {
            return null;
        }
        // The icon name goes in through the constructor, and the other fields are set afterwards.
        TaskModel model = new TaskModel(entity.getTaskIconName());
        model.setId(entity.getId());
        model.setTaskName(entity.getTaskName());
        model.setCreateTime(entity.getCreateTime());
        model.setUsedTomatoCount(entity.getUsedTomatoCount());
        model.setFocusTime(entity.getFocusTime());
        model.setType(entity.getType());
        return model;
    }

    public static TaskEntity convertToTaskEntity(TaskModel model) {
        if (model == null) {
            return null;
        }
        // The constructor arguments follow the entity's field order: id, name, icon, create time,
        // tomato count, focus time and type.
        return new TaskEntity(model.getId(), model.getTaskName(), model.getTaskIconName(), model.getCreateTime(),
                model.getUsedTomatoCount(), model.getFocusTime(), model.getType());
    }

    public static FocusTimeEntity convertToFocusTimeEntity(FocusTimeModel model) {
        if (model == null) {
            return null;
        }
        // The id is left null so the insert assigns a new autoincrement key, which makes each
        // converted record a new row.
        return new FocusTimeEntity(null, model.getCreateTime(), model.getFocusTime());
    }

    public static HistoryModel convertToHistoryModel(HistoryEntity entity) {
        if (entity == null) {
            return null;
        }
        // Only the name, icon, create time, tomato count and focus time are copied; the entity id
        // is not.
        HistoryModel model = new HistoryModel();
        model.setTaskName(entity.getTaskName());
        model.setTaskIconName(entity.getTaskIconName());
        model.setCreateTime(entity.getCreateTime());
        model.setUsedTomatoCount(entity.getUsedTomatoCount());
        model.setFocusTime(entity.getFocusTime());
        return model;
    }
}
