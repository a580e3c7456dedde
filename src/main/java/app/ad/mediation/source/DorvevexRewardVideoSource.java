/*
 * Loads rewarded video ads from the dorvevex SDK. load fills an XMAdSlot from the RequestContext,
 * calls loadRewardVideoAd and ties the SDK listener to a FullScreenRewardMaterial. On success the
 * material's shower is bound to the loaded ad's show and the material is returned as a one-element
 * list. Show, click, reward and close callbacks are each forwarded to the matching notify method,
 * and errors become LoadMaterialError.
 */
package app.ad.mediation.source;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.dorvevex.sdk.XMRewardVideoAd;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.source.common.FullScreenRewardMaterial;

import java.util.Collections;

/**
 * dorvevex 激励视频广告物源。
 * 使用 XMNative.loadRewardVideoAd() 加载广告物料。
 */
public class DorvevexRewardVideoSource implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context ctx, RequestContext requestEntity, final LoadCallback<IRewardVideoMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // One material per load, captured by the listener so later callbacks reach the object
        // already handed to the caller.
        final FullScreenRewardMaterial material = new FullScreenRewardMaterial();
        // The ad count is fixed at 1 regardless of requestEntity.showSource. The video style comes from
        // requestEntity.isReported, as in the full-video source.
        nativeAd.loadRewardVideoAd(new XMAdSlot.Builder()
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
                .build(), new XMNative.XMRewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                loadListener.onError(new LoadMaterialError(i, s));
            }

            @Override
            public void onAdLoaded(XMRewardVideoAd xmRewardVideoAd) {
                // A method reference: the video plays only when the material's shower is invoked,
                // not when loading finishes.
                material.shower = xmRewardVideoAd::show;
                loadListener.onSuccess(Collections.<IRewardVideoMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onReward() {
                // The reward is reported only when the SDK calls onReward, separately from close,
                // so a close without onReward carries no reward.
                material.notifyReward();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        });
    }
}
