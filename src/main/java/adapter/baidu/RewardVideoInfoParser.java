package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * The bean of a Baidu reward video; the SDK exposes no content of it.
 */
public class RewardVideoInfoParser {

    public static AdMaterial parse(RewardVideoAd ad) {
        return new BaiduMaterialInfo();
    }
}
