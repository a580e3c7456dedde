// Stand-in for the Sigmob SDK native loader (com.sigmob.windad.natives.WindNativeUnifiedAd): the load succeeds.
package com.sigmob.windad.natives;

import android.content.Context;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class WindNativeUnifiedAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadError(WindAdError error, String placementId);
    }

    private final List<WindNativeAdData> ads = new ArrayList<>();

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        for (int i = 0; i < Math.max(1, request.adCount); i++) {
            WindNativeAdData ad = new WindNativeAdData();
            ad.plain.build(context, "Sigmob", request.placementId, null, null);
            ads.add(ad);
        }
    }

    /**
     * Unlike the real SDK, which fetches ads over the network and may call onAdLoadError, this
     * stub always reports success.
     */
    public void loadAd(NativeAdLoadListener listener) {
        PlainAd.post(listener::onAdLoadSuccess);
    }

    /** The loaded ads, one per requested ad. */
    public List<WindNativeAdData> getNativeAdList() {
        return ads;
    }
}
