// Stand-in for the Meishu SDK's interstitial loader (com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import standin.PlainAd;

public class InterstitialAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener adListener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
