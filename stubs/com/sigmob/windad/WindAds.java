// Stand-in for the Sigmob SDK entry (com.sigmob.windad.WindAds): starting succeeds and keeps the options.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    public WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions adOptions) {
        options = adOptions;
        return true;
    }
}
