package app.ad.mediation.source;

import app.ad.loader.SplashCallback;
import app.ad.loader.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvevex.sdk.XMAd;
import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMAdSlot;
import com.dorvevex.sdk.XMNative;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * dorvevex 开屏广告物源。
 * 使用 XMNative.loadSplashAd() 加载广告物料。
 */
public class DorvevexSplashSource implements SplashLoader {

    @Override
    public void load(Activity activity, RequestContext requestEntity, ViewGroup adContainer, SplashCallback loadListener) {
        XMNative nativeAd = XMAdManager.getInstance().createXMNative();
        // The ad count is fixed at 1. Unlike the other sources, neither preload nor video style is
        // set on this slot.
        nativeAd.loadSplashAd(new XMAdSlot.Builder()
                .setAdCount(1)
                .setAppId(requestEntity.e)
                .setTriggerId(requestEntity.z)
                .setTagId(requestEntity.f)
                .setPgtype(requestEntity.h)
                .setGametype(requestEntity.o)
                .setExcept(requestEntity.D)
                .setSlotWidth(requestEntity.p)
                .setSlotHeight(requestEntity.q)
                .setDid(requestEntity.u)
                .setPid(requestEntity.v)
                .build(), new XMNative.XMSplashAdListener() {
            @Override
            public void onAdLoaded(XMAd xmSplashAd) {}

            @Override
            public void onError(int i, String s) {}

            @Override
            public void onAdDismiss() {}
        });
    }

    /**
     * The class holds no fields, so there is nothing to release here.
     */
    @Override
    public void destroy() {}
}
