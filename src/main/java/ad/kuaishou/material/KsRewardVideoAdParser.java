package ad.kuaishou.material;

import app.ad.api.AdMaterial;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * The bean of a Kuaishou reward video ad; the SDK exposes no content of it.
 */
public class KsRewardVideoAdParser {

    public static AdMaterial parse(KsRewardVideoAd ad) {
        return new KsAdInfo();
    }
}
