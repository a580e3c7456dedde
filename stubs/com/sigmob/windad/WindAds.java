// Stand-in for the Sigmob SDK entry (com.sigmob.windad.WindAds): starting succeeds and keeps the options.
package com.sigmob.windad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    public WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions adOptions) {
        options = adOptions;
        return true;
    }

    /** Answer of a server bid: the token to load the ad with, its price (cents) and the win and loss notices. */
    public interface BidListener {
        void onBid(String token, int price, String winNotice, String lossNotice);
    }

    /** Notices sent, for tests. */
    public final List<String> notices = new ArrayList<>();

    /** Bids for the placement at PlainAd.ecpm, on the main thread. */
    public void requestBid(String placementId, BidListener listener) {
        PlainAd.post(() -> listener.onBid(placementId, PlainAd.ecpm, "win:" + placementId, "loss:" + placementId));
    }

    public void sendNotice(String notice) {
        notices.add(notice);
    }
}
