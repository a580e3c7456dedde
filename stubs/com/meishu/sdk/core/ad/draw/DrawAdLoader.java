// Stand-in for the Meishu SDK's draw loader (com.meishu.sdk.core.ad.draw.DrawAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.draw;

import android.app.Activity;

import standin.PlainAd;

public class DrawAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final DrawAdListener adListener;

    public DrawAdLoader(Activity activity, String posId, DrawAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
