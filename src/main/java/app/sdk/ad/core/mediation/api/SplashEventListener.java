package app.sdk.ad.core.mediation.api;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Events of a splash round, from the waterfalls to the splash loader that runs them.
 */
public interface SplashEventListener {

    /**
     * The round picked this material (null when none) to show in the container.
     */
    void onMaterialReady(SplashMaterial material, ViewGroup container);

    /**
     * The material is being shown in the container; returns whether it was accepted.
     */
    boolean onAdShow(ViewGroup container, SplashMaterial material);

    void beforeShow();

    /**
     * A network filled one of the round's requests.
     */
    default void onAdFilled() {
    }

    void onAdPresent(ISplashMaterial material);

    void onAdClick();

    void onAdSkip();

    void onAdDismiss();

    void onError();

    void onCoinRange(String coinRange);

    void onReward();

    void onTimeout();
}
