/*
 * Mutable process-wide statics; VideoCache sets mergedVideoPath once a merged video path is
 * reported back.
 */
package com.rallero.common.app;

public class AppConfig {
    public static String mergedVideoPath = null;
    public static boolean initialized = false;
}
