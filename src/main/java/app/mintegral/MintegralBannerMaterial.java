package app.mintegral;

import com.mbridge.msdk.out.MBBannerView;
import com.xyz.sdk.e.source.common.ViewBannerMaterial;

/**
 * A loaded Mintegral banner, shown in a window over the activity or in a container; the loader's
 * SDK listener forwards its events here.
 */
public class MintegralBannerMaterial extends ViewBannerMaterial {

    public MintegralBannerMaterial(MBBannerView bannerView) {
        super(bannerView, new MintegralAdInfo());
    }
}
