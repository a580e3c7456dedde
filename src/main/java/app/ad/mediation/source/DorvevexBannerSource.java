/*
 * Loads banner ads from the dorvevex SDK for the mediation engine. It fills an XMAdSlot from the
 * RequestContext, starts loadBannerAd, and bridges the SDK listener's callbacks onto one
 * ExpressBannerMaterial. A successful load hands the caller that material, holding the first ad's
 * view, as a one-element list; SDK errors are converted into LoadMaterialError. Show, click and
 * close events that arrive later are forwarded to the same material, so it keeps reporting after
 * onSuccess.
 */
package app.ad.mediation.source;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.ExpressBannerMaterial;

import java.util.Collections;
import java.util.List;

/**
 * dorvevex 横幅广告物源。
 * 使用 XMNative.loadBannerAd() 加载广告物料。
 */
public class DorvevexBannerSource implements MaterialLoader<IBannerMaterial> {

    /**
     * Each call creates a fresh XMNative. The ad count comes from requestEntity.showSource and preload
     * from requestEntity.allowCache. The interstitial, full-video and reward sources fix the count at 1 instead.
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IBannerMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // One material for this load, shared by every callback below. It is final so the anonymous
        // listener can capture it.
        final ExpressBannerMaterial material = new ExpressBannerMaterial();
        // Each RequestContext field feeds the setter beside it, for example posId to setPid and
        // pageType to setTagId. The other dorvevex sources pair the fields the same way.
        nativeAd.loadBannerAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.sdkVersion)
                .setGametype(requestEntity.creativeId)
                .setExcept(requestEntity.requestId)
                .setAdCount(requestEntity.showSource)
                .setAppId(requestEntity.appVersion)
                .setTriggerId(requestEntity.triggerId)
                .setTagId(requestEntity.pageType)
                .setSlotWidth(requestEntity.clickCount)
                .setSlotHeight(requestEntity.maxCount)
                .setDid(requestEntity.dspId)
                .setPid(requestEntity.posId)
                .setPreload(requestEntity.allowCache)
                .build(), new XMNative.XMBannerAdListener() {
            @Override
            public void onAdLoaded(List<XMAd> ads) {
                // Only the first ad's view is kept. Further ads in the list are ignored, even when
                // showSource asked for several.
                material.adView = ads.get(0).getAdView();
                loadListener.onSuccess(Collections.<IBannerMaterial>singletonList(material));
            }

            @Override
            public void onError(int i, String s) {
                // The SDK's code and message are passed on unchanged inside a LoadMaterialError.
                loadListener.onError(new LoadMaterialError(i, s));
            }

            // The lifecycle callbacks onResume, onPause and onDestroy are not forwarded anywhere.
            @Override
            public void onResume() {}

            @Override
            public void onPause() {}

            @Override
            public void onDestroy() {}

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
