/*
 * Callbacks for a shown splash ad: show, close, reward, click and skip.
 */
package com.xyz.sdk.e.mediation.api;

public interface ISplashShowback {

    void onShow();

    void onClose();

    void onReward();

    void onAdClick();

    void onAdSkip();
}
