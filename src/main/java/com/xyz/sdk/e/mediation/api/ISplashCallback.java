/*
 * Callbacks for a splash ad's life: presentation with its material, click, skip, dismissal,
 * reward, coin range, error and timeout.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.ISplashMaterial;

public interface ISplashCallback {

    void onAdDismiss();

    void onAdPresent(ISplashMaterial material);

    void onError();

    void onTimeout();

    void onAdClick();

    void onAdSkip();

    void onReward();

    void onCoinRange(String coinRange);
}
