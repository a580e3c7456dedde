/*
 * Wraps the "h5_cache" SharedPreferences file behind one shared instance, kept apart from the
 * app's main store. Every call fetches the file again through AppContext, so the application
 * context must be set before first use.
 */
package com.rallero.business.common.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallero.business.AppContext;

/**
 * Key-value strings that web pages keep on the device (JsApi get/setCacheSync).
 */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("h5_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
