// Stand-in for the Sigmob SDK native ad (com.sigmob.windad.natives.WindNativeAdData): a text ad shown in the app's own views.
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.PlainAd;
import standin.PlainAds;

public class WindNativeAdData {

    public interface NativeADEventListener {
        void onAdExposed();

        void onAdClicked();
    }

    /** The ad's title; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    public String getTitle() {
        return plain.title;
    }

    public String getDesc() {
        return plain.title;
    }

    /** onAdExposed once view is on screen, onAdClicked for a click on one of the views. */
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        PlainAds.bind(view, listener::onAdExposed, v -> listener.onAdClicked(), clickViews, creativeViews);
    }
}
