// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.SplashAd: a load answers one splash, shown in a container; closing it dismisses it.
package com.tencent.klevin.ads.ad;

import android.view.ViewGroup;

import standin.PlainAd;

public class SplashAd extends KlevinAd {
    public interface SplashAdLoadListener {
        void onAdLoaded(SplashAd ad);

        void onAdLoadError(int code, String msg);
    }

    SplashAd(SplashAdRequest request) {
        super(request.posId);
    }

    public static void load(SplashAdRequest request, SplashAdLoadListener listener) {
        SplashAd ad = new SplashAd(request);
        PlainAd.post(() -> listener.onAdLoaded(ad));
    }

    public void setListener(AdListener l) {
        listen(l, () -> {
        });
    }

    public void show(ViewGroup container) {
        plain.showIn(container);
    }
}
