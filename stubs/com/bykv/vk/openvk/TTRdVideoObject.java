// Stand-in for the CSJ SDK reward video ad (com.bykv.vk.openvk.TTRdVideoObject): shown in its reward activity, rewarded when shown.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.PlainAd;
import standin.RewardActivity;

public class TTRdVideoObject extends CsjAd {

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRdVideoObject(Context context, VfSlot slot) {
        super(context, slot);
        plain.reward = true;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener l) {
        plain.onUsed = l::onVideoError;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onShow();
            }

            @Override
            public void onAdClick() {
                l.onVideoBarClick();
            }

            @Override
            public void onReward() {
                l.onVideoComplete();
                l.onRewardArrived(true, 0, new Bundle());
                l.onRdVerify(true, 1, "", 0, "");
            }

            @Override
            public void onAdClose() {
                l.onClose();
            }
        };
    }

    /** No play-again round here. */
    public void setRewardPlayAgainInteractionListener(RdVrInteractionListener l) {
    }

    public int getRdVideoVrType() {
        return 0;
    }

    public void showRdVideoVr(Activity activity) {
        RewardActivity.open(activity, TTRewardVideoActivity.class, plain);
    }
}
