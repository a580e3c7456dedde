// Stand-in for the Meishu SDK's feed loader (com.meishu.sdk.core.ad.recycler.RecyclerAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import standin.PlainAd;

public class RecyclerAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final RecyclerAdListener adListener;

    public RecyclerAdLoader(Activity activity, String posId, int count, RecyclerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
