// Stand-in for the Kuaishou SDK interstitial (com.kwad.sdk.api.KsInterstitialAd): shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlainAd;

public class KsInterstitialAd extends KsAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();
    }

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdShow();
                l.onVideoPlayStart();
            }

            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            // Every close reports play end here and onSkippedAd never fires, unlike Kuaishou's ad,
            // which reports a skip.
            @Override
            public void onAdClose() {
                l.onVideoPlayEnd();
                l.onAdClosed();
                l.onPageDismiss();
            }
        };
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        plain.show(activity);
    }
}
