/*
 * Loads one Huawei banner and reports it to the callback as a single material. load posts the work
 * to the main thread, builds a PPSBannerView sized from the request, wires a listener for
 * failures, clicks and closes and one for status, then starts loading. The status listener's
 * onLoaded wraps the view in a HuaweiBannerMaterial and passes it on. A BannerHolder shared by the
 * listeners carries that material so that later click, close and exposure events reach it.
 */
package app.ads.huawei.banner;

import android.content.Context;
import android.widget.FrameLayout;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.c;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import java.util.Collections;

public class BannerSourceLoader implements MaterialLoader<Object> {

  public IDensityUtils densityUtils;

  public BannerSourceLoader() {
    densityUtils = CM.use(IDensityUtils.class);
  }

  @Override
  public void load(final Context context, final RequestContext requestContext,
      final LoadCallback<Object> callback) {

    // The view is created and loaded inside this runnable on the main thread. load returns at
    // once, and results arrive only through the callback.
    CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        final BannerHolder holder = new BannerHolder();
        HiAd.getInstance(context).enableUserInfo(true);

        final PPSBannerView bannerView = new PPSBannerView(context);
        // The request's clickCount and maxCount supply the width and height. They are cast to int
        // and passed as raw layout params, which Android reads as pixels, so 320 and 50 give a 320
        // by 50 frame and 320.7 truncates to 320.
        float onClickWidthDp = requestContext.clickCount;
        float onClickHeightDp = requestContext.maxCount;

        // a size of zero falls back to WRAP_CONTENT
        if (onClickWidthDp != 0 && onClickHeightDp != 0) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                  (int) (onClickWidthDp), (int) onClickHeightDp);
          bannerView.setLayoutParams(params);
        } else if (onClickWidthDp != 0) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(onClickWidthDp), FrameLayout.LayoutParams.WRAP_CONTENT);
          bannerView.setLayoutParams(params);
        } else if (onClickHeightDp != 0) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                  FrameLayout.LayoutParams.WRAP_CONTENT, (int) (onClickHeightDp));
          bannerView.setLayoutParams(params);
        } else {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                  FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
          bannerView.setLayoutParams(params);
        }
        bannerView.setAdId(requestContext.pageType);
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerRefresh(60L);
        bannerView.setAdListener(new BannerAdListener() {
          @Override
          public void onBannerFail(int errorCode) {
            //广告加载失败的回调
            callback.onError(new LoadMaterialError(errorCode, "banner failed"));
          }

          @Override
          public void onBannerClick() {
            //广告点击回调
            holder.material.onClicked();
          }

          @Override
          public void onBannerClose() {
            //广告关闭回调
            holder.material.dismiss();
          }

          @Override
          public void onBannerAdLeave() {
            //当自动识别到广告已经跳离应用后回调此方法
          }
        });
        bannerView.setOnBannerAdStatusTrackingListener(new c() {
          @Override
          public void onExposure(boolean isExposure) {
            // Only a true exposure counts as shown; false is ignored.
            if (isExposure) holder.material.onShown();
          }

          @Override
          public void onLoaded() {
            // Every onLoaded replaces the holder's material with a new wrapper of the same view
            // and reports it again. Later exposure, click and close events then go to the newest
            // wrapper.
            holder.material = new HuaweiBannerMaterial(bannerView);
            callback.onSuccess(Collections.singletonList(holder.material));
          }
        });
        holder.view = bannerView;
        bannerView.loadAd();
      }
    });
  }

  /**
   * A mutable box shared by the anonymous listeners, because they cannot reassign a captured local
   * variable.
   */
  public static class BannerHolder {

    public PPSBannerView view;
    public HuaweiBannerMaterial material;
  }
}
