// Stand-in for the Meishu SDK's video patch loader (com.meishu.sdk.core.ad.paster.PasterAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.paster;

import android.app.Activity;
import android.view.ViewGroup;

import standin.PlainAd;

public class PasterAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final PasterAdListener adListener;

    public PasterAdLoader(Activity activity, ViewGroup container, String posId, PasterAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
