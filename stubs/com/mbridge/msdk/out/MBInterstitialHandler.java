// Stand-in for the Mintegral SDK interstitial (com.mbridge.msdk.out.MBInterstitialHandler): preload succeeds; show puts the ad over the activity, or from another context in the ad activity (standin.RewardActivity).
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

import standin.PlainAd;
import standin.PlainAds;

public class MBInterstitialHandler {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    public final Map<String, Object> params;
    private final Context context;
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    public void setInterstitialListener(InterstitialListener l) {
        listener = l;
    }

    public void preload() {
        plain.build(context, "Mintegral", String.valueOf(params.get("unit_id")), new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        }, listener::onLoadSuccess);
    }

    public void show() {
        PlainAds.show(plain, context);
    }
}
