// Stand-in for the JD ad SDK's interstitial ad (com.jd.ad.sdk.imp.interstitial.JadInterstitial): one ad built from the placement id; show(activity) shows it.
package com.jd.ad.sdk.imp.interstitial;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.PlainAd;

public class JadInterstitial extends PlainAd {
    private final JadPlacementParams params;
    private final JadListener adListener;

    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.adListener = listener;
    }

    public void loadAd() {
        build(context, "JD", params.placementId, adListener, adListener::onAdLoaded);
    }
}
