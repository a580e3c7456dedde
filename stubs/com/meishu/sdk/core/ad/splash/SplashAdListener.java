// Stand-in for the Meishu SDK's splash listener (com.meishu.sdk.core.ad.splash.SplashAdListener).
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdError;
import com.meishu.sdk.core.loader.Click;

import standin.PlainAd;

public interface SplashAdListener extends PlainAd.Listener {
    void onAdLoadSuccess();

    void onAdLoadError(AdError error);

    void onAdShow();

    void onAdShowError(AdError error);

    void onAdClicked(Click click);

    void onAdDismiss();

    @Override
    default void onAdClick() {
        onAdClicked(new Click());
    }

    @Override
    default void onAdClose() {
        onAdDismiss();
    }
}
