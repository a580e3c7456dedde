/*
 * Typed getters and setters over the "rallero_sp" preferences file, plus get and put, which pick
 * the typed call from the runtime class of the value. Each call looks the file up through
 * AppContext, and each write is applied asynchronously, so a later read in the same process still
 * sees it at once.
 */
package com.rallero.business.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallero.business.AppContext;

/**
 * The app's key/value store: one SharedPreferences file, read and written through AppContext.
 */
public class SpUtils {
    private static final String PREFS_NAME = "rallero_sp";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Reads the value stored under key with the type of defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value;
        // The order of checks picks the typed read: get("launch_count", 0) boxes 0 as an Integer
        // and reaches getInt, while get("flag", false) reaches getBoolean. The key must hold that
        // same type, or the preferences read fails with a cast error.
        if (defaultValue instanceof Boolean) {
            value = getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs().getFloat(key, (Float) defaultValue);
        } else {
            // A String or null default lands here; a default of any other class fails this cast.
            value = getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    /**
     * Stores value under key with its own type; other objects are stored as their text.
     */
    public static void put(String key, Object value) {
        // Mirrors get, so a value put as 3L must be read back with a Long default such as 0L.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            prefs().edit().putFloat(key, (Float) value).apply();
        } else {
            // A null value is passed on as null, which SharedPreferences treats as removing the
            // key; a Double, say, is stored as its text.
            putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
