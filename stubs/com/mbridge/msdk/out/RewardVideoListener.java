// Stand-in for the Mintegral SDK reward video listener (com.mbridge.msdk.out.RewardVideoListener).
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String msg);

    void onAdShow();

    void onShowFail(String msg);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
