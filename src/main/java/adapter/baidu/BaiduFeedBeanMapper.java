package adapter.baidu;

import app.ad.api.AdMaterial;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Fills a BaiduMaterialInfo from a Baidu native ad: title, description and main image.
 */
public class BaiduFeedBeanMapper {

    public static AdMaterial toBean(NativeResponse response) {
        BaiduMaterialInfo info = new BaiduMaterialInfo();
        info.setTitle(response.getTitle());
        info.setDescription(response.getDesc());
        info.setImageUrl(response.getImageUrl());
        return info;
    }
}
