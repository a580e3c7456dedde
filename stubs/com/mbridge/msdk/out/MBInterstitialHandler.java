// Stand-in for the Mintegral SDK interstitial (com.mbridge.msdk.out.MBInterstitialHandler): preload succeeds.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

import standin.PlainAd;

public class MBInterstitialHandler {
    public final Map<String, Object> params;
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, Map<String, Object> params) {
        this.params = params;
    }

    public void setInterstitialListener(InterstitialListener l) {
        listener = l;
    }

    public void preload() {
        PlainAd.post(listener::onLoadSuccess);
    }
}
