// Stand-in for the Huawei ads SDK interstitial (com.huawei.openalliance.ad.inter.InterstitialAd): its listener has no callbacks, so a load reports nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
    public String adId;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String id) {
        adId = id;
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
        loaded = true;
    }
}
