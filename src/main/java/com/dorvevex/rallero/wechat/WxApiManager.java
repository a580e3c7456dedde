/*
 * Lazily created singleton that holds the WeChat API taken from SdkManager and relays results to a
 * WxCallback. WXPayEntryActivity calls notifyReady when a payment succeeds and onFailure with the
 * error code otherwise.
 */
package com.dorvevex.rallero.wechat;

import android.content.Context;

import com.rallero.business.AppContext;
import com.rallero.business.util.sdk.SdkManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxApiManager {

    private static WxApiManager instance;
    private IWXAPI wxApi;
    private WxCallback callback;
    private Context appContext;

    public static WxApiManager getInstance() {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * It is built from AppContext's context, so the singleton keeps no reference to any Activity.
     */
    private WxApiManager() {
        appContext = AppContext.getContext();
        wxApi = SdkManager.getInstance(appContext).getWxApi();
    }

    public void notifyReady() {
        // Both relays do nothing while callback is null.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onFailure(int errorCode) {
        if (callback != null) {
            callback.onFailure(errorCode);
        }
    }
}
