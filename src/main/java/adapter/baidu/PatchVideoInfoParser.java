package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.PatchVideoNative;

/**
 * The bean of a Baidu patch video; the SDK exposes no content of it.
 */
public class PatchVideoInfoParser {

    public static AdMaterial parse(PatchVideoNative ad) {
        return new BaiduMaterialInfo();
    }
}
