package app.ad.csj.material;

import app.ad.api.AdMaterial;

/**
 * Info of the CSJ ads whose SDK object carries no material data of its own (full-screen video,
 * reward video, splash): an empty info of level 1, filled by the core as the request goes.
 */
public class CsjAdInfoFactory extends BaseNativeFactory {

    public static AdMaterial create(Object ad) {
        CsjAdParams params = new CsjAdParams();
        params.setLevel(1);
        return params;
    }
}
