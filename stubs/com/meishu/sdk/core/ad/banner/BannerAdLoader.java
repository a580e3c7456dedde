// Stand-in for the Meishu SDK's banner loader (com.meishu.sdk.core.ad.banner.BannerAdLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;

import standin.PlainAd;

public class BannerAdLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final BannerAdListener adListener;

    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
