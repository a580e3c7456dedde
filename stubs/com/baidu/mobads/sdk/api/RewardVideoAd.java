// Stand-in for the Baidu SDK reward video ad (com.baidu.mobads.sdk.api.RewardVideoAd): one ad for the ad place id, rewarded when shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.PlainAd;
import standin.RewardActivity;

public class RewardVideoAd extends BaiduAd {

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void playCompletion();

        void onAdClose(float playScale);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener l, boolean useSurfaceView) {
        super(context, adPlaceId);
        listener = l;
        plain.reward = true;
        plain.onUsed = () -> l.onAdFailed("ad already shown");
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdShow();
            }

            @Override
            public void onAdClick() {
                l.onAdClick();
            }

            // The reward is always reported as verified, and playCompletion follows it. Nothing
            // here ever reports onRewardVerify(false) or onAdSkip.
            @Override
            public void onReward() {
                l.onRewardVerify(true);
                l.playCompletion();
            }

            @Override
            public void onAdClose() {
                l.onAdClose(1f);
            }
        };
    }

    public void load() {
        PlainAd.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** In its reward activity, started from the loading context. */
    public void show() {
        RewardActivity.open(plain.context, MobRewardVideoActivity.class, plain);
    }
}
