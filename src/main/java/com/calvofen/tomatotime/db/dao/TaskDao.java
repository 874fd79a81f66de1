/*
 * Maps TaskEntity objects to the TASK_ENTITY table through greenDAO's AbstractDao. It is laid out
 * like the history mapping, with an extra NOT NULL TYPE column at position 6. Writes go entity to
 * statement through bindValues and reads go cursor to entity through readEntity. Both use the
 * column order id, taskName, taskIconName, createTime, usedTomatoCount, focusTime, type, and that
 * order must match the CREATE TABLE text.
 */
package com.calvofen.tomatotime.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.calvofen.tomatotime.db.DaoSession;
import com.calvofen.tomatotime.db.entity.TaskEntity;

/**
 * DAO for table "TASK_ENTITY".
 */
public class TaskDao extends AbstractDao<TaskEntity, Long> {

    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Properties of entity TaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The number in each Property is its zero-based column position; bind indexes are one
         * higher. For example, Type at position 6 is bound at 7 and read at offset plus 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskName = new Property(1, String.class, "taskName", false, "TASK_NAME");
        public final static Property TaskIconName = new Property(2, String.class, "taskIconName", false, "TASK_ICON_NAME");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UsedTomatoCount = new Property(4, int.class, "usedTomatoCount", false, "USED_TOMATO_COUNT");
        public final static Property FocusTime = new Property(5, int.class, "focusTime", false, "FOCUS_TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }

    public TaskDao(DaoConfig config) {
        super(config);
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if TASK_ENTITY already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_NAME\" TEXT," + // 1: taskName
                "\"TASK_ICON_NAME\" TEXT," + // 2: taskIconName
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 3: createTime
                "\"USED_TOMATO_COUNT\" INTEGER NOT NULL," + // 4: usedTomatoCount
                "\"FOCUS_TIME\" INTEGER NOT NULL," + // 5: focusTime
                "\"TYPE\" INTEGER NOT NULL);"); // 6: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Clearing drops values left from the last entity bound to this reused statement, so the
        // null checks below yield NULL columns, not stale text.
        stmt.clearBindings();

        // Leaving the id unbound lets SQLite assign the next AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(2, taskName);
        }

        String taskIconName = entity.getTaskIconName();
        if (taskIconName != null) {
            stmt.bindString(3, taskIconName);
        }
        // createTime, usedTomatoCount, focusTime and type have NOT NULL columns and primitive
        // fields, so they are bound every time, as 0 when never set.
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUsedTomatoCount());
        stmt.bindLong(6, entity.getFocusTime());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        // Must bind exactly as the DatabaseStatement overload above does, for the platform
        // statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(2, taskName);
        }

        String taskIconName = entity.getTaskIconName();
        if (taskIconName != null) {
            stmt.bindString(3, taskIconName);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUsedTomatoCount());
        stmt.bindLong(6, entity.getFocusTime());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only position 0 holds the key; a NULL there yields a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TaskEntity readEntity(Cursor cursor, int offset) {
        // Text columns keep NULL as null, while the four integer columns are NOT NULL and read
        // with no isNull check.
        TaskEntity entity = new TaskEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskIconName
                cursor.getLong(offset + 3), // createTime
                cursor.getInt(offset + 4), // usedTomatoCount
                cursor.getInt(offset + 5), // focusTime
                cursor.getInt(offset + 6) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Refills an existing object from the row, with the same offsets as the constructor-based
        // read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskIconName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUsedTomatoCount(cursor.getInt(offset + 4));
        entity.setFocusTime(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // The SQLite rowId equals _id here, so after an insert the object carries the key that
        // later updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskEntity entity) {
        // Null-tolerant, unlike hasKey, which dereferences the entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
