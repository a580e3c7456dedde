/*
 * Tells whether an activity is still alive.
 */
package com.xyz.sdk.e.utils;

import android.app.Activity;

public interface IUtils {

    boolean isActivityAlive(Activity activity);
}
