/*
 * Builds task entities for the task list: one general default task, six preset tasks, and
 * user-supplied tasks, each stamped with the current time, zero used tomatoes and a 25-minute
 * focus time. The three kinds differ by the type they get: 1, 2 and 3. initDefaultData writes the
 * default task and the six presets to the task table once, guarded by a shared-preferences flag. A
 * single lazily created instance serves all callers.
 */
package com.calvofen.tomatotime.manager;

import android.content.Context;

import com.calvofen.tomatotime.db.DBHelper;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.utils.ContextUtils;
import com.calvofen.tomatotime.utils.DateUtils;
import com.calvofen.tomatotime.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 默认任务工厂
 */
public class DefaultTaskFactory {
    /**
     * The holder class is loaded on the first call, so the JVM creates INSTANCE exactly once,
     * lazily and without explicit locking.
     */
    public static DefaultTaskFactory getInstance() {
        return DefaultTaskFactoryHolder.INSTANCE;
    }

    /**
     * 创建用户自定义的任务
     */
    public TaskEntity createCustomTask(TaskEntity taskEntity) {
        // Null input yields null; otherwise the passed object itself is changed and returned, not
        // a copy.
        if (taskEntity == null) {
            return null;
        }
        // Clearing the id means the entity carries no existing row key into later storage.
        taskEntity.setId(null);
        taskEntity.setCreateTime(DateUtils.getCurrentTimeMillis());
        taskEntity.setUsedTomatoCount(0);
        taskEntity.setFocusTime(25);
        taskEntity.setType(3);
        return taskEntity;
    }

    /**
     * 创建本地数据
     */
    private List<TaskEntity> createLocalDefault() {
        // Each row is {task name, icon resource name}; the loop reads index 0 as the name and
        // index 1 as the icon.
        String[][] names = {
                {"写作业", "ic_write_homework"},
                {"背单词", "ic_back_word"},
                {"背文章", "ic_back_article"},
                {"练字", "ic_practice_word"},
                {"跑步", "ic_run"},
                {"看书", "ic_reading"}
        };

        List<TaskEntity> list = new ArrayList<>(6);
        TaskEntity taskEntity;
        for (int i = 0; i < names.length; i++) {
            taskEntity = new TaskEntity();
            taskEntity.setTaskName(names[i][0]);
            taskEntity.setTaskIconName(names[i][1]);
            taskEntity.setCreateTime(DateUtils.getCurrentTimeMillis());
            taskEntity.setUsedTomatoCount(0);
            taskEntity.setFocusTime(25);
            taskEntity.setType(2);
            list.add(taskEntity);
        }
        return list;
    }

    /**
     * 创建默认的任务
     */
    public TaskEntity createDefaultTask() {
        TaskEntity taskEntity = new TaskEntity();
        taskEntity.setTaskName("番茄时间-默认");
        taskEntity.setTaskIconName("ic_tomato_default");
        taskEntity.setCreateTime(DateUtils.getCurrentTimeMillis());
        taskEntity.setUsedTomatoCount(0);
        taskEntity.setFocusTime(25);
        taskEntity.setType(1);
        return taskEntity;
    }

    /**
     * 初始化，添加默认的数据
     */
    public void initDefaultData(Context context) {
        if (!ContextUtils.checkContext(context)) {
            return;
        }

        // A missing key reads as true, so a fresh install counts as a first launch.
        boolean isFirstLaunchApp = SPUtil.getValue("first_launch_app", true);
        if (isFirstLaunchApp) {
            List<TaskEntity> list = new ArrayList<>();
            list.add(createDefaultTask());
            //添加本地数据
            list.addAll(createLocalDefault());
            // All seven tasks go in as one transaction, the default first and then the six
            // presets. The flag is cleared only after this returns, so a throwing insert leaves it
            // true and seeding is tried again on the next call.
            DBHelper.getInstance(context).getDaoSession().getTaskDao().insertInTx(list);
            SPUtil.setValue("first_launch_app", false);
        }
    }

    private static final class DefaultTaskFactoryHolder {
        private static final DefaultTaskFactory INSTANCE = new DefaultTaskFactory();
    }

    private DefaultTaskFactory() {

    }
}
