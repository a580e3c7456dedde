// Stand-in for the Mintegral SDK bidding interstitial video (com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler): loads by bid token.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBInterstitialVideoHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load();
    }
}
