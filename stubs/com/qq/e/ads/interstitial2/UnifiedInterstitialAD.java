// Stand-in for the GDT SDK interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): one ad for the position id, shown over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

import standin.PlainAd;

public class UnifiedInterstitialAD {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final UnifiedInterstitialADListener listener;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener l) {
        listener = l;
        plain.build(activity, "GDT", posId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADOpened();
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

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Always succeeds, posting receive, cache and render at once; GDT loads over the network and
     * can call onNoAD instead.
     */
    public void loadAD() {
        PlainAd.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /** Valid until shown. */
    public boolean isValid() {
        return !shown;
    }

    public void show(Activity activity) {
        shown = true;
        plain.show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(PlainAd.ecpm);
    }

    /**
     * Bidding results go nowhere here, unlike GDT.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
