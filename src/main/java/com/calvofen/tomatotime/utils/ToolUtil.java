/*
 * Treats a null collection the same as an empty one.
 */
package com.calvofen.tomatotime.utils;

import java.util.Collection;

public class ToolUtil {

    public static boolean isEmptyCollects(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
