package app.ad.mediation.source;

import app.ad.loader.LoadCallback;
import app.ad.loader.MaterialLoader;

import android.content.Context;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.List;

/**
 * dorvevex 信息流广告物源。
 * 使用 XMNative.loadFeedAd() 加载广告物料。
 */
public class DorvevexFeedSource implements MaterialLoader<IEmbeddedMaterial> {

    /**
     * Registered for both "feed" and "feed_template", so one instance serves both. It has no
     * fields, so calls share nothing beyond XMAdManager.getInstance().
     */
    @Override
    public void load(Context ctx, RequestContext requestEntity, LoadCallback<IEmbeddedMaterial> loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // The ad count follows requestEntity.j, so one load may ask for several ads.
        nativeAd.loadFeedAd(new XMAdSlot.Builder()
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
                .build(), new XMNative.XMFeedAdListener() {
            @Override
            public void onError(int i, String s) {}

            @Override
            public void onAdLoaded(List<XMAd> list) {}
        });
    }
}
