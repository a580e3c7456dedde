// Stand-in for the Baidu SDK patch video ad (com.baidu.mobads.sdk.api.PatchVideoNative): requestAd puts the plain ad view in the given layout.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.PlainAd;

public class PatchVideoNative extends BaiduAd {

    public interface IPatchVideoNativeListener {
        void onAdLoad(String info);

        void onAdFailed(int code, String msg);

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void playError();
    }

    private final ViewGroup layout;
    private final IPatchVideoNativeListener listener;

    public PatchVideoNative(Context context, String adPlaceId, ViewGroup layout, IPatchVideoNativeListener l) {
        super(context, adPlaceId);
        this.layout = layout;
        listener = l;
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
            public void onAdClose() {
                l.playCompletion();
            }
        };
    }

    /**
     * The plain ad view goes into the layout at once, before onAdLoad is posted, and no video
     * plays. In the Baidu SDK a patch video is fetched first and its video then plays.
     */
    public void requestAd(RequestParameters params) {
        plain.showIn(layout);
        PlainAd.post(() -> listener.onAdLoad(plain.slotId));
    }
}
