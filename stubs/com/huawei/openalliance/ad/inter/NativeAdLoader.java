// Stand-in for the Huawei ads SDK loader com.huawei.openalliance.ad.inter.NativeAdLoader: its listener has no callbacks, so a load reports nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public class NativeAdLoader {
    public boolean directReturnVideoAd;
    public final String[] adIds;
    public int loadCount;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
    }

    public void enableDirectReturnVideoAd(boolean enable) {
        directReturnVideoAd = enable;
    }

    public void loadAds(int deviceType, boolean test) {
        loadCount++;
    }
}
