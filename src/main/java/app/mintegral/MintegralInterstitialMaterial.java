package app.mintegral;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import app.ad.material.InterstitialMaterial;

/**
 * A loaded Mintegral interstitial or interstitial video; show runs the handler's show, and the
 * loader's SDK listener forwards the events here.
 */
public class MintegralInterstitialMaterial extends InterstitialMaterial {

    public Runnable showAction;
    public IInterstitialListener listener;

    public MintegralInterstitialMaterial(Runnable showAction) {
        super(new MintegralAdInfo());
        this.showAction = showAction;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.listener = listener;
        increaseExposedCount();
        showAction.run();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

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
