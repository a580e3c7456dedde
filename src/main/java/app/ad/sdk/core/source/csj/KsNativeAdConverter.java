/*
 * Loads native feed ads from the ad SDK for one request and hands them to the caller's
 * LoadCallback as embedded materials. load builds a VfSlot from the RequestContext and calls
 * loadVfList. On success it passes the returned objects to buildMaterials; on failure it wraps the
 * SDK error in a LoadMaterialError. buildMaterials sorts the objects by the group_id in their
 * media extra info: ads that share a group_id with at least one other ad become one
 * VfFeedMaterial, and every other ad becomes a FeedAdMaterial. Single-ad materials come first in
 * the result, then the groups, and any material whose type is -1 is dropped.
 */
package app.ad.sdk.core.source.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import app.ad.csj.material.FeedAdMaterial;
import embedded.vfmaterial.item.VfFeedMaterial;
import embedded.vfmaterial.item.VfObjectGroup;

public class KsNativeAdConverter implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, final RequestContext requestContext,
                              final LoadCallback<IEmbeddedMaterial> callback) {
        final TTVfNative nativeAPI = TTVfSdk.getVfManager().createVfNative(context);
        // The code id comes from pageType and the ad count from showSource, and both go into the
        // slot unchanged.
        String codeId = requestContext.pageType;

        int adCount = requestContext.showSource;
        final VfSlot slot;
        // Load sequence and prime rit are added only for non-preload requests when the stored
        // boolean under KEY_ADV_DROP_OPEN is true (default false); otherwise the slot carries just
        // code id, image size, deep link support and count.
        if (!requestContext.isPreload
                && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false)) {
            slot = new VfSlot.Builder().setCodeId(codeId).setImageAcceptedSize(228, 150).setSupportDeepLink(true)
                    .setAdloadSeq(requestContext.priority).setPrimeRit(requestContext.sourceChannel).setAdCount(adCount).build();
        } else {
            slot = new VfSlot.Builder().setCodeId(codeId).setImageAcceptedSize(228, 150).setSupportDeepLink(true)
                    .setAdCount(adCount).build();
        }
        nativeAPI.loadVfList(slot, new TTVfNative.VfListListener() {
            @Override
            public void onError(int i, String message) {
                // The SDK's code and message go both into the generic error and into a
                // CSJ-specific error nested inside it.
                LoadMaterialError error = new LoadMaterialError(i, message, new CSJLoadMaterialError(i, message));
                callback.onError(error);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> vfObjectList) {
                // onSuccess may receive null when the SDK returns no objects.
                List<IEmbeddedMaterial> materials = buildMaterials(requestContext, vfObjectList, slot);
                callback.onSuccess(materials);
            }
        });
    }

    private List<IEmbeddedMaterial> buildMaterials(final RequestContext request, List<TTVfObject> list, VfSlot slot) {
        // A null or empty list yields null, not an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IEmbeddedMaterial> materials = new ArrayList<>();


        //用于暂存相同group_id的ad
        Map<String, List<TTVfObject>> tempOrderedObjectMap = new LinkedHashMap<>();
        List<TTVfObject> singleImageOrVideoObjects = new ArrayList<>();
        // The LinkedHashMap keeps group ids in the order their first ad appears, so group
        // materials follow the SDK's order.
        for (TTVfObject object : list) {
            try {
                // An object whose group_info cannot be read is not grouped and is kept as a single ad.
                JSONObject groupJsonObj = new JSONObject(object.getMediaExtraInfo()).optJSONObject("group_info");
                String group_id = groupJsonObj != null ? groupJsonObj.optString("group_id") : null;
                if (!TextUtils.isEmpty(group_id)) {
                    List<TTVfObject> list1 = tempOrderedObjectMap.get(group_id);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                        tempOrderedObjectMap.put(group_id, list1);
                    }
                    list1.add(object);
                } else {
                    singleImageOrVideoObjects.add(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
                singleImageOrVideoObjects.add(object);
            }
        }
        List<VfObjectGroup> groupMaterial = new ArrayList<>();

        // A group_id seen on only one ad is not treated as a group, and that ad joins the single
        // list after the ungrouped ones. Example: A(g1), B(none), C(g1), D(g2) gives singles B and
        // D plus one group of A and C, so the result is B, D, then the A+C group.
        if (tempOrderedObjectMap.size() > 0) {
            for (Map.Entry<String, List<TTVfObject>> entry : tempOrderedObjectMap.entrySet()) {
                if (entry.getValue().size() <= 0) {
                    continue;
                }
                if (entry.getValue().size() == 1) {
                    singleImageOrVideoObjects.add(entry.getValue().get(0));
                } else {
                    VfObjectGroup group = new VfObjectGroup(entry.getValue());
                    groupMaterial.add(group);
                }
            }
        }
        tempOrderedObjectMap.clear();

        if (singleImageOrVideoObjects.size() > 0) {
            for (TTVfObject object : singleImageOrVideoObjects) {
                IEmbeddedMaterial material = new FeedAdMaterial(object, request.requestId, request.reportToken);
                // Materials that report type -1 are left out of the result.
                if (material.getMaterialType() == -1) {
                    continue;
                }
                materials.add(material);
            }
        }
        if (groupMaterial.size() > 0) {
            for (VfObjectGroup groupObj : groupMaterial) {
                // Groups get the whole request and the slot, and VfFeedMaterial passes the slot to
                // the group view when binding.
                IEmbeddedMaterial material = new VfFeedMaterial(groupObj, request, request.reportToken, slot);
                if (material.getMaterialType() == -1) {
                    continue;
                }
                materials.add(material);
            }
        }

        singleImageOrVideoObjects.clear();

        return materials;

    }

}
