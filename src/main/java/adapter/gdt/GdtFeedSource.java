/*
 * Loads native feed ads through NativeUnifiedAD and hands them to the mediation LoadCallback as
 * FeedMaterial objects. load builds the SDK object with a listener and starts the request. The
 * listener's onADLoaded wraps the results through filterMaterials, drops ads whose material type
 * is -1, and reports an error if none remain. If exactly one ad survives and its pattern type is
 * 2, its video is preloaded before success is reported. In every other case success is reported at
 * once.
 */
package adapter.gdt;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.gdt.GDTLoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通信息流 loader
 */
public class GdtFeedSource implements MaterialLoader<FeedMaterial> {
    @Override
    public void load(Context context, final RequestContext requestContext,
                              final LoadCallback<FeedMaterial> callback) {
        NativeUnifiedAD NativeUnifiedAD = new NativeUnifiedAD(context,
                requestContext.pageType,
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        // filterMaterials returns null for a null or empty list and otherwise a
                        // list that may still be empty. Both cases are checked here and reported
                        // with code 7.
                        final List<FeedMaterial> materials = filterMaterials(list, requestContext);
                        if (materials == null || materials.isEmpty()) {
                            LoadMaterialError error = new GDTLoadMaterialError(7, "no data back!");
                            callback.onError(error);
                            return;
                        }
                        // With two or more ads, no video is preloaded and the whole list is
                        // reported as success immediately.
                        if (materials.size() > 1) {
                            callback.onSuccess(materials);
                            return;
                        }
                        NativeUnifiedADData adData = materials.get(0).adData;
                        // 视频素材先缓存再回调
                        if (adData.getAdPatternType() == 2) {
                            // Success waits for the video cache. If caching fails, the whole load
                            // fails with code 9 even though an ad was returned.
                            adData.preloadVideo(new VideoPreloadListener() {
                                @Override
                                public void onVideoCached() {
                                    callback.onSuccess(materials);
                                }

                                @Override
                                public void onVideoCacheFailed(int i, String s) {
                                    LoadMaterialError error = new GDTLoadMaterialError(9, "video cache failed!");
                                    callback.onError(error);
                                }
                            });
                        } else {
                            callback.onSuccess(materials);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The SDK's error message is forwarded under code 5.
                        LoadMaterialError error = new GDTLoadMaterialError(5, adError.getErrorMsg());
                        callback.onError(error);
                    }
                });
        // Results are delivered through the listener above rather than returned from this call.
        NativeUnifiedAD.loadData(requestContext.showSource);
    }

    /**
     * Wraps each SDK ad in a FeedMaterial and keeps, in order, those whose material type is not
     * -1. For example, three ads where the second yields -1 give a two-element list. A null input
     * gives null rather than an empty list.
     */
    private List<FeedMaterial> filterMaterials(List<NativeUnifiedADData> list, RequestContext requestContext) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<FeedMaterial> ret = new ArrayList<>();
        for (NativeUnifiedADData gdtData : list) {
            FeedMaterial material = new FeedMaterial(gdtData);
            if (material.getMaterialType() != -1) {
                ret.add(material);
            }
        }
        return ret;
    }
}
