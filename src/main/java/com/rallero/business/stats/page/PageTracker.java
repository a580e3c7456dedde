package com.rallero.business.stats.page;

import android.app.Activity;

/**
 * The page id a screen reports to the log SDK: its name.
 */
public class PageTracker {

    public static String getPageId(Activity activity, String name) {
        return name;
    }
}
