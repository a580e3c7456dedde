// Stand-in for the Huawei ads SDK loader com.huawei.openalliance.ad.inter.RewardAdLoader: a load answers one ad per slot id.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlainAd;

/**
 * Both loadAds arguments are ignored and nothing is fetched, unlike the Huawei SDK, which requests
 * ads online.
 */
public class RewardAdLoader {
    public final String[] adIds;
    private final Context context;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.context = context;
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            ads.put(id, Collections.singletonList(new IRewardAd(context, id)));
        }
        PlainAd.post(() -> listener.onAdsLoaded(ads));
    }
}
