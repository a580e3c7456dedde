// Stand-in for the Mintegral SDK advanced native ad (com.mbridge.msdk.out.MBNativeAdvancedHandler): a load puts the plain ad view in its view group; on screen it logs an impression.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlainAd;

public class MBNativeAdvancedHandler {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();
    private final FrameLayout group;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        group = new FrameLayout(context);
        plain.build(context, "Mintegral", unitId, null, null);
    }

    public void setNativeViewSize(int widthDp, int heightDp) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int intervalSeconds) {
    }

    public void setAdListener(NativeAdvancedAdListener l) {
        listener = l;
        plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                l.onLogImpression();
            }

            @Override
            public void onAdClick() {
                l.onClick();
            }

            @Override
            public void onAdClose() {
                l.onClose();
            }
        };
    }

    public ViewGroup getAdViewGroup() {
        return group;
    }

    public void load() {
        if (plain.view == null) group.addView(plain.getAdView());
        PlainAd.post(listener::onLoadSuccessed);
    }

    public void loadByToken(String token) {
        load();
    }

    public void release() {
        group.removeAllViews();
    }
}
