// Stand-in for the GDT SDK express ad view (com.qq.e.ads.nativ.NativeExpressADView): render() puts the plain ad view in it; closing removes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAd;

public class NativeExpressADView extends FrameLayout {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener l) {
        super(context);
        listener = l;
        plain.build(context, "GDT", posId, new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onADExposure(NativeExpressADView.this);
            }

            @Override
            public void onAdClick() {
                l.onADClicked(NativeExpressADView.this);
            }

            @Override
            public void onAdClose() {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(NativeExpressADView.this);
                l.onADClosed(NativeExpressADView.this);
            }
        }, null);
    }

    public void render() {
        if (plain.view == null) addView(plain.getAdView());
        PlainAd.post(() -> listener.onRenderSuccess(this));
    }

    /** No app download behind the stand-in ad. */
    public String getApkInfoUrl() {
        return null;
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
