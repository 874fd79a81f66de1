/*
 * Turns a remaining duration in milliseconds into a minutes:seconds countdown label.
 */
package com.calvofen.tomatotime.utils;

import java.util.Locale;

public class TimeFormatUtil {

    /**
     * 格式化为 mm:ss，不足一秒按一秒计
     */
    public static String formatTime(long millis) {
        // Adding 999 before dividing rounds up: 1 ms gives 1 s, 1000 ms gives 1 s, 1001 ms gives 2
        // s, and 1,500,000 ms shows 25:00.
        long seconds = (millis + 999) / 1000;
        // Minutes are not capped at 59, so 6,000,000 ms prints 100:00.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
