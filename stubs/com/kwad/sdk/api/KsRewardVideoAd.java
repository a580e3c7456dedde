// Stand-in for the Kuaishou SDK reward video ad (com.kwad.sdk.api.KsRewardVideoAd): shown over the activity, rewarded when shown.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlainAd;

public class KsRewardVideoAd extends KsAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd(KsScene scene) {
        super(scene);
        plain.reward = true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        plain.onUsed = () -> l.onVideoPlayError(-1, 0);
        // onVideoSkipToEnd, onRewardStepVerify and onExtraRewardVerify are never called here,
        // unlike Kuaishou's SDK, which reports skips and staged rewards through them.
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onVideoPlayStart();
            }

            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            @Override
            public void onReward() {
                l.onRewardVerify();
                l.onVideoPlayEnd();
            }

            @Override
            public void onAdClose() {
                l.onPageDismiss();
            }
        };
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        plain.show(activity);
    }
}
