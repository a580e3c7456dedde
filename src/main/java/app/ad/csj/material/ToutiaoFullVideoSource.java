/*
 * Loads a single full-screen video ad and hands it to the mediation callback as an
 * IInterstitialMaterial. The request's pageType is used as the SDK code id. When the request is
 * not a preload and the KEY_ADV_DROP_OPEN preference is on, the slot also carries the request
 * priority and source channel. Load errors are wrapped in a LoadMaterialError whose source is a
 * CSJLoadMaterialError with the same code and message.
 */
package app.ad.csj.material;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲全屏视频物料加载器
 */
public class ToutiaoFullVideoSource implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, final RequestContext request, final LoadCallback<IInterstitialMaterial> callback) {
        TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(context);
        String adPid = request.pageType;

        VfSlot vfSlot;
        // Preloads skip the preference read entirely, so they always get the plain slot without
        // load sequence or prime rit.
        boolean isAdDrop = false;
        if (!request.isPreload) {
            isAdDrop = CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false);
        }
        if (isAdDrop) {
            vfSlot = new VfSlot.Builder().setCodeId(adPid).setImageAcceptedSize(1080, 1920).setSupportDeepLink(true)
                    .setAdloadSeq(request.priority).setPrimeRit(request.sourceChannel).setAdCount(1).build();
        } else {
            vfSlot = new VfSlot.Builder().setCodeId(adPid).setImageAcceptedSize(1080, 1920).setSupportDeepLink(true)
                    .setAdCount(1).build();
        }
        // Success is reported only from onFullVideoVsLoad; the two cached callbacks do not touch
        // the mediation callback.
        vfNative.loadFullVideoVs(vfSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                CSJLoadMaterialError source = new CSJLoadMaterialError(i, s);
                LoadMaterialError error = new LoadMaterialError(i, s, source);
                callback.onError(error);
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ttFullVideoObject) {
                List<IInterstitialMaterial> materialList = buildMaterialList(request, ttFullVideoObject);
                callback.onSuccess(materialList);
            }

            @Override
            public void onFullVideoCached() {

            }

            @Override
            public void onFullVideoCached(TTFullVideoObject ttFullVideoObject) {

            }
        });
    }

    /**
     * A null object yields null, which onFullVideoVsLoad passes unchanged to onSuccess; otherwise
     * the result is a one-element list.
     */
    private List<IInterstitialMaterial> buildMaterialList(RequestContext request, final TTFullVideoObject fullVideoObject) {
        if (fullVideoObject == null) {
            return null;
        }
        List<IInterstitialMaterial> list = new ArrayList<IInterstitialMaterial>();
        ToutiaoFullVideoMaterial item = new ToutiaoFullVideoMaterial(fullVideoObject);
        list.add(item);
        return list;
    }

}
