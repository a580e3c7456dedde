/*
 * Wraps a loaded Huawei InterstitialAd as a full-screen interstitial material. The constructor
 * hands the ad's show method to the base class as its shower, and the onShown, onClicked and
 * onClosed hooks pass the SDK's events on to the base notify methods.
 */
package app.ads.huawei.interstitial;

import app.ads.huawei.HuaweiAdInfo;

import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

/**
 * A loaded Huawei interstitial; the loader's SDK listener forwards its events here.
 */
public class HuaweiInterstitialMaterial extends FullScreenInterstitialMaterial {

    public InterstitialAd interstitialAd;

    public HuaweiInterstitialMaterial(InterstitialAd interstitialAd) {
        super(new HuaweiAdInfo());
        this.interstitialAd = interstitialAd;
        shower = interstitialAd::show;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    public void onShown() {
        notifyShow();
    }

    public void onClicked() {
        notifyClick();
    }

    public void onClosed() {
        notifyClose();
    }
}
