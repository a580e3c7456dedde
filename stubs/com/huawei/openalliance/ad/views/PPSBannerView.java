// Stand-in for the Huawei ads SDK banner view (com.huawei.openalliance.ad.views.PPSBannerView): loadAd puts the plain ad view in it.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.c;

import standin.PlainAd;

/**
 * Only onExposure, onLoaded, onBannerClick and onBannerClose are called here, never onBannerFail
 * or onBannerAdLeave, unlike Huawei's banner, which reports failed loads.
 */
public class PPSBannerView extends FrameLayout {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private String adId;
    private BannerAdListener adListener;
    private c statusListener;

    public PPSBannerView(Context context) {
        super(context);
    }

    public void setAdId(String id) {
        adId = id;
    }

    public void setBannerSize(BannerSize size) {
    }

    /**
     * The interval is ignored in this stub, so one ad stays; Huawei's banner reloads at that
     * interval.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(BannerAdListener l) {
        adListener = l;
    }

    public void setOnBannerAdStatusTrackingListener(c l) {
        statusListener = l;
    }

    public void loadAd() {
        plain.build(getContext(), "Huawei", adId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                if (statusListener != null) statusListener.onExposure(true);
            }

            @Override
            public void onAdClick() {
                if (adListener != null) adListener.onBannerClick();
            }

            @Override
            public void onAdClose() {
                if (adListener != null) adListener.onBannerClose();
            }
        }, () -> {
            if (statusListener != null) statusListener.onLoaded();
        });
        removeAllViews();
        addView(plain.getAdView());
    }
}
