package ad.kuaishou.material;

import app.ad.api.AdMaterial;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * The bean of a Kuaishou full-screen video ad; the SDK exposes no content of it.
 */
public class KsFullScreenVideoAdParser {

    public static AdMaterial parse(KsFullScreenVideoAd ad) {
        return new KsAdInfo();
    }
}
