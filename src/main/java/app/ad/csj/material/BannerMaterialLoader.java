/*
 * Requests one express banner ad from the ad SDK and hands the result to the caller's
 * LoadCallback. load converts the requested size from pixels to dp and builds a slot, then starts
 * the banner load. The slot gets extra sequence and prime-rit fields only for non-preload requests
 * when the stored KEY_ADV_DROP_OPEN flag is true. The SDK listener then either wraps the error
 * code and message into a LoadMaterialError, or turns each returned express object into an
 * ExpressAdMaterial through toBannerMaterials.
 */
package app.ad.csj.material;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 广告获取逻辑
 */
public class BannerMaterialLoader implements MaterialLoader<IBannerMaterial> {

    /**
     * Looked up once per loader instance through CM and used only for the px-to-dp conversion of
     * the requested size.
     */
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<IBannerMaterial> callback) {
        final TTVfNative ttVfNative = TTVfSdk.getVfManager().createVfNative(context);
        String codeId = requestContext.pageType;
        // The requested width and height arrive in pixels in clickCount and maxCount, and the slot
        // takes dp, so both are converted before any size check.
        float realExpectedW = densityUtils.px2dp(context, requestContext.clickCount);
        float realExpectedH = densityUtils.px2dp(context, requestContext.maxCount);
        // A width of zero or below, or a negative height, replaces both values with 320 by 80; for
        // example, clickCount 0 gives width 0, and the height is overwritten too even if it was
        // valid.
        if (realExpectedW <= 0 || realExpectedH < 0) { // 尺寸无效时使用默认尺寸
            realExpectedW = 320;
            realExpectedH = 80;
        }

        TTVfNative.NtExpressVfListener listener = new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int error, String message) {
                CSJLoadMaterialError targetError = new CSJLoadMaterialError(error, message);
                LoadMaterialError materialError = new LoadMaterialError(error, message, targetError);
                callback.onError(materialError);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                List<IBannerMaterial> materials = toBannerMaterials(requestContext, ads);
                callback.onSuccess(materials);
            }
        };

        VfSlot vf;
        // The flag is read from shared preferences through the core context and defaults to false
        // when absent; preload requests never reach it and always take the shorter slot below.
        if(!requestContext.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(),
                "KEY_ADV_DROP_OPEN", false)){
            vf = new VfSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(realExpectedW, realExpectedH)
                    .setImageAcceptedSize(228, 150)
                    .setSupportDeepLink(true)
                    .setAdloadSeq(requestContext.priority)
                    .setPrimeRit(requestContext.sourceChannel)
                    .setAdCount(1)
                    .build();
        } else {
            vf = new VfSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(realExpectedW, realExpectedH)
                    .setImageAcceptedSize(228, 150)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        ttVfNative.loadBnExpressVb(vf, listener);
    }

    private List<IBannerMaterial> toBannerMaterials(RequestContext context, List<TTNtExpressObject> ads) {
        // With null or no ads this returns null, so onSuccess receives null rather than an empty
        // list.
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<IBannerMaterial> materials = new ArrayList<>(ads.size());
        for (TTNtExpressObject ad : ads) { // 1个广告对应1个该对象
            materials.add(new ExpressAdMaterial(ad));
        }
        return materials;
    }

}
