/*
 * Gives static helpers a way to reach the single application instance held by HomeApplication
 * without being passed a Context.
 */
package com.calvofen.tomatotime.utils;

import android.app.Application;

import com.calvofen.tomatotime.base.HomeApplication;

public class CommonUtil {

    public static Application getApplication() {
        return HomeApplication.getInstance();
    }
}
