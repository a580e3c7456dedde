// Stand-in for the Mintegral SDK banner view (com.mbridge.msdk.out.MBBannerView): a load puts the plain ad view in it; on screen it logs an impression.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlainAd;

public class MBBannerView extends FrameLayout {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        plain.build(getContext(), "Mintegral", unitId, null, null);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onLogImpression();
            }

            @Override
            public void onAdClick() {
                l.onClick();
            }

            @Override
            public void onAdClose() {
                l.onCloseBanner();
            }
        };
    }

    public void load() {
        if (plain.view == null) addView(plain.getAdView());
        PlainAd.post(listener::onLoadSuccessed);
    }

    public void loadFromBid(String token) {
        load();
    }
}
