package app.ad.api;

import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.SplashMaterial;

/**
 * Events of one network splash load.
 */
public interface SplashCallback {

    void onLoaded(ViewGroup viewGroup, SplashMaterial material);

    void onError(int code, String msg);

    /**
     * @return whether the ad may be shown
     */
    boolean onShow(ViewGroup viewGroup, SplashMaterial material);

    void onClick();

    void onSkip();

    void onDismiss();

    void onClose();

    void onComplete();

    void onRewarded();

    void onTick(long timeout);
}
