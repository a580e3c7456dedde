// Stand-in for the CSJ SDK full-screen video ad (com.bykv.vk.openvk.TTFullVideoObject): shown over the activity.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;

import standin.PlainAd;

public class TTFullVideoObject extends CsjAd {

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullVideoObject(Context context, VfSlot slot) {
        super(context, slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener l) {
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onShow();
            }

            @Override
            public void onAdClick() {
                l.onVideoBarClick();
            }

            // A close always reports the video as complete. onSkippedVideo is never called here.
            @Override
            public void onAdClose() {
                l.onVideoComplete();
                l.onClose();
            }
        };
    }

    public void showFullVideoVs(Activity activity) {
        plain.show(activity);
    }
}
