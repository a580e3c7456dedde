package app.ad.mediation.source;

import app.ad.loader.LoadCallback;
import app.ad.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.List;

/**
 * dorvevex 横幅广告物源。
 * 使用 XMNative.loadBannerAd() 加载广告物料。
 */
public class DorvevexBannerSource implements MaterialLoader<IBannerMaterial> {

    /**
     * Each call creates a fresh XMNative. The ad count comes from requestEntity.j and preload from
     * requestEntity.G. The interstitial, full-video and reward sources fix the count at 1 instead.
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, LoadCallback<IBannerMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        nativeAd.loadBannerAd(new XMAdSlot.Builder()
                .setPgtype(requestEntity.h)
                .setGametype(requestEntity.o)
                .setExcept(requestEntity.D)
                .setAdCount(requestEntity.j)
                .setAppId(requestEntity.e)
                .setTriggerId(requestEntity.z)
                .setTagId(requestEntity.f)
                .setSlotWidth(requestEntity.p)
                .setSlotHeight(requestEntity.q)
                .setDid(requestEntity.u)
                .setPid(requestEntity.v)
                .setPreload(requestEntity.G)
                .build(), new XMNative.XMBannerAdListener() {
            @Override
            public void onAdLoaded(List<XMAd> ads) {}

            @Override
            public void onError(int i, String s) {}

            @Override
            public void onResume() {}

            @Override
            public void onPause() {}

            @Override
            public void onDestroy() {}
        });
    }
}
