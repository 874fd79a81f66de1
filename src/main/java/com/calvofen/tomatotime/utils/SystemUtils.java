/*
 * Reads the status bar height in pixels from the platform's own dimension resources.
 */
package com.calvofen.tomatotime.utils;

import android.content.Context;

public class SystemUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension the ID is 0, and the height falls back to 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
