package com.xyz.sdk.e.utils;

import android.content.Context;

/**
 * App facts the network initializers pass to their SDKs.
 */
public interface IAppUtils {

    /**
     * The app's label.
     */
    String appName(Context context);
}
