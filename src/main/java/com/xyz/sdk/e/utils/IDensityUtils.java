/*
 * Converts between dp values and screen pixels for a context.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IDensityUtils {

    int dp2px(Context context, float dp);

    float px2dp(Context context, float px);
}
