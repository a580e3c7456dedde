// Stand-in for the Kuaishou SDK splash ad (com.kwad.sdk.api.KsSplashScreenAd): getView is the plain ad view; closing it is a skip.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class KsSplashScreenAd extends KsAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onAdShowStart();
            }

            @Override
            public void onAdClick() {
                l.onAdClicked();
            }

            // Closing is reported as a skip and onAdShowEnd never fires here; Kuaishou's splash
            // calls it when its countdown ends.
            @Override
            public void onAdClose() {
                l.onSkippedAd();
            }
        };
        return view(context);
    }
}
