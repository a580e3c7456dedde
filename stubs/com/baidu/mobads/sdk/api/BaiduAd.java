// Shared part of the Baidu SDK ad stand-ins: one ad built from the ad place id, priced at PlainAd.ecpm.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.PlainAd;

class BaiduAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    BaiduAd(Context context, String adPlaceId) {
        plain.build(context, "Baidu", adPlaceId, null, null);
    }

    public String getECPMLevel() {
        return String.valueOf(PlainAd.ecpm);
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
