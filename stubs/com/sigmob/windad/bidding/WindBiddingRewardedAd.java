// Stand-in for the Sigmob SDK bidding reward video (com.sigmob.windad.bidding.WindBiddingRewardedAd): loads by bid token.
package com.sigmob.windad.bidding;

import android.content.Context;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class WindBiddingRewardedAd extends WindRewardedVideoAd {
    public WindBiddingRewardedAd(Context context, WindRewardAdRequest request) {
        super(context, request);
    }

    public void loadAd(String token) {
        loadAd();
    }
}
