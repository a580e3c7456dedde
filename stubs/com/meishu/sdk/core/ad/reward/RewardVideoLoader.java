// Stand-in for the Meishu SDK's reward video loader (com.meishu.sdk.core.ad.reward.RewardVideoLoader): one ad built from the position id.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import standin.PlainAd;

public class RewardVideoLoader extends PlainAd {
    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener adListener;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = listener;
    }

    public void loadAd() {
        reward = true;
        build(activity, "Meishu", posId, adListener, () -> adListener.onAdLoaded(this));
    }
}
