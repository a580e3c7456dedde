// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.InterstitialAd: a load answers one interstitial.
package com.tencent.klevin.ads.ad;

import standin.PlainAd;

public class InterstitialAd extends KlevinAd {
    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int code, String msg);
    }

    InterstitialAd(InterstitialAdRequest request) {
        super(request.posId);
    }

    /**
     * Always answers onAdLoaded and never onAdLoadError, unlike the real SDK.
     */
    public static void load(InterstitialAdRequest request, InterstitialAdLoadListener listener) {
        InterstitialAd ad = new InterstitialAd(request);
        PlainAd.post(() -> listener.onAdLoaded(ad));
    }

    public void setListener(AdListener l) {
        listen(l, () -> {
        });
    }
}
