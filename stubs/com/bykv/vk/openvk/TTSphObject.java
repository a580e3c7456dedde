// Stand-in for the CSJ SDK splash ad (com.bykv.vk.openvk.TTSphObject): the plain ad view; closing it is a skip.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

public class TTSphObject extends CsjAd {

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    TTSphObject(Context context, VfSlot slot) {
        super(context, slot);
    }

    /**
     * onTimeOver is never called, because this stub has no countdown. Closing the ad reports
     * onSkip instead.
     */
    public void setSplashInteractionListener(VfInteractionListener l) {
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onShow(plain.view, 0);
            }

            @Override
            public void onAdClick() {
                l.onClicked(plain.view, 0);
            }

            @Override
            public void onAdClose() {
                l.onSkip();
            }
        };
    }

    public View getSplashView() {
        return plain.getAdView();
    }
}
