// Stand-in for the Mintegral SDK interstitial video (com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler): load succeeds for the unit id; show plays it over the activity, or from another context in the ad activity (standin.RewardActivity).
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import standin.PlainAd;
import standin.PlainAds;

public class MBInterstitialVideoHandler {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    protected final String unitId;
    private final Context context;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener l) {
        listener = l;
        plain.onUsed = () -> l.onShowFail("ad already shown");
    }

    public void load() {
        plain.build(context, "Mintegral", unitId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onVideoAdClicked(unitId);
            }

            @Override
            public void onAdClose() {
                listener.onVideoComplete(unitId);
                listener.onAdClose(true, "", 0);
            }
        }, () -> {
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public void show() {
        PlainAds.show(plain, context);
    }
}
