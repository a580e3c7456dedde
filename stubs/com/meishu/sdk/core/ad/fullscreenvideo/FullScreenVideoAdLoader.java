// Stand-in for the Meishu SDK's full-screen video loader (com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import standin.PlainAd;

public class FullScreenVideoAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final FullScreenVideoAdListener adListener;

    public FullScreenVideoAdLoader(Activity activity, String posId, FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
