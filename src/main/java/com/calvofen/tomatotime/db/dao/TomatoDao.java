/*
 * Maps TomatoEntity objects to the TOMATO_ENTITY table, which holds one row per counted tomato: an
 * id, a creation time and an optional task id. Through greenDAO's AbstractDao, bindValues fills
 * insert and update statements and readEntity builds objects from cursor rows. Both use the column
 * order id, createTime, taskId.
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
import com.calvofen.tomatotime.db.entity.TomatoEntity;

/**
 * DAO for table "TOMATO_ENTITY".
 */
public class TomatoDao extends AbstractDao<TomatoEntity, Long> {

    public static final String TABLENAME = "TOMATO_ENTITY";

    /**
     * Properties of entity TomatoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TomatoTaskStatsManager compares this column with epoch-millisecond day bounds, so stored
         * values are taken to be epoch milliseconds.
         */
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        /**
         * The only nullable value besides the key; the column has no NOT NULL and no REFERENCES
         * clause, so any number or NULL is accepted.
         */
        public final static Property TaskId = new Property(2, Long.class, "taskId", false, "TASK_ID");
    }

    public TomatoDao(DaoConfig config) {
        super(config);
    }

    public TomatoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOMATO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 1: createTime
                "\"TASK_ID\" INTEGER);"); // 2: taskId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOMATO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TomatoEntity entity) {
        // Without clearing, a statement reused after a tomato with a task id would keep that id in
        // parameter 3 for a tomato without one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, since createTime is a primitive in a NOT NULL column.
        stmt.bindLong(2, entity.getCreateTime());

        // A null taskId stays unbound and is stored as NULL.
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TomatoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(3, taskId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TomatoEntity readEntity(Cursor cursor, int offset) {
        // taskId is checked with isNull so a NULL column comes back as null rather than as a
        // number.
        TomatoEntity entity = new TomatoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // taskId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TomatoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TomatoEntity entity, long rowId) {
        // Writes the new rowId, which is the _id, back into the object so it can be updated or
        // deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TomatoEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TomatoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
