// Stand-in for the Kuaishou SDK draw video ad (com.kwad.sdk.api.KsDrawAd): getDrawView is the plain ad view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class KsDrawAd extends KsAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayError();

        void onVideoPlayEnd();
    }

    KsDrawAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        // Pause, resume, error and end callbacks never fire here; Kuaishou's draw ad reports them
        // as its video plays.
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
        };
    }

    public View getDrawView(Context context) {
        return view(context);
    }
}
