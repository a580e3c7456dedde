// Stand-in for the Mintegral SDK splash (com.mbridge.msdk.out.MBSplashHandler): preLoad answers with one campaign for the unit id.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.PlainAd;

public class MBSplashHandler {
    private final Context context;
    private final String unitId;
    private MBSplashLoadListener listener;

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
        Campaign campaign = new Campaign(context, unitId);
        PlainAd.post(() -> listener.onLoadSuccessed(campaign));
    }
}
