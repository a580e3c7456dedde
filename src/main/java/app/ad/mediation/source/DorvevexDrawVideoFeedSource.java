/*
 * Loads draw-video feed ads from the dorvevex SDK by building an XMAdSlot from the RequestContext
 * and calling loadFeedAd. Callbacks are handled by DorvevexFeedSource.listener. That listener puts
 * the first returned ad's view in an ExpressFeedMaterial, reports it as the only result, and later
 * forwards show, click and close events to it.
 */
package app.ad.mediation.source;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

/**
 * dorvevex 沉浸式视频广告物源。
 * 使用 XMNative.loadFeedAd() 加载广告物料。
 */
public class DorvevexDrawVideoFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    /**
     * Builds exactly the slot DorvevexFeedSource builds and loads through loadFeedAd. Only the key it
     * is registered under differs. The ad count follows requestEntity.showSource.
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IEmbeddedMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // One material per load. The shared listener fills its adView and forwards its events.
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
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
                .build(), DorvevexFeedSource.listener(material, loadListener));
    }
}
