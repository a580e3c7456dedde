/*
 * Loads express draw ads from the ad SDK and reports them through the caller's LoadCallback.
 * newSlot builds the request from the RequestContext, taking the ad count from showSource and the
 * orientation from sequence. It adds sequence and prime-rit fields only for non-preload requests
 * when the stored KEY_ADV_DROP_OPEN flag is true. The SDK listener then forwards errors as a
 * LoadMaterialError wrapping a CSJLoadMaterialError, or wraps each returned object in
 * ExpressDrawMaterial via toDrawMaterials.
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
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲Draw模板广告获取逻辑
 */
public class DrawMaterialLoader implements MaterialLoader<ExpressDrawMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext, final LoadCallback<ExpressDrawMaterial> callback) {
        TTVfSdk.getVfManager().createVfNative(context).loadExpressDrawVf(newSlot(requestContext), new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int code, String message) {
                CSJLoadMaterialError targetError = new CSJLoadMaterialError(code, message);
                LoadMaterialError materialError = new LoadMaterialError(code, message, targetError);
                callback.onError(materialError);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                List<ExpressDrawMaterial> materials = toDrawMaterials(requestContext, list);
                callback.onSuccess(materials);
            }
        });
    }

    /**
     * Both branches share the code id, the 1080 by 1920 image size, deep link support, the ad
     * count and the orientation; orientation is 2 only when sequence is 2, so sequence 0 or 1 both
     * give 1.
     */
    private VfSlot newSlot(RequestContext context) {
        VfSlot vf;
        // The flag defaults to false when absent, and preload requests never take the first
        // branch.
        if(!context.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(),
                "KEY_ADV_DROP_OPEN", false)){
            vf = new VfSlot.Builder()
                    .setCodeId(context.pageType)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .setAdCount(context.showSource)
                    .setAdloadSeq(context.priority)
                    .setPrimeRit(context.sourceChannel)
                    .setOrientation(context.sequence != 2 ? 1 : 2)
                    .build();
        } else {
            vf = new VfSlot.Builder()
                    .setCodeId(context.pageType)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .setAdCount(context.showSource)
                    .setOrientation(context.sequence != 2 ? 1 : 2)
                    .build();
        }
        return vf;
    }

    private List<ExpressDrawMaterial> toDrawMaterials(RequestContext context, List<TTNtExpressObject> ads) {
        // Null or empty input yields null, which the listener passes to onSuccess unchanged.
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<ExpressDrawMaterial> materials = new ArrayList<>(ads.size());
        for (TTNtExpressObject ad : ads) { // 1个广告对应1个该对象
            ExpressDrawMaterial material = new ExpressDrawMaterial(ad);
            // Materials whose type is -1 are dropped, so the returned list can be shorter than the
            // input.
            if (material.getMaterialType() != -1) {
                materials.add(material);
            }
        }
        return materials;
    }
}
