// Stand-in for the Huawei ads SDK loader com.huawei.openalliance.ad.inter.NativeAdLoader: a load answers one ad per slot id.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlainAd;

/**
 * Both loadAds arguments are ignored and nothing is fetched, unlike the Huawei SDK, which requests
 * its ads from a server.
 */
public class NativeAdLoader {
    public final String[] adIds;
    private final Context context;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.context = context;
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String id : adIds) {
            ads.put(id, Collections.singletonList(new INativeAd(context, id)));
        }
        PlainAd.post(() -> listener.onAdsLoaded(ads));
    }
}
