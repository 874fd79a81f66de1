/*
 * Creates the shared TomatoTimer and starts analytics when the process starts; the application is
 * reachable through the static getInstance.
 */
package com.calvofen.tomatotime.base;

import android.app.Application;

import com.calvofen.tomatotime.TomatoTimer;
import com.calvofen.tomatotime.analytics.AnalyticsHelper;

/**
 * Holds the one TomatoTimer that the timer screen and CountDownService share.
 */
public class HomeApplication extends Application {
    private static HomeApplication instance;
    private TomatoTimer tomatoTime;

    public static HomeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so getInstance returns null only before this point.
        instance = this;
        tomatoTime = new TomatoTimer(this);
        AnalyticsHelper.initUmengSdk();
    }

    public TomatoTimer getTomatoTime() {
        return tomatoTime;
    }
}
