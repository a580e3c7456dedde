/*
 * Holds one lazily created WeChat API handle. getInstance builds it on the first call, and later
 * calls ignore their context, so AccountInitializer.wechatAppId must be set before that first
 * call.
 */
package com.rallero.business.util.sdk;

import android.content.Context;

import com.rallero.business.app.account.setup.AccountInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat API handle, registered with the WeChat app id once per process.
 */
public class SdkManager {
    private static SdkManager instance;
    private final IWXAPI wxApi;

    private SdkManager(Context context) {
        // The application context keeps the handle from holding on to the calling screen.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), AccountInitializer.wechatAppId, true);
        wxApi.registerApp(AccountInitializer.wechatAppId);
    }

    public static SdkManager getInstance(Context context) {
        // Checked again inside the lock so that two threads racing on first use build only one
        // handle.
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(context);
                }
            }
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public boolean isWechatInstalled() {
        return wxApi.isWXAppInstalled();
    }
}
