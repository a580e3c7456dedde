// Stand-in for the Mintegral SDK bid answer (com.mbridge.msdk.mbbid.out.BidResponsed): a token naming the placement and unit.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String bidToken;

    BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }

    /** The bid price in yuan (PlainAd.ecpm is in cents). */
    public String getPrice() {
        return String.valueOf(standin.PlainAd.ecpm / 100.0);
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
