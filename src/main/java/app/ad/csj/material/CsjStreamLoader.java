package app.ad.csj.material;

import android.content.Context;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

/**
 * Loads native stream ads and wraps each returned TTVfObject as a CsjNativeMaterial.
 */
public class CsjStreamLoader implements MaterialLoader<CsjNativeMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<CsjNativeMaterial> callback) {
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(context);

        String slotId = requestContext.pageType;

        // The requested ad count comes from showSource and the slot code id from pageType, and
        // both are passed to the slot unchanged.
        int adCount = requestContext.showSource;

        VfSlot adSlot;

        // Only non-preload requests with the stored KEY_ADV_DROP_OPEN flag true (default false)
        // add priority as the load sequence and sourceChannel as the prime rit.
        if (!requestContext.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false)) {
            adSlot = new VfSlot.Builder()
                    .setCodeId(slotId)
                    .setImageAcceptedSize(640, 320)
                    .setAdloadSeq(requestContext.priority)
                    .setPrimeRit(requestContext.sourceChannel)
                    .setSupportDeepLink(true)
                    .setAdCount(adCount)
                    .build();
        } else {
            adSlot = new VfSlot.Builder()
                    .setCodeId(slotId)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(adCount)
                    .build();
        }

        mTTAdNative.loadStream(adSlot, new TTVfNative.VfListListener() {
            @Override
            public void onError(int code, String message) {
                LoadMaterialError error = new LoadMaterialError(code, message);
                callback.onError(error);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> ads) {
                List<CsjNativeMaterial> list = buildMaterials(requestContext, ads);
                // A null list means no ads came back, and it is reported as failure code -1 rather
                // than as an empty success.
                if (list != null) {
                    callback.onSuccess(list);
                } else {
                    LoadMaterialError error = new LoadMaterialError(-1, "no data back");
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Unlike the express loader, no ad is filtered by material type. Null or empty input returns
     * null.
     */
    private List<CsjNativeMaterial> buildMaterials(RequestContext context, List<TTVfObject> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<CsjNativeMaterial> list = new ArrayList<>();

        for (TTVfObject ad : ads) {
            CsjNativeMaterial material = new CsjNativeMaterial(ad);
            list.add(material);
        }

        return list;
    }
}
