/*
 * String helpers that tolerate null: emptiness, int and long parsing with fallbacks, and null to
 * empty. Also reads the app label and checks mobile numbers.
 */
package com.rallero.lib.common.util;

import android.content.Context;

/**
 * 字符串解析与应用信息
 */
public class AppUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // The input is trimmed first, so " 42 " gives 42. Null, "abc" or an out-of-range
            // "3000000000" all return the default.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * null becomes "".
     */
    public static String formatValue(String s) {
        return s == null ? "" : s;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        // matches needs the whole string, so "10000000000" passes, while 12 digits or a "+86"
        // prefix fail.
        return s != null && s.matches("1\\d{10}");
    }
}
