// Stand-in for the GDT SDK splash (com.qq.e.ads.splash.SplashAD): fetchAdOnly loads one ad, showAd puts it in the container; closing it dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;

import standin.PlainAd;

public class SplashAD {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener l, int fetchDelay) {
        listener = l;
        plain.build(context, "GDT", posId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADPresent();
                l.onADExposure();
            }

            @Override
            public void onAdClick() {
                l.onADClicked();
            }

            @Override
            public void onAdClose() {
                l.onADDismissed();
            }
        }, null);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    /** A splash ad gives no reward here. */
    public void setRewardListener(ADRewardListener rewardListener) {
    }

    /** Loaded ads stay valid for half an hour. */
    public void fetchAdOnly() {
        PlainAd.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L));
    }

    public void showAd(ViewGroup container) {
        plain.showIn(container);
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
