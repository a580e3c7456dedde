/*
 * Keeps a static list of activities in push order, so callers can get the last one pushed, look
 * classes up by canonical name, or finish them all and end the process. Callers must push an
 * activity when it starts and remove it when it is destroyed; the list holds strong references, so
 * an activity that is never removed stays in it.
 */
package com.rallero.business.app.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        if (activity != null) {
            // The contains check keeps each activity in the list at most once, so pushing it again
            // does not move it to the top.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void remove(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    public static Activity top() {
        if (activities.size() == 0) {
            return null;
        }
        // The last element pushed is the top; an empty list gives null.
        return activities.get(activities.size() - 1);
    }

    public static boolean containsClass(String className) {
        if (!TextUtils.isEmpty(className) && activities != null) {
            for (Activity activity : activities) {
                // Matching uses canonical names, so a nested class must be given in dotted form
                // such as Outer.Inner, and anonymous classes, whose canonical name is null, never
                // match.
                if (className.equals(activity.getClass().getCanonicalName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否alive
     *
     * @param activity Activity
     * @return boolean
     */
    public static boolean isAlive(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices are judged by isFinishing
        // alone.
        return activity != null && !activity.isFinishing() &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                if (isAlive(activity)) {
                    activity.finish();
                }
            }
        }

        // finish() only requests closing, so exiting right away ends the process without waiting
        // for the activities' own teardown.
        System.exit(0);
    }
}
