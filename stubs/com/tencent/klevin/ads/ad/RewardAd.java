// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.RewardAd: its load listener has no callbacks, so a load reports nothing.
package com.tencent.klevin.ads.ad;

public class RewardAd {
    /** The last request loaded. */
    public static RewardAdRequest lastRequest;

    public interface RewardAdLoadListener {
    }

    public static void load(RewardAdRequest request, RewardAdLoadListener listener) {
        lastRequest = request;
    }
}
