// Stand-in for the Huawei ads SDK loader com.huawei.openalliance.ad.inter.RewardAdLoader: its listener has no callbacks, so a load reports nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader {
    public final String[] adIds;
    public int loadCount;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
    }

    public void loadAds(int deviceType, boolean test) {
        loadCount++;
    }
}
