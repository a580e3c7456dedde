/*
 * Supplies a Location for a context, asked with force false by PresetParamsImpl, plus a long it
 * reports as coordTime.
 */
package com.xyz.sdk.e.common;

import android.content.Context;

public interface ILocationProvider {

    long lbsTime();

    Location location(Context context, boolean force);
}
