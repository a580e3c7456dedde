// Stand-in for the Huawei ads SDK native ad (com.huawei.openalliance.ad.inter.data.INativeAd): a text ad shown in the app's own views.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.PlainAd;
import standin.PlainAds;

public class INativeAd {

    public interface InteractionListener {
        void onAdShown();

        void onAdClicked();
    }

    /** The ad's title; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    public INativeAd(Context context, String adId) {
        plain.build(context, "Huawei", adId, null, null);
    }

    public String getTitle() {
        return plain.title;
    }

    /** onAdShown once container is on screen, onAdClicked for a click on one of the views. */
    public void register(View container, List<View> clickViews, InteractionListener l) {
        PlainAds.bind(container, l::onAdShown, v -> l.onAdClicked(), clickViews);
    }
}
