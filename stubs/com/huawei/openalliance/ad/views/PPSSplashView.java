// Stand-in for the Huawei ads SDK splash view (com.huawei.openalliance.ad.views.PPSSplashView): loadAd puts the plain ad view in it; closing it dismisses.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

import standin.PlainAd;

public class PPSSplashView extends FrameLayout {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private AdSlotParam slotParam;
    private AdActionListener actionListener;
    private AdListener adListener;

    public PPSSplashView(Context context) {
        super(context);
    }

    public void setAdSlotParam(AdSlotParam param) {
        slotParam = param;
    }

    public void setAdListener(AdListener l) {
        adListener = l;
    }

    public void setAdActionListener(AdActionListener l) {
        actionListener = l;
    }

    public void setAudioFocusType(int type) {
    }

    /**
     * Only the first ad id is used, and onAdFailedToLoad never fires here, unlike Huawei's splash
     * view, which reports failed loads.
     */
    public void loadAd() {
        String adId = slotParam == null || slotParam.adIds == null || slotParam.adIds.isEmpty() ? null : slotParam.adIds.get(0);
        plain.build(getContext(), "Huawei", adId, new PlainAd.Listener() {
            @Override
            public void onAdClick() {
                if (actionListener != null) actionListener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                if (actionListener != null) actionListener.onAdDismissed();
                if (adListener != null) adListener.onAdDismissed();
            }
        }, () -> {
            if (adListener != null) adListener.onAdLoaded();
        });
        removeAllViews();
        addView(plain.getAdView());
    }
}
