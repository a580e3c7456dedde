// Stand-in for the JD ad SDK's splash ad (com.jd.ad.sdk.imp.splash.JadSplash): one ad built from the placement id.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.PlainAd;

public class JadSplash extends PlainAd {
    private final Activity activity;
    private final JadPlacementParams params;
    private final JadListener adListener;

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "JD", params.placementId, adListener, adListener::onAdLoaded);
    }
}
