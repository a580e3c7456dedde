// Stand-in for the CSJ SDK entry (com.bykv.vk.openvk.TTVfSdk): init succeeds; the manager makes ad loaders.
package com.bykv.vk.openvk;

import android.content.Context;

import standin.PlainAd;

public class TTVfSdk {
    private static final TTVfSdk MANAGER = new TTVfSdk();
    public static TTVfConfig config;

    public interface InitCallback {
        void success();
    }

    public static void init(Context context, TTVfConfig vfConfig, InitCallback callback) {
        config = vfConfig;
        if (callback != null) PlainAd.post(callback::success);
    }

    /** The manager is the SDK object itself. */
    public static TTVfSdk getVfManager() {
        return MANAGER;
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
