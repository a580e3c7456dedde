package app.ads.huawei.banner;

import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.e.source.common.ViewBannerMaterial;

import app.ads.huawei.HuaweiAdInfo;

/**
 * A loaded Huawei banner, shown in a window over the activity or in a container; the loader's
 * SDK listener forwards its events here.
 */
public class HuaweiBannerMaterial extends ViewBannerMaterial {

    public HuaweiBannerMaterial(PPSBannerView bannerView) {
        super(bannerView, new HuaweiAdInfo());
    }
}
