// Stand-in for the Kuaishou SDK ad loader (com.kwad.sdk.api.KsLoadManager): each load answers with the scene's ad count of ads, on the main thread.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.PlainAd;

public class KsLoadManager {

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    KsLoadManager() {
    }

    private static <T> List<T> ads(KsScene scene, Function<KsScene, T> make) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            list.add(make.apply(scene));
        }
        return list;
    }

    /**
     * No load here calls onError: each one builds its ads at once and posts success to the main
     * thread, unlike Kuaishou's loader, which fetches ads over the network and reports failures
     * such as no fill through onError.
     */
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        List<KsDrawAd> list = ads(scene, KsDrawAd::new);
        PlainAd.post(() -> listener.onDrawAdLoad(list));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> list = ads(scene, KsNativeAd::new);
        PlainAd.post(() -> listener.onNativeAdLoad(list));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> list = ads(scene, KsInterstitialAd::new);
        PlainAd.post(() -> {
            listener.onRequestResult(list.size());
            listener.onInterstitialAdLoad(list);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> list = ads(scene, KsFullScreenVideoAd::new);
        PlainAd.post(() -> {
            listener.onFullScreenVideoResult(list);
            listener.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> list = ads(scene, KsRewardVideoAd::new);
        PlainAd.post(() -> {
            listener.onRewardVideoResult(list);
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsSplashScreenAd ad = new KsSplashScreenAd(scene);
        PlainAd.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }
}
