package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

public interface MediationAdListener<T> {

    /**
     * @return false when the app does not use the material, which then goes back to the cache
     */
    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}
