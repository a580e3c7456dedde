// Stand-in for the Sigmob SDK bidding interstitial (com.sigmob.windad.bidding.WindBiddingInterstitialAd): loads by bid token.
package com.sigmob.windad.bidding;

import android.content.Context;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class WindBiddingInterstitialAd extends WindInterstitialAd {
    public WindBiddingInterstitialAd(Context context, WindInterstitialAdRequest request) {
        super(context, request);
    }

    public void loadAd(String token) {
        loadAd();
    }
}
