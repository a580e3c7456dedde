// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.RewardAd: a load answers one reward ad; shown, it plays to the end and rewards.
package com.tencent.klevin.ads.ad;

import standin.PlainAd;

public class RewardAd extends KlevinAd {
    public interface RewardAdLoadListener {
        void onAdLoaded(RewardAd ad);

        void onAdLoadError(int code, String msg);
    }

    public interface RewardAdListener extends AdListener {
        void onVideoComplete();

        void onReward();
    }

    RewardAd(RewardAdRequest request) {
        super(request.posId);
        plain.reward = true;
    }

    public static void load(RewardAdRequest request, RewardAdLoadListener listener) {
        RewardAd ad = new RewardAd(request);
        PlainAd.post(() -> listener.onAdLoaded(ad));
    }

    public void setListener(RewardAdListener l) {
        listen(l, () -> {
            l.onVideoComplete();
            l.onReward();
        });
    }
}
