package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.SplashAd;

/**
 * The bean of a Baidu splash; the SDK exposes no content of it.
 */
public class SplashInfoParser {

    public static AdMaterial parse(SplashAd ad) {
        return new BaiduMaterialInfo();
    }
}
