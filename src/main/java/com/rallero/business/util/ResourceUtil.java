/*
 * Looks up a string resource through the application-wide context from AppContext.
 */
package com.rallero.business.util;

import com.rallero.business.AppContext;

public class ResourceUtil {

    public static String getString(int resId) {
        return AppContext.getContext().getResources().getString(resId);
    }
}
