/*
 * Loads native ads for one request and wraps each returned ad object in a ToutiaoNativeMaterial.
 * load builds a slot from the request context and asks the ad manager for native ads. It then
 * reports either an error or the wrapped list to the callback.
 */
package app.ad.csj.material;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoNativeLoader implements MaterialLoader<ToutiaoNativeMaterial> {

    @Override
    public void load(Context context, final RequestContext ctx, final LoadCallback<ToutiaoNativeMaterial> callback) {
        VfSlot slot;
        // Load sequence and prime rit are only set for non-preload requests when the stored
        // KEY_ADV_DROP_OPEN flag is true; the flag defaults to false.
        if (!ctx.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false)) {
            slot = new VfSlot.Builder()
                    .setCodeId(ctx.pageType)
                    .setImageAcceptedSize(1920, 1080)
                    .setNativeAdType(2)
                    .setAdloadSeq(ctx.priority)
                    .setPrimeRit(ctx.sourceChannel)
                    .build();
        } else {
            slot = new VfSlot.Builder()
                    .setCodeId(ctx.pageType)
                    .setImageAcceptedSize(1920, 1080)
                    .setNativeAdType(2)
                    .build();
        }
        // A new native loader is created on each call from the given context.
        TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(context);
        vfNative.loadNativeVn(slot, new TTVfNative.NtVfListener() {

            @Override
            public void onError(int code, String msg) {
                callback.onError(new LoadMaterialError(code, msg));
            }

            @Override
            public void onDrawVfLoad(List<TTNtObject> ads) {
                // A null or empty result is reported as error -1 rather than as an empty success.
                if (ads == null || ads.isEmpty()) {
                    LoadMaterialError err = new LoadMaterialError(-1, "no data back");
                    callback.onError(err);
                    return;
                }
                List<ToutiaoNativeMaterial> list = wrapNativeObjects(ctx, ads);
                callback.onSuccess(list);
            }
        });
    }

    /**
     * The SDK order is kept. Each wrap runs NativeMaterialParser for that ad, so extraction work
     * grows with the list.
     */
    private List<ToutiaoNativeMaterial> wrapNativeObjects(RequestContext ctx, List<TTNtObject> nativeVfObjects) {
        List<ToutiaoNativeMaterial> list = new ArrayList<>();
        for (TTNtObject nativeObj : nativeVfObjects) {
            list.add(new ToutiaoNativeMaterial(nativeObj));
        }
        return list;
    }

}
