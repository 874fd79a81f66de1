/*
 * Keeps one greenDAO DaoSession on the app's tomato_time.db, created on the first getInstance and
 * rebuilt only when a different application context is passed.
 */
package com.calvofen.tomatotime.db;

import android.content.Context;

/**
 * Opens the app's database once per application and keeps its DaoSession.
 */
public class DBHelper {
    private static DBHelper instance;
    private final Context context;
    private final DaoSession daoSession;

    private DBHelper(Context context) {
        this.context = context;
        // DevOpenHelper drops and recreates every table when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "tomato_time.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The method is synchronized, so concurrent first calls create only one helper.
        if (instance == null || instance.context != application) {
            instance = new DBHelper(application);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
