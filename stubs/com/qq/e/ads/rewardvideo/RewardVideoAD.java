// Stand-in for the GDT SDK reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): one ad for the position id, rewarded when shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.PlainAd;
import standin.RewardActivity;

public class RewardVideoAD {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener l) {
        listener = l;
        plain.reward = true;
        plain.onUsed = () -> l.onError(new AdError());
        plain.build(context, "GDT", posId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADShow();
                l.onADExpose();
            }

            @Override
            public void onAdClick() {
                l.onADClick();
            }

            @Override
            public void onReward() {
                l.onVideoComplete();
                l.onReward(new HashMap<>());
            }

            @Override
            public void onAdClose() {
                l.onADClose();
            }
        }, null);
    }

    public void loadAD() {
        PlainAd.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Valid until shown. */
    public boolean isValid() {
        return !shown;
    }

    /** In its reward activity, started from the loading context. */
    public void showAD() {
        shown = true;
        RewardActivity.open(plain.context, RewardvideoPortraitADActivity.class, plain);
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(PlainAd.ecpm);
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
