/*
 * Checks whether a millisecond timestamp falls in the current day or hour.
 */
package com.xyz.sdk.e.utils;

public interface ITimeUtils {

    boolean isToday(long timeMillis);

    boolean isCurrentHour(long timeMillis);
}
