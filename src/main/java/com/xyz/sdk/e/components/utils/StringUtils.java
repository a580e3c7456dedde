/*
 * String helpers that tolerate null: parsing with defaults, conversion to text and length
 * comparisons that count null as empty.
 */
package com.xyz.sdk.e.components.utils;

import android.text.TextUtils;

import com.xyz.sdk.e.utils.IStringUtils;

public class StringUtils implements IStringUtils {

    @Override
    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    @Override
    public boolean isHttpUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    @Override
    public String notNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int intValue(String s, int def) {
        try {
            // Trims first, so " 42 " parses as 42; null, empty, non-numeric or out-of-range input
            // returns def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public long longValue(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public String string(int i) {
        return String.valueOf(i);
    }

    @Override
    public String string(long l) {
        return String.valueOf(l);
    }

    @Override
    public String string(float f) {
        return String.valueOf(f);
    }

    @Override
    public String string(boolean b) {
        // Booleans become "1" or "0" rather than "true" or "false".
        return b ? "1" : "0";
    }

    @Override
    public String longerString(String a, String b) {
        // Ties return a, and null counts as length 0 but is returned as is: (null, "") returns
        // null.
        return notNull(a).length() >= notNull(b).length() ? a : b;
    }

    @Override
    public String shorterString(String a, String b) {
        return notNull(a).length() <= notNull(b).length() ? a : b;
    }
}
