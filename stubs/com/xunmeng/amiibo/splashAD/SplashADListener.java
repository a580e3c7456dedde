// Stand-in for the PDD ad SDK's splash listener (com.xunmeng.amiibo.splashAD.SplashADListener).
package com.xunmeng.amiibo.splashAD;

import standin.PlainAd;

public interface SplashADListener extends PlainAd.Listener {
    void onAdShow();

    void onAdDismiss();

    void onAdError(int code);

    void onAdClicked();

    @Override
    default void onAdClick() {
        onAdClicked();
    }

    @Override
    default void onAdClose() {
        onAdDismiss();
    }
}
