// Shared part of the Klevin ad stand-ins: one ad built from the position id with the context KlevinManager.init kept; shown over the activity.
package com.tencent.klevin.ads.ad;

import android.app.Activity;

import com.tencent.klevin.KlevinManager;

import standin.PlainAd;

public class KlevinAd {

    /** Events of a shown ad. */
    public interface AdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String msg);
    }

    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    KlevinAd(long posId) {
        plain.build(KlevinManager.context, "Klevin", String.valueOf(posId), null, null);
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    void listen(AdListener l, Runnable onReward) {
        plain.onUsed = () -> l.onAdError(-1, "ad already shown");
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdShow();
            }

            @Override
            public void onAdClick() {
                l.onAdClick();
            }

            @Override
            public void onReward() {
                onReward.run();
            }

            @Override
            public void onAdClose() {
                l.onAdClosed();
            }
        };
    }

    public void show(Activity activity) {
        plain.show(activity);
    }
}
