// Stand-in for the voguetool (Juhe) SDK's ad request (com.voguetool.sdk.client.AdRequest): each load answers one ad built from the code id.
package com.voguetool.sdk.client;

import android.content.Context;
import android.view.ViewGroup;

import com.voguetool.sdk.client.banner.BannerAdListener;
import com.voguetool.sdk.client.feedlist.FeedListNativeAdListener;
import com.voguetool.sdk.client.interstitial.InterstitialAdListener;
import com.voguetool.sdk.client.splash.SplashAdListener2;
import com.voguetool.sdk.client.video.RewardAdController;
import com.voguetool.sdk.client.video.RewardVideoAdListener3;

import java.util.Collections;

public class AdRequest {
    Context context;
    String codeId;
    ViewGroup container;

    public void loadBannerAd(BannerAdListener listener) {
        AdController ad = new AdController();
        ad.build(context, "Juhe", codeId, listener, () -> {
            listener.onAdLoaded(ad);
            if (container != null) ad.showIn(container);
        });
    }

    public void loadFeedListNativeAd(FeedListNativeAdListener listener) {
        AdController ad = new AdController();
        ad.build(context, "Juhe", codeId, listener, () -> listener.onAdLoaded(Collections.singletonList(ad)));
    }

    public void loadInterstitialAd(InterstitialAdListener listener) {
        AdController ad = new AdController();
        ad.build(context, "Juhe", codeId, listener, () -> listener.onAdLoaded(ad));
    }

    public void loadSplashAd(SplashAdListener2 listener) {
        AdController ad = new AdController();
        ad.build(context, "Juhe", codeId, listener, () -> listener.onAdLoaded(ad));
    }

    public void loadRewardVideoAd(RewardVideoAdListener3 listener) {
        RewardAdController ad = new RewardAdController();
        ad.reward = true;
        ad.build(context, "Juhe", codeId, listener, () -> listener.onAdLoaded(ad));
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder(Context context) {
            request.context = context;
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            request.container = container;
            return this;
        }

        public Builder appendParameter(String key, Object value) {
            return this;
        }

        /**
         * The count is ignored: a feed-list load in this stub always answers one ad, whatever
         * count is set here.
         */
        public Builder setAdRequestCount(int count) {
            return this;
        }

        public Builder setOnlyLoadData(boolean onlyData) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setVideoSettings(VideoSettings settings) {
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
