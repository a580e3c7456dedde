/*
 * Requests native ads for one slot id and turns every ad the SDK returns into a
 * HuaweiNativeMaterial. Failures pass the SDK error code to onError.
 */
package app.ads.huawei.nativead;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeSourceLoader implements MaterialLoader<IEmbeddedMaterial> {

  @Override
  public void load(Context context, RequestContext requestContext,
      final LoadCallback<IEmbeddedMaterial> callback) {
    HiAd.getInstance(context).enableUserInfo(true);


    NativeAdLoader nativeAdLoader = new NativeAdLoader(context,
            new String[]{requestContext.pageType});
    nativeAdLoader.enableDirectReturnVideoAd(true);
    nativeAdLoader.setListener(new NativeAdListener() {
      @Override
      public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
        // All lists in the map are flattened regardless of their key, in the map's iteration
        // order. An empty map therefore reaches onSuccess as an empty list, not as an error.
        List<IEmbeddedMaterial> materials = new ArrayList<>();
        for (List<INativeAd> list : ads.values()) {
          for (INativeAd ad : list) {
            materials.add(new HuaweiNativeMaterial(ad));
          }
        }
        callback.onSuccess(materials);
      }

      @Override
      public void onAdFailed(int errorCode) {
        callback.onError(new LoadMaterialError(errorCode, "native failed"));
      }
    });
    // The value 4 is passed as it stands. The second argument follows the build config's debug
    // flag, so debug builds send test requests.
    nativeAdLoader.loadAds(4, CM.use(IBuildConfig.class).isDebug());
  }

}
