// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.NativeAd: its load listener has no callbacks, so a load reports nothing.
package com.tencent.klevin.ads.ad;

public class NativeAd {
    /** The last request loaded. */
    public static NativeAdRequest lastRequest;

    public interface NativeAdLoadListener {
    }

    public static void load(NativeAdRequest request, NativeAdLoadListener listener) {
        lastRequest = request;
    }
}
