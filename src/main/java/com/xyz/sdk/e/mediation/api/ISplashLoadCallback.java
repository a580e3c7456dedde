package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Splash callback for a request-only load: the material is handed back instead of shown.
 */
public interface ISplashLoadCallback extends ISplashCallback {

    void onLoadBack(SplashMaterial splashMaterial);
}
