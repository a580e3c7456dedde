// Stand-in for the Mintegral SDK splash (com.mbridge.msdk.out.MBSplashHandler): preLoad answers with one campaign for the unit id; show puts it in a container.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.ViewGroup;

import standin.PlainAd;

public class MBSplashHandler {
    private final Context context;
    private final String unitId;
    private MBSplashLoadListener listener;
    private MBSplashShowListener showListener;
    private Campaign campaign;

    public MBSplashHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener l) {
        listener = l;
    }

    public void preLoad() {
        campaign = new Campaign(context, unitId);
        PlainAd.post(() -> listener.onLoadSuccessed(campaign));
    }

    public void preLoadByToken(String token) {
        preLoad();
    }

    public void setSplashShowListener(MBSplashShowListener l) {
        showListener = l;
    }

    /** Shows the loaded ad in container; closing it dismisses the splash. */
    public void show(ViewGroup container) {
        campaign.plain.listener = new PlainAd.Listener() {
            @Override
            public void onAdShow() {
                showListener.onShowSuccessed();
            }

            @Override
            public void onAdClick() {
                showListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                showListener.onDismiss();
            }
        };
        campaign.plain.showIn(container);
    }
}
