// Shared part of the CSJ SDK ad object stand-ins: one ad built from the request's code id, priced at PlainAd.ecpm.
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.PlainAd;

class CsjAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    CsjAd(Context context, VfSlot slot) {
        plain.build(context, "CSJ", slot.codeId, null, null);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", PlainAd.ecpm);
        return info;
    }

    /** Not a download ad (4 would be one). */
    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winner) {
    }
}
