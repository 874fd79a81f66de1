/*
 * Reads and writes boolean flags in one private SharedPreferences file named tomato_time. The file
 * is reached through the application instance, so callers need no Context.
 */
package com.calvofen.tomatotime.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static SharedPreferences getPreferences() {
        return CommonUtil.getApplication().getSharedPreferences("tomato_time", Context.MODE_PRIVATE);
    }

    public static boolean getValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setValue(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a getValue right after sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
