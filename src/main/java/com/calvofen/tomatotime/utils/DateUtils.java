/*
 * Thin wrappers over TimeUnit, the system clock and SimpleDateFormat that convert minutes, read
 * the current time and format an instant.
 */
package com.calvofen.tomatotime.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static long getMillisecondsByMinutes(long minutes) {
        // For example, 25 minutes gives 1,500,000 ms.
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long millis, String pattern) {
        // A fresh formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers; the device's default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
