// Stand-in for the Kuaishou SDK full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd): shown over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlainAd;

public class KsFullScreenVideoAd extends KsAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedVideo();
    }

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        plain.onUsed = () -> l.onVideoPlayError(-1, 0);
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onVideoPlayStart();
            }

            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            // Closing counts as a full play here and onSkippedVideo never fires, unlike Kuaishou's
            // ad, which reports a skip.
            @Override
            public void onAdClose() {
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        };
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        plain.show(activity);
    }
}
