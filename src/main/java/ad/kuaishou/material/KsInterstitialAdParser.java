package ad.kuaishou.material;

import app.ad.api.AdMaterial;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * The bean of a Kuaishou interstitial ad; the SDK exposes no content of it.
 */
public class KsInterstitialAdParser {

    public static AdMaterial parse(KsInterstitialAd ad) {
        return new KsAdInfo();
    }
}
