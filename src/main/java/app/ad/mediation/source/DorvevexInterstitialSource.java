/*
 * Loads interstitial ads from the dorvevex SDK. load builds an XMAdSlot from the RequestContext
 * and calls loadInterstitialAd with a listener bound to a FullScreenInterstitialMaterial. When an
 * ad arrives, the material's shower is pointed at the ad's show method and the material is
 * reported as the single result. Show, click and close events are then forwarded to the same
 * material, while errors become LoadMaterialError.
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
 * dorvevex 插屏广告物源。
 * 使用 XMNative.loadInterstitialAd() 加载广告物料。
 */
public class DorvevexInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IInterstitialMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // Shared by every callback of this one load; each call to load makes its own.
        final FullScreenInterstitialMaterial material = new FullScreenInterstitialMaterial();
        // The ad count is fixed at 1 whatever requestEntity.showSource holds. Unlike the full-video and
        // reward sources, no video style is set.
        nativeAd.loadInterstitialAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.sdkVersion)
                .setGametype(requestEntity.creativeId)
                .setExcept(requestEntity.requestId)
                .setAdCount(1)
                .setAppId(requestEntity.appVersion)
                .setTriggerId(requestEntity.triggerId)
                .setTagId(requestEntity.pageType)
                .setSlotWidth(requestEntity.clickCount)
                .setSlotHeight(requestEntity.maxCount)
                .setDid(requestEntity.dspId)
                .setPid(requestEntity.posId)
                .setPreload(requestEntity.allowCache)
                .build(), new XMNative.XMInterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                // SDK failure codes and messages reach the caller unchanged inside a
                // LoadMaterialError.
                loadListener.onError(new LoadMaterialError(i, s));
            }

            @Override
            public void onAdLoaded(XMInterstitial xmInterstitial) {
                // Binding show by method reference defers display until the material's shower is
                // invoked.
                material.shower = xmInterstitial::show;
                loadListener.onSuccess(Collections.<IInterstitialMaterial>singletonList(material));
            }

            @Override
            public void onVideoAdComplete() {}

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
