// Stand-in for the Mintegral SDK ad (com.mbridge.msdk.out.Campaign): an image ad built from the unit id.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.PlainAd;

public class Campaign {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    Campaign(Context context, String unitId) {
        plain.build(context, "Mintegral", unitId, null, null);
    }

    public String getImageUrl() {
        return null;
    }

    /** 0: not a video. */
    public int getVideoLength() {
        return 0;
    }
}
