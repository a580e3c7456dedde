package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

/**
 * The bean of a Baidu express interstitial; the SDK exposes no content of it.
 */
public class BaiduExpressBeanMapper {

    public static AdMaterial toBean(ExpressInterstitialAd ad) {
        return new BaiduMaterialInfo();
    }
}
