// Stand-in for the Huawei ads SDK listener com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener.
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
