package com.xyz.sdk.e.mediation.api;

/**
 * An ad delivered to the app.
 */
public interface IMaterial {

    /**
     * Encoded value info of this ad (pgtype, game type, ad type, platform, price).
     */
    String getAdValueParamInfo();

    String getCoinRange();
}
