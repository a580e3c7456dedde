/*
 * Loads feed ads from the dorvevex SDK and adapts them to the mediation engine's
 * IEmbeddedMaterial. load builds an XMAdSlot from the RequestContext and passes loadFeedAd a
 * listener from the package-private listener method, which DorvevexDrawVideoFeedSource also uses.
 * That listener stores the first loaded ad's view in the given ExpressFeedMaterial and reports it
 * as a one-element list. It also turns SDK errors into LoadMaterialError and forwards show, click
 * and close to the material.
 */
package app.ad.mediation.source;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;
import java.util.List;

/**
 * dorvevex 信息流广告物源。
 * 使用 XMNative.loadFeedAd() 加载广告物料。
 */
public class DorvevexFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IEmbeddedMaterial> loadListener) {
        // A fresh XMNative for each load, taken from the SDK manager's singleton.
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        // The ad count follows requestEntity.showSource, so one load may ask for several ads.
        nativeAd.loadFeedAd(new XMAdSlot.Builder()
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
                .build(), listener(material, loadListener));
    }

    /** The load's SDK listener: the first ad's view goes into the material, which takes its show, click and close. */
    static XMNative.XMFeedAdListener listener(final ExpressFeedMaterial material, final LoadCallback<IEmbeddedMaterial> loadListener) {
        // Each call returns a new listener bound only to the material and callback it is given, so
        // separate loads do not share a listener.
        return new XMNative.XMFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                loadListener.onError(new LoadMaterialError(i, s));
            }

            @Override
            public void onAdLoaded(List<XMAd> list) {
                // Ads after the first are dropped, even when the slot requested several.
                material.adView = list.get(0).getAdView();
                loadListener.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
                // Events after loading go to the material that onSuccess handed out, not to
                // loadListener.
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
        };
    }
}
