package app.ad.mediation.source;

import app.ad.loader.LoadCallback;
import app.ad.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.dorvevex.sdk.XMRewardVideoAd;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * dorvevex 激励视频广告物源。
 * 使用 XMNative.loadRewardVideoAd() 加载广告物料。
 */
public class DorvevexRewardVideoSource implements MaterialLoader<IRewardVideoMaterial> {

    /**
     * Registered for both reward keys, so one instance serves both. It has no fields, and each
     * call gets a new XMNative.
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, LoadCallback<IRewardVideoMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // The ad count is fixed at 1 regardless of requestEntity.j. The video style comes from
        // requestEntity.t, as in the full-video source.
        nativeAd.loadRewardVideoAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.h)
                .setGametype(requestEntity.o)
                .setExcept(requestEntity.D)
                .setAdCount(1)
                .setAppId(requestEntity.e)
                .setTriggerId(requestEntity.z)
                .setTagId(requestEntity.f)
                .setSlotWidth(requestEntity.p)
                .setSlotHeight(requestEntity.q)
                .setVivoVideoStyle(requestEntity.t)
                .setDid(requestEntity.u)
                .setPid(requestEntity.v)
                .setPreload(requestEntity.G)
                .build(), new XMNative.XMRewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {}

            @Override
            public void onAdLoaded(XMRewardVideoAd xmRewardVideoAd) {}
        });
    }
}
