/*
 * Loads full-screen video interstitials from the dorvevex SDK. load builds an XMAdSlot from the
 * RequestContext, calls loadFullVideoAd and wires the SDK listener to a
 * FullScreenInterstitialMaterial. On success the material's shower is bound to the loaded
 * XMInterstitial's show, so the ad appears only when the caller asks the material to show it.
 * Show, click and close callbacks are forwarded to the material afterwards.
 */
package app.ad.mediation.source;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMInterstitial;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

import java.util.Collections;

/**
 * dorvevex 全屏视频广告物源。
 * 使用 XMNative.loadFullVideoAd() 加载广告物料。
 */
public class DorvevexFullVideoSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IInterstitialMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // Created before the request so the listener can attach the loaded ad to it and report
        // later events through it.
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        // The ad count is fixed at 1. As in the reward source, setVivoVideoStyle passes
        // requestEntity.isReported; the banner, feed and interstitial slots leave it unset.
        nativeAd.loadFullVideoAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.sdkVersion)
                .setGametype(requestEntity.creativeId)
                .setExcept(requestEntity.requestId)
                .setAdCount(1)
                .setAppId(requestEntity.appVersion)
                .setTriggerId(requestEntity.triggerId)
                .setTagId(requestEntity.pageType)
                .setSlotWidth(requestEntity.clickCount)
                .setSlotHeight(requestEntity.maxCount)
                .setVivoVideoStyle(requestEntity.isReported ? 1 : 0)
                .setDid(requestEntity.dspId)
                .setPid(requestEntity.posId)
                .setPreload(requestEntity.allowCache)
                .build(), new XMNative.XMFullVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's code and message are wrapped in a LoadMaterialError and passed to the
                // caller.
                loadListener.onError(new LoadMaterialError(i, s));
            }

            @Override
            public void onAdLoaded(XMInterstitial xmInterstitial) {
                // A method reference, so nothing is displayed yet. Invoking the material's shower
                // later calls xmInterstitial.show.
                material.shower = xmInterstitial::show;
                loadListener.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
            }

            @Override
            public void onFullvideoVideoAdComplete() {}

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        });
    }
}
