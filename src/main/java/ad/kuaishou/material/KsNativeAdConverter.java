package ad.kuaishou.material;

import app.ad.api.AdMaterial;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * Fills a KsAdInfo from a Kuaishou native ad: description, app name, source and first image.
 */
public class KsNativeAdConverter {

    public static AdMaterial convert(KsNativeAd ad) {
        KsAdInfo info = new KsAdInfo();
        info.setDescription(ad.getAdDescription());
        info.setBrandName(ad.getAppName());
        info.setSourceName(ad.getAdSource());
        List<KsImage> images = ad.getImageList();
        if (images != null && !images.isEmpty()) {
            info.setImageUrl(images.get(0).getImageUrl());
        }
        return info;
    }
}
