// Stand-in for the JD ad SDK's feed ad (com.jd.ad.sdk.imp.feed.JadFeed): one ad built from the placement id.
package com.jd.ad.sdk.imp.feed;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import standin.PlainAd;

public class JadFeed extends PlainAd {
    private final JadPlacementParams params;
    private final JadListener adListener;

    public JadFeed(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.adListener = listener;
    }

    public void loadAd() {
        build(context, "JD", params.placementId, adListener, adListener::onAdLoaded);
    }
}
