// Stand-in for the Sigmob SDK splash listener (com.sigmob.windad.Splash.WindSplashADListener).
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdShow(String placementId);

    void onSplashAdClick(String placementId);

    void onSplashCardClick(String placementId);

    void onSplashAdClose(String placementId);

    void onSplashAdMuteChange(boolean isMute, String placementId);
}
