// Stand-in for the XM base library's context helper (com.xm.base.core.util.ContextUtils).
package com.xm.base.core.util;

import android.app.Activity;

public class ContextUtils {

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
