// Stand-in for the XM (Dorvevex) ad SDK's loader (com.dorvevex.sdk.XMNative): each load answers one ad built from the slot's tag id.
package com.dorvevex.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public class XMNative {
    private final Context context;

    XMNative(Context context) {
        this.context = context;
    }

    private void build(XMAd ad, XMAdSlot slot, PlainAd.Listener listener, Runnable onLoaded) {
        ad.build(context, "XM", slot.tagId, listener, onLoaded);
    }

    public void loadFeedAd(XMAdSlot slot, XMFeedAdListener listener) {
        XMAd ad = new XMAd();
        build(ad, slot, listener, () -> listener.onAdLoaded(Collections.singletonList(ad)));
    }

    public void loadBannerAd(XMAdSlot slot, XMBannerAdListener listener) {
        XMAd ad = new XMAd();
        build(ad, slot, listener, () -> listener.onAdLoaded(Collections.singletonList(ad)));
    }

    public void loadSplashAd(XMAdSlot slot, XMSplashAdListener listener) {
        XMAd ad = new XMAd();
        build(ad, slot, listener, () -> listener.onAdLoaded(ad));
    }

    public void loadInterstitialAd(XMAdSlot slot, XMInterstitialAdListener listener) {
        XMInterstitial ad = new XMInterstitial();
        ad.reward = true;
        ad.onUsed = () -> listener.onError(-1, "ad already shown");
        build(ad, slot, listener, () -> listener.onAdLoaded(ad));
    }

    public void loadFullVideoAd(XMAdSlot slot, XMFullVideoAdListener listener) {
        XMInterstitial ad = new XMInterstitial();
        ad.reward = true;
        ad.onUsed = () -> listener.onError(-1, "ad already shown");
        build(ad, slot, listener, () -> listener.onAdLoaded(ad));
    }

    public void loadRewardVideoAd(XMAdSlot slot, XMRewardVideoAdListener listener) {
        XMRewardVideoAd ad = new XMRewardVideoAd();
        ad.reward = true;
        ad.onUsed = () -> listener.onError(-1, "ad already shown");
        build(ad, slot, listener, () -> listener.onAdLoaded(ad));
    }

    /** The listeners also hear the ad's show/click/close (and reward). */
    public interface XMFeedAdListener extends PlainAd.Listener {
        void onAdLoaded(List<XMAd> ads);

        void onError(int code, String msg);
    }

    public interface XMBannerAdListener extends PlainAd.Listener {
        void onAdLoaded(List<XMAd> ads);

        void onError(int code, String msg);

        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface XMSplashAdListener extends PlainAd.Listener {
        void onAdLoaded(XMAd ad);

        void onError(int code, String msg);

        void onAdDismiss();

        @Override
        default void onAdClose() {
            onAdDismiss();
        }
    }

    /** The video's end comes as onVideoAdComplete. */
    public interface XMInterstitialAdListener extends PlainAd.Listener {
        void onAdLoaded(XMInterstitial ad);

        void onError(int code, String msg);

        void onVideoAdComplete();

        @Override
        default void onReward() {
            onVideoAdComplete();
        }
    }

    /** The video's end comes as onFullvideoVideoAdComplete. */
    public interface XMFullVideoAdListener extends PlainAd.Listener {
        void onAdLoaded(XMInterstitial ad);

        void onError(int code, String msg);

        void onFullvideoVideoAdComplete();

        @Override
        default void onReward() {
            onFullvideoVideoAdComplete();
        }
    }

    public interface XMRewardVideoAdListener extends PlainAd.Listener {
        void onAdLoaded(XMRewardVideoAd ad);

        void onError(int code, String msg);
    }
}
