package com.xyz.sdk.e.mediation.source;

/**
 * Self-rendered interstitial: the app lays it out like an embedded material.
 */
public interface ISRInterstitialMaterial extends IEmbeddedMaterial {
}
