package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

/**
 * The bean of a Baidu full-screen video; the SDK exposes no content of it.
 */
public class BaiduFullScreenBeanMapper {

    public static AdMaterial toBean(FullScreenVideoAd ad) {
        return new BaiduMaterialInfo();
    }
}
