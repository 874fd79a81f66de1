/*
 * greenDAO data access for focus-time records: a table with an autoincrement id, a create time and
 * a focus time. The Properties ordinals match both the column order in CREATE TABLE and the cursor
 * offsets read back, and bindValues fills statement slots 1 to 3 in the same order. After an
 * insert, the new row id is written into the entity.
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
import com.calvofen.tomatotime.db.entity.FocusTimeEntity;

/**
 * DAO for table "FOCUS_TIME_ENTITY".
 */
public class FocusTimeDao extends AbstractDao<FocusTimeEntity, Long> {

    public static final String TABLENAME = "FOCUS_TIME_ENTITY";

    /**
     * Properties of entity FocusTimeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps the nullable Long id to the _id primary key, and the two primitive
         * columns follow at 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property FocusTime = new Property(2, int.class, "focusTime", false, "FOCUS_TIME");
    }

    public FocusTimeDao(DaoConfig config) {
        super(config);
    }

    public FocusTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must stay in step with Properties and with the offsets used in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"FOCUS_TIME_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 1: createTime
                "\"FOCUS_TIME\" INTEGER NOT NULL);"); // 2: focusTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCUS_TIME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FocusTimeEntity entity) {
        // Clearing comes first because statements are reused; without it, a null id would keep the
        // previous entity's value in slot 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which means NULL, so SQLite assigns the next
        // autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        // focusTime is an int and is widened to long for binding.
        stmt.bindLong(3, entity.getFocusTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FocusTimeEntity entity) {
        // The same binding as above, for the platform statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        stmt.bindLong(3, entity.getFocusTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor, so the entity need not
        // start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FocusTimeEntity readEntity(Cursor cursor, int offset) {
        // A NULL _id is read as a null Long; the other two columns map directly to the primitive
        // fields.
        FocusTimeEntity entity = new FocusTimeEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // createTime
                cursor.getInt(offset + 2) // focusTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FocusTimeEntity entity, int offset) {
        // Overwrites an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setFocusTime(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FocusTimeEntity entity, long rowId) {
        // Stores the row id in the entity, so a later update or delete of the same object finds
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FocusTimeEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FocusTimeEntity entity) {
        // hasKey is false until the first insert, and unlike getKey it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update write an entity's fields back to its row by id.
        return true;
    }
}
