// Stand-in for the Klevin SDK ad com.tencent.klevin.ads.ad.NativeAd: a load answers the request's ad count of text ads shown in the app's own views.
package com.tencent.klevin.ads.ad;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;
import standin.PlainAds;

public class NativeAd extends KlevinAd {
    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdLoadError(int code, String msg);
    }

    public interface AdInteractionListener {
        void onAdShow(NativeAd ad);

        void onAdClick(NativeAd ad);
    }

    NativeAd(NativeAdRequest request) {
        super(request.posId);
    }

    public static void load(NativeAdRequest request, NativeAdLoadListener listener) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, request.adCount); i++) {
            ads.add(new NativeAd(request));
        }
        PlainAd.post(() -> listener.onAdLoaded(ads));
    }

    public String getTitle() {
        return plain.title;
    }

    /** onAdShow once container is on screen, onAdClick for a click on one of the views. */
    public void registerAdInteractionViews(View container, List<View> clickViews, AdInteractionListener l) {
        PlainAds.bind(container, () -> l.onAdShow(this), v -> l.onAdClick(this), clickViews);
    }
}
