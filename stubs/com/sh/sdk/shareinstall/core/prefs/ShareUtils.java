// Stand-in for the ShareInstall SDK's storage and device-id helpers (com.sh.sdk.shareinstall.core.prefs.ShareUtils).
package com.sh.sdk.shareinstall.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareUtils {
    private static final String SP_NAME = "shareinstall";
    private static final String SDK_VERSION = "2.0.0";

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context, SP_NAME).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context, SP_NAME).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context, SP_NAME).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context, SP_NAME).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return getString(context, SP_NAME, key, def);
    }

    public static String getString(Context context, String name, String key, String def) {
        return sp(context, name).getString(key, def);
    }

    /** True when the value was written. */
    public static boolean putString(Context context, String name, String key, String value) {
        return sp(context, name).edit().putString(key, value).commit();
    }

    public static void clear(Context context, String name) {
        sp(context, name).edit().clear().apply();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** A random id made on first use and kept. */
    public static synchronized String getClientId(Context context) {
        String id = getString(context, "client_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp(context, SP_NAME).edit().putString("client_id", id).apply();
        }
        return id;
    }

    /** Fields every SDK request carries. */
    public static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("sdk", "sisdk");
        map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceCode(Context context) {
        return Build.DEVICE;
    }

    /** The Android ID, used when no IMEI is stored. */
    public static String getBackupId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "null" : id;
    }

    public static String getBuildInfo() {
        return Build.DISPLAY;
    }

    public static String getDeviceInfo(Context context) {
        return Build.BRAND + "/" + Build.PRODUCT;
    }
}
