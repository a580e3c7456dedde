// Stand-in for the voguetool (Juhe) SDK's reward video listener (com.voguetool.sdk.client.video.RewardVideoAdListener3).
package com.voguetool.sdk.client.video;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close and reward. */
public interface RewardVideoAdListener3 extends PlainAd.Listener {
    default void onAdLoaded(RewardAdController ad) {
    }
}
