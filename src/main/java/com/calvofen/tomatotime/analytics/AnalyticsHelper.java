package com.calvofen.tomatotime.analytics;

import android.content.Context;

import b.e.a.c_2;

import com.calvofen.tomatotime.utils.CommonUtil;
import com.qb.ad.sdk.R;

public class AnalyticsHelper {

    /**
     * 初始化友盟SDK
     */
    public static void initUmengSdk() {
        String appKey = CommonUtil.getApplication().getString(R.string.umeng_appkey);
        // The init call runs only when the no-argument check returns false.
        if(!b.e.b.a_2.a()) {
            b.e.b.a_2.a(CommonUtil.getApplication(), appKey, null, 1, "");
        }
    }

    /**
     * 开启会话
     */
    public static void startSession(Context context) {
        if (context == null) {
            return;
        }
        // Any Throwable from the session call is swallowed, so analytics failures never reach the
        // caller.
        try {
            c_2.a(context);
        } catch (Throwable t) {
        }
    }

    /**
     * 结束会话
     */
    public static void endSession(Context context) {
        if (context == null) {
            return;
        }
        try {
            c_2.b(context);
        } catch (Throwable t) {
        }
    }
}
