package app.ad.mediation.source;

import app.ad.loader.LoadCallback;
import app.ad.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMInterstitial;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * dorvevex 插屏广告物源。
 * 使用 XMNative.loadInterstitialAd() 加载广告物料。
 */
public class DorvevexInterstitialSource implements MaterialLoader<IInterstitialMaterial> {

    /**
     * Each call creates its own XMNative, so nothing carries over between loads.
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, LoadCallback<IInterstitialMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // The ad count is fixed at 1 whatever requestEntity.j holds. Unlike the full-video and
        // reward sources, no video style is set.
        nativeAd.loadInterstitialAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.h)
                .setGametype(requestEntity.o)
                .setExcept(requestEntity.D)
                .setAdCount(1)
                .setAppId(requestEntity.e)
                .setTriggerId(requestEntity.z)
                .setTagId(requestEntity.f)
                .setSlotWidth(requestEntity.p)
                .setSlotHeight(requestEntity.q)
                .setDid(requestEntity.u)
                .setPid(requestEntity.v)
                .setPreload(requestEntity.G)
                .build(), new XMNative.XMInterstitialAdListener() {
            @Override
            public void onError(int i, String s) {}

            @Override
            public void onAdLoaded(XMInterstitial xmInterstitial) {}

            @Override
            public void onVideoAdComplete() {}
        });
    }
}
