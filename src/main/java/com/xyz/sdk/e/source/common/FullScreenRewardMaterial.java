/*
 * playVideo counts an exposure, installs a fresh InteractionCallback, clears the reward flag and
 * asks the shower to present the video. notifyReward only records the reward, and notifyClose
 * turns that flag into the result sent to the reward listener.
 */
package com.xyz.sdk.e.source.common;

import android.app.Activity;

import app.ad.splash.AdInfo;

import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * A reward video the network SDK shows over the activity. The result goes out on close: 1 when the
 * SDK reported the reward, 2 otherwise.
 */
public class FullScreenRewardMaterial extends BaseRewardVideoMaterial {

    public Shower shower;
    public boolean rewarded;

    public FullScreenRewardMaterial() {
        this(new AdInfo());
    }

    public FullScreenRewardMaterial(AdInfo info) {
        super(info);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void playVideo(Activity activity) {
        increaseExposedCount();
        setInteractionListener(new InteractionCallback());
        // Cleared on each play so that a reward from an earlier showing cannot carry over.
        rewarded = false;
        shower.show(activity);
    }

    public void notifyShow() {
        getInteractionListener().onAdShow();
    }

    public void notifyClick() {
        getInteractionListener().onAdClick();
    }

    public void notifyReward() {
        rewarded = true;
    }

    public void notifyClose() {
        getInteractionListener().onAdClose();
        if (rewardVideoListener != null) {
            // Reward then close gives type 1, for which isVerified is true; close without a reward
            // gives type 2.
            rewardVideoListener.onComplete(new RewardVideoResult(rewarded ? 1 : 2));
        }
    }
}
