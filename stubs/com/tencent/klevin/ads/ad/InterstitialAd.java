// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.InterstitialAd: its load listener has no callbacks, so a load reports nothing.
package com.tencent.klevin.ads.ad;

public class InterstitialAd {
    /** The last request loaded. */
    public static InterstitialAdRequest lastRequest;

    public interface InterstitialAdLoadListener {
    }

    public static void load(InterstitialAdRequest request, InterstitialAdLoadListener listener) {
        lastRequest = request;
    }
}
