/*
 * Stand-in for the analytics SDK's session calls, which report to an outside service. It only logs
 * each session start and end.
 */
package b.e.a;

import android.content.Context;
import android.util.Log;

public class c_2 {

    /**
     * Session start.
     */
    public static void a(Context context) {
        Log.i("Analytics", "session start " + context.getClass().getSimpleName());
    }

    /**
     * Session end.
     */
    public static void b(Context context) {
        Log.i("Analytics", "session end " + context.getClass().getSimpleName());
    }
}
