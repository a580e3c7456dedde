/*
 * Wraps a loaded WindInterstitialAd as an interstitial material. show stores the caller's listener
 * and plays the ad. The loader's SDK listener then calls onShown, onClicked and onClosed, and each
 * of them notifies the base interaction listener first and the stored listener after it, if one
 * was given.
 */
package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import app.ad.material.InterstitialMaterial;

public class SigmobInterstitialMaterial extends InterstitialMaterial {

    public WindInterstitialAd interstitialAd;
    public IInterstitialListener listener;

    public SigmobInterstitialMaterial(WindInterstitialAd interstitialAd) {
        super(SigmobInterstitialMapper.toMaterial(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.listener = listener;
        // The exposure count rises on every show call, before the SDK reports the ad on screen.
        increaseExposedCount();
        interstitialAd.show(activity, null);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    /* Events of the shown ad, forwarded by the loader's SDK listener. */

    public void onShown() {
        getInteractionListener().onAdShow();
        if (listener != null) listener.onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
        if (listener != null) listener.onAdClick();
    }

    public void onClosed() {
        getInteractionListener().onAdClose();
        if (listener != null) listener.onAdClose();
    }
}
