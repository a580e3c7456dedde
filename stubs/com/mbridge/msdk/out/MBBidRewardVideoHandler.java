// Stand-in for the Mintegral SDK bidding reward video (com.mbridge.msdk.out.MBBidRewardVideoHandler): loads by bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load();
    }
}
