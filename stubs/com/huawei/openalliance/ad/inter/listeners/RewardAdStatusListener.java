// Stand-in for the Huawei ads SDK listener com.huawei.openalliance.ad.inter.listeners.RewardAdStatusListener: events of a shown reward ad.
package com.huawei.openalliance.ad.inter.listeners;

public interface RewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onRewarded();

    void onAdClosed();

    void onAdError(int code, int extra);
}
