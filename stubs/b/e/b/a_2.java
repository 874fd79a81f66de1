/*
 * Stand-in for the analytics SDK's init entry point, which is an outside service. It only records
 * that init ran and logs it; nothing is sent anywhere.
 */
package b.e.b;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static boolean initialized;

    /**
     * Whether init has run.
     */
    public static boolean a() {
        return initialized;
    }

    /**
     * Records the init.
     */
    public static void a(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i("Analytics", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
