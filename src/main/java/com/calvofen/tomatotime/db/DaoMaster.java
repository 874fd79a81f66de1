/*
 * greenDAO master for the app's schema. The constructor registers the four DAO classes, whose
 * configs newSession copies into a DaoSession, and the static helpers create or drop the four
 * tables. OpenHelper creates the tables when the database file is new. DevOpenHelper also answers
 * a schema upgrade by dropping every table and creating it again, which loses all stored rows.
 */
package com.calvofen.tomatotime.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.calvofen.tomatotime.db.dao.FocusTimeDao;
import com.calvofen.tomatotime.db.dao.HistoryDao;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.dao.TomatoDao;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it runs onUpgrade on existing
     * databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS; with false, creating a table that already exists fails.
        TaskDao.createTable(db, ifNotExists);
        TomatoDao.createTable(db, ifNotExists);
        FocusTimeDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TaskDao.dropTable(db, ifExists);
        TomatoDao.dropTable(db, ifExists);
        FocusTimeDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which DaoSession looks up by
        // class, so a DAO left out here breaks session creation.
        registerDaoClass(TaskDao.class);
        registerDaoClass(TomatoDao.class);
        registerDaoClass(FocusTimeDao.class);
        registerDaoClass(HistoryDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same cached entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only on a fresh database.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing on a table that was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
