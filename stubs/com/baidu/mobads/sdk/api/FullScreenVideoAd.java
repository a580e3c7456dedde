// Stand-in for the Baidu SDK full-screen video ad (com.baidu.mobads.sdk.api.FullScreenVideoAd): one ad for the ad place id, shown from the loading context.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.PlainAd;
import standin.PlainAds;

public class FullScreenVideoAd extends BaiduAd {

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void playCompletion();

        void onAdClose(float playScale);
    }

    private final FullScreenVideoAdListener listener;
    private boolean shown;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener l, boolean useSurfaceView) {
        super(context, adPlaceId);
        listener = l;
        plain.onUsed = () -> l.onAdFailed("ad already shown");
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
                l.onAdClose(1f);
            }
        };
    }

    public void load() {
        PlainAd.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** Ready until shown. */
    public boolean isReady() {
        return !shown;
    }

    /** Over the loading context when it is an activity, else in the ad activity. */
    public void show() {
        shown = true;
        PlainAds.show(plain, plain.context);
    }
}
