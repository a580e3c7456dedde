// Stand-in for the JD ad SDK's banner ad (com.jd.ad.sdk.imp.banner.JadBanner): one ad built from the placement id.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.PlainAd;

public class JadBanner extends PlainAd {
    private final JadPlacementParams params;
    private final JadListener adListener;

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.adListener = listener;
    }

    public void loadAd() {
        build(context, "JD", params.placementId, adListener, adListener::onAdLoaded);
    }
}
