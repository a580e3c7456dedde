// Stand-in for the Mintegral SDK reward video (com.mbridge.msdk.out.MBRewardVideoHandler): load succeeds for the unit id; show plays it over the activity, rewarded when shown.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.PlainAd;
import standin.PlainAds;

public class MBRewardVideoHandler {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    protected final String unitId;
    private final Context context;
    private RewardVideoListener listener;
    private boolean completed;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
        plain.reward = true;
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
        plain.onUsed = () -> l.onShowFail("ad already shown");
    }

    public void load() {
        plain.build(context, "Mintegral", unitId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onVideoAdClicked(unitId);
            }

            @Override
            public void onReward() {
                completed = true;
                listener.onVideoComplete(unitId);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose(completed, "", 0);
            }
        }, () -> {
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public void show() {
        PlainAds.show(plain, context);
    }
}
