package ad.kuaishou.material;

import app.ad.api.AdMaterial;

import com.kwad.sdk.api.KsDrawAd;

/**
 * The bean of a Kuaishou draw video ad; the SDK exposes no content of it.
 */
public class KsDrawAdConverter {

    public static AdMaterial convert(KsDrawAd ad) {
        return new KsAdInfo();
    }
}
