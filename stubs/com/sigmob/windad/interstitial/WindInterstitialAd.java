// Stand-in for the Sigmob SDK interstitial (com.sigmob.windad.interstitial.WindInterstitialAd): one ad for the placement, shown over the activity.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import standin.PlainAd;

public class WindInterstitialAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    protected final String placementId;
    protected WindInterstitialAdListener listener;

    public WindInterstitialAd(Context context, WindInterstitialAdRequest request) {
        placementId = request.placementId;
        plain.build(context, "Sigmob", placementId, null, null);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener l) {
        listener = l;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onInterstitialAdPlayStart(placementId);
            }

            @Override
            public void onAdClick() {
                l.onInterstitialAdClicked(placementId);
            }

            @Override
            public void onAdClose() {
                l.onInterstitialAdPlayEnd(placementId);
                l.onInterstitialAdClosed(placementId);
            }
        };
    }

    public void loadAd() {
        PlainAd.post(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public void show(Activity activity, Map<String, String> options) {
        plain.show(activity);
    }
}
