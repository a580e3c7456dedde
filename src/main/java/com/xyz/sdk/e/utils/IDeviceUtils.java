/*
 * Device values, oaid and baseStation, read through a context.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IDeviceUtils {

    String oaid(Context context);

    String baseStation(Context context);
}
