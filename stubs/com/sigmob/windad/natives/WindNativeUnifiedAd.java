// Stand-in for the Sigmob SDK native loader (com.sigmob.windad.natives.WindNativeUnifiedAd): the load succeeds.
package com.sigmob.windad.natives;

import android.content.Context;

import com.sigmob.windad.WindAdError;

import standin.PlainAd;

public class WindNativeUnifiedAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadError(WindAdError error, String placementId);
    }

    public final WindNativeAdRequest request;

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        PlainAd.post(listener::onAdLoadSuccess);
    }
}
