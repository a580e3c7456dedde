// Stand-in for the Mintegral SDK reward video (com.mbridge.msdk.out.MBRewardVideoHandler): load succeeds for the unit id.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.PlainAd;

public class MBRewardVideoHandler {
    protected final String unitId;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
    }

    public void load() {
        PlainAd.post(() -> {
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }
}
