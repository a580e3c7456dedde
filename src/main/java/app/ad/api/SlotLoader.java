package app.ad.api;

import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.SceneInfo;

/**
 * Loads one slot (page type) of one ad type.
 */
public interface SlotLoader<T> {

    void load(boolean preload, SceneInfo sceneInfo, MediationAdListener<T> listener);

    /**
     * Number of valid cached materials.
     */
    int getCount();
}
