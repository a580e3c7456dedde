// Shared part of the Kuaishou SDK ad stand-ins: one ad built from the scene's position id, priced at PlainAd.ecpm.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

class KsAd {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    KsAd(KsScene scene) {
        plain.build(KsAdSDK.context, "Kuaishou", String.valueOf(scene.posId), null, null);
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    public void setBidEcpm(int ecpm) {
    }

    /** The plain ad view, made with context when the SDK has none yet. */
    View view(Context context) {
        if (plain.context == null) plain.context = context;
        return plain.getAdView();
    }
}
