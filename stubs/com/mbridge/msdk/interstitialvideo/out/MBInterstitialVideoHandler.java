// Stand-in for the Mintegral SDK interstitial video (com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler): load succeeds for the unit id.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import standin.PlainAd;

public class MBInterstitialVideoHandler {
    protected final String unitId;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener l) {
        listener = l;
    }

    public void load() {
        PlainAd.post(() -> {
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }
}
