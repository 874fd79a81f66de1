/*
 * Decides whether a Context can still be used for UI work. An Activity is checked through its
 * lifecycle flags, and any other context only for null.
 */
package com.calvofen.tomatotime.utils;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    /**
     * A context is usable unless it is null or an activity that is finishing or destroyed.
     */
    public static boolean checkContext(Context context) {
        // A null context fails instanceof, so it falls through to the final check and yields
        // false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
