// Stand-in for the Baidu SDK interstitial (com.baidu.mobads.sdk.api.ExpressInterstitialAd): one ad for the ad place id, shown over the activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.PlainAd;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener l) {
        listener = l;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADExposed();
            }

            @Override
            public void onAdClick() {
                l.onAdClick();
            }

            @Override
            public void onAdClose() {
                l.onAdClose();
            }
        };
    }

    /**
     * Every load succeeds at once. Unlike the Baidu SDK, which fetches the ad over the network,
     * onAdFailed, onNoAd and onAdCacheFailed are never called.
     */
    public void load() {
        PlainAd.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        plain.show(activity);
    }
}
