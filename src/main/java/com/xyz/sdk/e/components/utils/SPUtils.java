/*
 * Implements ISPUtils on one private SharedPreferences file, fetched from the given context on
 * each call. Each setter writes one key and commits with apply, so the in-memory value updates at
 * once while the disk write happens later.
 */
package com.xyz.sdk.e.components.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xyz.sdk.e.common.ISPUtils;

/**
 * The SDK's own preferences file.
 */
public class SPUtils implements ISPUtils {

    /**
     * Every SDK key shares this file, so key prefixes such as ClientVatInfoProviderImpl's keep
     * users apart.
     */
    public static final String NAME = "xyz_sdk_sp";

    public SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(Context context, String key, String def) {
        // Reading a key stored with another type throws ClassCastException rather than returning
        // def.
        return sp(context).getString(key, def);
    }

    @Override
    public void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    @Override
    public int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    @Override
    public void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    @Override
    public void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    @Override
    public boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    @Override
    public void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
