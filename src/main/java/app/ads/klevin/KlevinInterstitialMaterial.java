/*
 * Wraps a Klevin InterstitialAd and acts as its AdListener. show stores the caller's listener,
 * counts an exposure, attaches this object and starts the ad. After that, each show, click and
 * close event goes first to the material's interaction listener and then to the stored caller
 * listener, if there is one.
 */
package app.ads.klevin;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ad.splash.AdInfo;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.KlevinAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

/**
 * A loaded Klevin interstitial; it listens to the ad's events itself.
 */
public class KlevinInterstitialMaterial extends InterstitialMaterial implements KlevinAd.AdListener {

    public InterstitialAd interstitialAd;
    /**
     * Only show sets this, so it stays null until then, which is why the callbacks check it for
     * null.
     */
    public IInterstitialListener listener;

    public KlevinInterstitialMaterial(InterstitialAd interstitialAd) {
        super(new AdInfo());
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.listener = listener;
        // The exposure is counted when the show is requested, before the SDK reports onAdShow.
        increaseExposedCount();
        interstitialAd.setListener(this);
        interstitialAd.show(activity);
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(interstitialAd.getECPM());
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void onAdShow() {
        getInteractionListener().onAdShow();
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onAdClick() {
        getInteractionListener().onAdClick();
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void onAdClosed() {
        getInteractionListener().onAdClose();
        if (listener != null) listener.onAdClose();
    }

    @Override
    public void onAdError(int code, String msg) {
    }
}
