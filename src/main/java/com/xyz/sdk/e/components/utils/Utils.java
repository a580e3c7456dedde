/*
 * One object serving several utility interfaces: activity liveness, dp and px conversion, calendar
 * comparisons in the default time zone, and whether notifications are enabled.
 */
package com.xyz.sdk.e.components.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.ILogUtils;
import com.xyz.sdk.e.utils.INotificationUtils;
import com.xyz.sdk.e.utils.ITimeUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Calendar;

public class Utils implements IUtils, IDensityUtils, ITimeUtils, INotificationUtils, ILogUtils {

    @Override
    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean isToday(long timeMillis) {
        return same(timeMillis, Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean isCurrentHour(long timeMillis) {
        // Day of year and hour must both match, and same also checks the year, so the same hour
        // yesterday gives false.
        return same(timeMillis, Calendar.DAY_OF_YEAR) && same(timeMillis, Calendar.HOUR_OF_DAY);
    }

    /**
     * Compares the year and one field against now in the default time zone; with DAY_OF_YEAR, the
     * same date last year fails on the year.
     */
    private boolean same(long timeMillis, int field) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(field) == then.get(field);
    }

    @Override
    public boolean isEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null manager gives false.
        return nm != null && nm.areNotificationsEnabled();
    }
}
