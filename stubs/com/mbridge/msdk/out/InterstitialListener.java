// Stand-in for the Mintegral SDK interstitial listener (com.mbridge.msdk.out.InterstitialListener).
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onLoadSuccess();

    void onLoadFailed(String msg);

    void onAdShow();

    void onShowFail(String msg);

    void onAdClicked();

    void onVideoComplete();

    void onAdClose();
}
