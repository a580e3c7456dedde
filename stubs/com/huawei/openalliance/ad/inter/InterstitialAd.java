// Stand-in for the Huawei ads SDK interstitial (com.huawei.openalliance.ad.inter.InterstitialAd): a load answers one ad; shown over the activity.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

import standin.PlainAd;

public class InterstitialAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    public String adId;
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String id) {
        adId = id;
    }

    public void setAdListener(InterstitialAdListener l) {
        listener = l;
    }

    public void loadAd() {
        plain.build(context, "Huawei", adId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                listener.onAdClosed();
            }
        }, listener::onAdLoaded);
    }

    public void show(Activity activity) {
        plain.show(activity);
    }
}
