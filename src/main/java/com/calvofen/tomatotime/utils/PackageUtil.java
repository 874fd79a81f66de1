/*
 * Looks up a resource ID by its name and type within the app's own package.
 */
package com.calvofen.tomatotime.utils;

import android.content.Context;

public class PackageUtil {

    /**
     * 根据名称获取资源ID，找不到时返回0
     */
    public static int getResourceId(Context context, String name, String type) {
        // The type is a resource type name such as drawable or string, and the lookup searches by
        // name at run time instead of using a compiled R constant.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
