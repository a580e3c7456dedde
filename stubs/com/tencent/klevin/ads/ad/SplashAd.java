// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.SplashAd: its load listener has no callbacks, so a load reports nothing.
package com.tencent.klevin.ads.ad;

public class SplashAd {
    /** The last request loaded. */
    public static SplashAdRequest lastRequest;

    public interface SplashAdLoadListener {
    }

    public static void load(SplashAdRequest request, SplashAdLoadListener listener) {
        lastRequest = request;
    }
}
