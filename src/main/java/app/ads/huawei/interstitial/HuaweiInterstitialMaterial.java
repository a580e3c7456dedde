package app.ads.huawei.interstitial;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ads.huawei.HuaweiAdInfo;

import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

/**
 * A loaded Huawei interstitial; the loader's SDK listener forwards its events here.
 */
public class HuaweiInterstitialMaterial extends InterstitialMaterial {

    public InterstitialAd interstitialAd;
    public IInterstitialListener listener;

    public HuaweiInterstitialMaterial(InterstitialAd interstitialAd) {
        super(new HuaweiAdInfo());
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        this.listener = listener;
        increaseExposedCount();
        interstitialAd.show(activity);
    }

    @Override
    public int getMaterialType() {
        return 7;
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
