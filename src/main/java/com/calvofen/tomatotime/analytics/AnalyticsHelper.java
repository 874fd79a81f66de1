/*
 * Connects the app to Umeng analytics. initUmengSdk sets up the SDK once, using the app key from
 * string resources and the application context. startSession and endSession pass a screen's resume
 * and pause to MobclickAgent. Both return early on a null context and catch and discard any
 * Throwable, so analytics errors do not reach the caller.
 */
package com.calvofen.tomatotime.analytics;

import android.content.Context;

import com.calvofen.tomatotime.utils.CommonUtil;
import com.qb.ad.sdk.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsHelper {

    /**
     * 初始化友盟SDK
     */
    public static void initUmengSdk() {
        String appKey = CommonUtil.getApplication().getString(R.string.umeng_appkey);
        // UMConfigure.init runs only while getInitStatus reports false, so calling this method
        // again does nothing once setup has succeeded.
        if(!UMConfigure.getInitStatus()) {
            UMConfigure.init(CommonUtil.getApplication(), appKey, null, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    /**
     * 开启会话
     */
    public static void startSession(Context context) {
        if (context == null) {
            return;
        }
        try {
            MobclickAgent.onResume(context);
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
            MobclickAgent.onPause(context);
        } catch (Throwable t) {
        }
    }
}
