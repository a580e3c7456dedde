/*
 * Typed key-value storage keyed by string, where each getter takes a default for an absent key; CM
 * registers SPUtils as the implementation, which keeps every value in the SDK's preferences file.
 */
package com.xyz.sdk.e.common;

import android.content.Context;

public interface ISPUtils {

    String getString(Context context, String key, String def);

    void putString(Context context, String key, String value);

    int getInt(Context context, String key, int def);

    void putInt(Context context, String key, int value);

    long getLong(Context context, String key, long def);

    void putLong(Context context, String key, long value);

    boolean getBoolean(Context context, String key, boolean def);

    void putBoolean(Context context, String key, boolean value);
}
