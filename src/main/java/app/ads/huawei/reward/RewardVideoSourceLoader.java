/*
 * Requests reward ads for the slot id in requestContext.pageType. It reports only the first ad
 * returned under that slot, as a single HuaweiRewardMaterial. SDK failures pass their error code
 * straight to onError.
 */
package app.ads.huawei.reward;

import android.content.Context;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RewardVideoSourceLoader implements MaterialLoader<IRewardVideoMaterial> {

  @Override
  public void load(final Context context, final RequestContext requestContext,
      final LoadCallback<IRewardVideoMaterial> callback) {
    HiAd.getInstance(context).enableUserInfo(true);

    RewardAdLoader loader = new RewardAdLoader(context, new String[]{requestContext.pageType});
    final RewardVideoAuthItem item = new RewardVideoAuthItem();
    loader.setListener(new RewardAdListener() {
      @Override
      public void onAdsLoaded(Map<String, List<IRewardAd>> ads) {
        // Only the requested slot's list is read, and ads under any other key are ignored. A
        // missing or empty list becomes error -1, rather than a success with nothing in it.
        List<IRewardAd> list = ads.get(requestContext.pageType);
        if (list == null || list.isEmpty()) {
          callback.onError(new LoadMaterialError(-1, "empty ads"));
          return;
        }
        // If three ads come back, only list.get(0) is wrapped and the other two are dropped.
        item.material = new HuaweiRewardMaterial(list.get(0));
        callback.onSuccess(Collections.<IRewardVideoMaterial>singletonList(item.material));
      }

      @Override
      public void onAdFailed(int errorCode) {
        callback.onError(new LoadMaterialError(errorCode, "reward failed"));
      }
    });
    // Same arguments as the native request: the value 4 unchanged, and test mode in debug builds.
    loader.loadAds(4, CM.use(IBuildConfig.class).isDebug());
  }
}
