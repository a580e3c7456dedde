/*
 * Loads one reward video ad for either reward page registration and returns it as a one-element
 * list of reward-video materials. The slot uses the request's pageType as code id, a 1080x1920
 * image size, a fixed user id and orientation 1. reward_video2 requests also get a 500x500 express
 * view size. Non-preload requests with the KEY_ADV_DROP_OPEN preference on also get the request
 * priority and source channel. Load errors are wrapped with the SDK code and message in the same
 * pair of error types as the full-video loader.
 */
package app.ad.csj.material;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲激励视频信息获取
 */
public class ToutiaoRewardVideoSource implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void load(Context context, final RequestContext request, final LoadCallback<IRewardVideoMaterial> callback) {

        TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(context);
        String adPid = request.pageType;

        VfSlot.Builder builder = new VfSlot.Builder()//
                .setCodeId(adPid)
                .setSupportDeepLink(true);


        // Compares adUnitId, not pageType, with the page name; equals is called on adUnitId, so it
        // must be non-null.
        if (request.adUnitId.equals("reward_video2")) {
            builder.setExpressViewAcceptedSize(500, 500);
        }

        boolean isAdDrop = false;
        // Preloads never read the preference, so their slots never carry the load sequence or
        // prime rit.
        if (!request.isPreload) {
            isAdDrop = CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false);
        }
        if (isAdDrop) {
            builder.setAdloadSeq(request.priority);
            builder.setPrimeRit(request.sourceChannel);
        }


        // These settings apply to every request; the builder already holds whichever conditional
        // values were set above.
        VfSlot slot = builder//
                .setImageAcceptedSize(1080, 1920)//
                .setUserID("user456")                  // 使用方的用户
                .setOrientation(1)// 期望视频的播放方向
                .build();

        vfNative.loadRdVideoVr(slot, new TTVfNative.RdVideoVfListener() {

            @Override
            public void onError(int i, String s) {
                CSJLoadMaterialError source = new CSJLoadMaterialError(i, s);
                LoadMaterialError error = new LoadMaterialError(i, s, source);
                callback.onError(error);
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                // The single SDK object is wrapped in a list for buildRewardMaterialList, so a
                // non-null ad always produces exactly one material.
                ArrayList<TTRdVideoObject> list = new ArrayList<TTRdVideoObject>(1);
                list.add(ad);
                List<IRewardVideoMaterial> materialList = buildRewardMaterialList(request, list);
                callback.onSuccess(materialList);
            }

            @Override
            public void onRdVideoCached() {

            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRdVideoObject) {

            }
        });
    }

    /**
     * Returns null for a null or empty list; otherwise one material per SDK object, in list order.
     */
    private List<IRewardVideoMaterial> buildRewardMaterialList(RequestContext request, List<TTRdVideoObject> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> materialList = new ArrayList<IRewardVideoMaterial>(list.size());
        for (TTRdVideoObject item : list) {
            ToutiaoRewardVideoMaterial rewardVideoMaterial = new ToutiaoRewardVideoMaterial(item);
            materialList.add(rewardVideoMaterial);
        }
        return materialList;
    }
}
