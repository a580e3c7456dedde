// Stand-in for the Mintegral SDK native listeners (com.mbridge.msdk.out.NativeListener).
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String msg);

        void onAdLoadError(String msg, int code);

        void onAdClick(Campaign campaign);

        void onLoggingImpression(int adSourceType);
    }

    /** The stand-in ads download nothing. */
    public interface NativeTrackingListener {
        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onInstallFinish(Campaign campaign);
    }
}
