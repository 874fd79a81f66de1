/*
 * Maps HistoryEntity objects to rows of the HISTORY_ENTITY SQLite table for greenDAO's AbstractDao
 * base class. createTable and dropTable manage the schema. The base class calls bindValues to copy
 * an entity into a statement, readEntity and readKey to turn a cursor row back into an entity, and
 * updateKeyAfterInsert to store the new row id. All of them rely on one column order (id,
 * taskName, taskIconName, createTime, usedTomatoCount, focusTime), so a column change must be made
 * in every one.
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
import com.calvofen.tomatotime.db.entity.HistoryEntity;

/**
 * DAO for table "HISTORY_ENTITY".
 */
public class HistoryDao extends AbstractDao<HistoryEntity, Long> {

    public static final String TABLENAME = "HISTORY_ENTITY";

    /**
     * Properties of entity HistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. readEntity reads a column at offset plus it,
         * and bindValues binds it at it plus one, because statement parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskName = new Property(1, String.class, "taskName", false, "TASK_NAME");
        public final static Property TaskIconName = new Property(2, String.class, "taskIconName", false, "TASK_ICON_NAME");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UsedTomatoCount = new Property(4, int.class, "usedTomatoCount", false, "USED_TOMATO_COUNT");
        public final static Property FocusTime = new Property(5, int.class, "focusTime", false, "FOCUS_TIME");
    }

    public HistoryDao(DaoConfig config) {
        super(config);
    }

    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on a database that already has the table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_NAME\" TEXT," + // 1: taskName
                "\"TASK_ICON_NAME\" TEXT," + // 2: taskIconName
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 3: createTime
                "\"USED_TOMATO_COUNT\" INTEGER NOT NULL," + // 4: usedTomatoCount
                "\"FOCUS_TIME\" INTEGER NOT NULL);"); // 5: focusTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEntity entity) {
        // A reused statement keeps its last bindings. Clearing first means a field skipped below
        // because it is null goes in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so the insert writes NULL into the AUTOINCREMENT
        // key and SQLite picks an id above any this table has used.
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
        // These are primitives in NOT NULL columns, so they are always bound; a field never set is
        // stored as 0.
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUsedTomatoCount());
        stmt.bindLong(6, entity.getFocusTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        // Repeats the bindings above for the platform SQLiteStatement type; the two overloads must
        // stay identical.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. The
        // last three are read without an isNull check because their columns are NOT NULL.
        HistoryEntity entity = new HistoryEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskIconName
                cursor.getLong(offset + 3), // createTime
                cursor.getInt(offset + 4), // usedTomatoCount
                cursor.getInt(offset + 5) // focusTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskIconName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUsedTomatoCount(cursor.getInt(offset + 4));
        entity.setFocusTime(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the rowId is the _id value, so storing it lets
        // later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryEntity entity) {
        // Gives null for a null entity, whereas hasKey below calls getId directly and so needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
