/*
 * Loads a dorvevex splash ad into a container the caller supplies. load builds an XMAdSlot for one
 * ad from the RequestContext and calls loadSplashAd. The loaded ad's view is passed to an
 * ExpressSplashMaterial built around the container and the splash callback. Dismiss, show and
 * click become that material's close, show and click notifications. Errors bypass the material and
 * go straight to the callback.
 */
package app.ad.mediation.source;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressSplashMaterial;


/**
 * dorvevex 开屏广告物源。
 * 使用 XMNative.loadSplashAd() 加载广告物料。
 */
public class DorvevexSplashSource implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestEntity, ViewGroup adContainer, final SplashCallback loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // The material receives the container and callback up front, so notifyLoaded only needs
        // the ad's view.
        final ExpressSplashMaterial material = new ExpressSplashMaterial(adContainer, loadListener);
        // Unlike the other dorvevex slots, no preload flag is set here.
        nativeAd.loadSplashAd(new XMAdSlot.Builder()
                .setAdCount(1)
                .setAppId(requestEntity.appVersion)
                .setTriggerId(requestEntity.triggerId)
                .setTagId(requestEntity.pageType)
                .setPgtype(requestEntity.sdkVersion)
                .setGametype(requestEntity.creativeId)
                .setExcept(requestEntity.requestId)
                .setSlotWidth(requestEntity.clickCount)
                .setSlotHeight(requestEntity.maxCount)
                .setDid(requestEntity.dspId)
                .setPid(requestEntity.posId)
                .build(), new XMNative.XMSplashAdListener() {
            @Override
            public void onAdLoaded(XMAd xmSplashAd) {
                material.notifyLoaded(xmSplashAd.getAdView());
            }

            @Override
            public void onError(int i, String s) {
                // Forwarded directly with the SDK's code and message; no LoadMaterialError wrapper
                // is used for splash.
                loadListener.onError(i, s);
            }

            @Override
            public void onAdDismiss() {
                // Dismiss is reported as a close.
                material.notifyClose();
            }

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }
        });
    }

    @Override
    public void cancel() {}
}
