// Stand-in for the GDT SDK banner view (com.qq.e.ads.banner2.UnifiedBannerView): loadAD puts the plain ad view in it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.PlainAd;

public class UnifiedBannerView extends FrameLayout {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener l) {
        super(activity);
        listener = l;
        plain.build(activity, "GDT", posId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADExposure();
            }

            @Override
            public void onAdClick() {
                l.onADClicked();
            }

            @Override
            public void onAdClose() {
                l.onADClosed();
            }
        }, null);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (plain.view == null) addView(plain.getAdView());
        PlainAd.post(listener::onADReceive);
    }

    public void destroy() {
        removeAllViews();
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(PlainAd.ecpm);
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
