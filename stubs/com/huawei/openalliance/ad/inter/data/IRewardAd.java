// Stand-in for the Huawei ads SDK reward ad (com.huawei.openalliance.ad.inter.data.IRewardAd): shown over the activity, played to the end and rewarded.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.RewardAdStatusListener;

import standin.PlainAd;

public class IRewardAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    public IRewardAd(Context context, String adId) {
        plain.reward = true;
        plain.build(context, "Huawei", adId, null, null);
    }

    public void show(Activity activity, RewardAdStatusListener l) {
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdShown();
            }

            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            @Override
            public void onReward() {
                l.onAdCompleted();
                l.onRewarded();
            }

            @Override
            public void onAdClose() {
                l.onAdClosed();
            }
        };
        plain.onUsed = () -> l.onAdError(-1, 0);
        plain.show(activity);
    }
}
