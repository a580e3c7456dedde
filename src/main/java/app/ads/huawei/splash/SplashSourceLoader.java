/*
 * Loads a Huawei splash ad into a full-size PPSSplashView, adds it to the given root at once, and
 * reports load, error, click and dismiss through the SplashCallback. After cancel, load and error
 * results are dropped. Click and dismiss events still reach the callback. Every callback use is
 * skipped when the callback is null.
 */
package app.ads.huawei.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.TouchUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashSourceLoader implements SplashLoader {

  /**
   * Set by cancel. Once true, onAdLoaded and onAdFailedToLoad stop calling the callback. It is
   * never cleared.
   */
  public boolean destroyed;

  public boolean active = false;

  @Override
  public void load(final Activity successfulActivity,
      final RequestContext requestContext, final ViewGroup root, final SplashCallback callback) {
    final PPSSplashView splashView = new PPSSplashView(successfulActivity);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    splashView.setLayoutParams(lp);
    // The view is attached before loading, so it stays in root even if the load fails or is
    // cancelled.
    root.addView(splashView);
    // Built in onAdLoaded, so ReflectionAdExtractor reads the view's state after an ad arrives.
    final SplashMaterial[] splashMaterial = new SplashMaterial[1];
    // Sequence 2 gives orientation 0, and any other value gives 1; sequence 1 or 3 both give 1.
    int orientation = requestContext.sequence == 2 ? 0 : 1;
    List<String> adIds = new ArrayList<>(1);
    adIds.add(requestContext.pageType);
    AdSlotParam.Builder slotParamBuilder = new AdSlotParam.Builder();
    slotParamBuilder.setAdIds(adIds)
            .setTest(CM.use(IBuildConfig.class).isDebug()).setDeviceType(4)
            .setOrientation(orientation);

    splashView.setAdSlotParam(slotParamBuilder.build());//通过此接口传入广告位id相关参数
    splashView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        splashMaterial[0] = new SplashViewMaterial(splashView);
        // Touch info is attached even when the result is then dropped because of cancel.
        TouchUtils.attachTouchInfo(root, splashMaterial[0]);
        if (callback != null && !destroyed) {
          callback.onLoaded(root, splashMaterial[0]);
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        if (callback != null && !destroyed) {
          callback.onError(errorCode, "splash failed");
        }
      }

      // Dismissal reaches the callback through the action listener below, not here.
      @Override
      public void onAdDismissed() {
      }
    });
    splashView.setAdActionListener(new AdActionListener() {
      @Override
      public void onAdClicked() {
        if (callback != null && splashMaterial != null) {
          callback.onClick();
        }
      }

      @Override
      public void onAdDismissed() {
        if (callback != null && splashMaterial != null) {
          callback.onDismiss();
        }
      }
    });
    splashView.setAudioFocusType(1);//配置请求音频焦点策略
    splashView.loadAd();

  }

  @Override
  @MainThread
  public void cancel() {
    // Only sets the flag. It neither stops the SDK request nor removes the view from root.
    destroyed = true;
  }
}
