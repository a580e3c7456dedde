/*
 * Base class for reward video materials. It wraps a loaded AdMaterial, exposes its content through
 * null-safe getters, and runs playback under one process-wide showing flag. show refuses while
 * that flag is set. Otherwise it wraps the caller's listener so that completion or error clears
 * the flag, sets the flag, and then delegates to the subclass's playVideo. InteractionCallback
 * forwards interaction events to the material listener, and forwards clicks also to the reward
 * listener installed by the latest show.
 */
package com.xyz.sdk.e.mediation.source;

import app.ad.material.BaseMaterial;
import app.report.AdReporter;
import app.ad.api.AdMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.VideoLimitChecker;

import android.app.Activity;
import android.text.TextUtils;

import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {

  public AdMaterial sdkMaterialBean;
  public IMaterialInteractionListener materialInteractionListener;
  /**
   * Static and volatile, so one flag is seen by all instances and threads. Within this class it is
   * cleared only in the wrapped onComplete and onError.
   */
  public static volatile boolean sIsRewardVideoShowing;
  /**
   * Replaced on every show that is not refused, and null before the first one, which is why
   * InteractionCallback checks it.
   */
  public IRewardVideoListener rewardVideoListener;
  public static IMaterialInteractionListener getMaterialInteractionListener(BaseRewardVideoMaterial material){
    return material.materialInteractionListener;
  }
  public BaseRewardVideoMaterial(AdMaterial sdkMaterialBean) {
    this.sdkMaterialBean = sdkMaterialBean;
  }

  @Override
  public void setInteractionListener(InteractionListener interactionListener) {
    super.setInteractionListener(interactionListener);
  }

  @Override
  public String getAdvId() {
    return sdkMaterialBean != null ? sdkMaterialBean.getRequestId() : null;
  }

  @Override
  public String getDesc() {
    return sdkMaterialBean != null ? sdkMaterialBean.getDescription() : null;
  }

  @Override
  public String getTitle() {
    return sdkMaterialBean != null ? sdkMaterialBean.getTitle() : null;
  }

  @Override
  public String getUrl() {
    return sdkMaterialBean != null ? sdkMaterialBean.getLandingUrl() : null;
  }

  @Override
  public String getDownloadUrl() {
    return sdkMaterialBean != null ? sdkMaterialBean.getDownloadUrl() : null;
  }

  @Override
  public String getIconUrl() {
    return sdkMaterialBean != null ? sdkMaterialBean.getIconUrl() : null;
  }

  @Override
  public List<Image> getImageList() {
    // Returns a one-element list only when the image url is non-empty. Otherwise it returns null
    // rather than an empty list, so callers must null-check.
    if (sdkMaterialBean != null && !TextUtils.isEmpty(sdkMaterialBean.getImageUrl())) {
      Image imageResponse = new Image(sdkMaterialBean.getImageUrl());
      List<Image> imageResponses = new ArrayList<>();
      imageResponses.add(imageResponse);
      return imageResponses;
    }
    return null;
  }

  @Override
  public String getPackageName() {
    return sdkMaterialBean != null ? sdkMaterialBean.getPackageName() : null;
  }

  @Override
  public String getAppName() {
    return sdkMaterialBean != null ? sdkMaterialBean.getAppName() : null;
  }

  @Override
  public int getImageMode() {
    // -1 stands for "no wrapped material" here.
    return sdkMaterialBean != null ? sdkMaterialBean.getImageMode() : -1;
  }

  /**
   * Runs after the showing flag is set. Only the wrapped listener's onComplete or onError clear
   * that flag in this class, so until one of them runs, every later show returns false.
   */
  public abstract void playVideo(Activity activity);

  @Override
  public String getVideoUrl() {
    return sdkMaterialBean != null ? sdkMaterialBean.getVideoUrl() : null;
  }

  @Override
  public String getEndCardUrl() {
    return sdkMaterialBean != null ? sdkMaterialBean.getEndCardUrl() : null;
  }

  @Override
  public void secondShow() {
    // Marks the request context as a second show (state 1), then resets the need-show-reported
    // state whether or not a context exists.
    if(getRequestContext() != null){
      getRequestContext().secondShowState = 1;
    }
    resetNeedShowReported();
  }
    public class InteractionCallback implements InteractionListener {

        @Override
        public void onAdShow() {
            if(getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null){
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if(getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null){
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onAdClick();
            }
            // Read into a local once, so the null check and the call use the same listener even if
            // a concurrent show replaces the field.
            IRewardVideoListener videoListener = rewardVideoListener;
            if (videoListener != null) {
                videoListener.onAdClick();
            }
        }

        @Override
        public void onAdComplete() {

        }


        public void onAdSkip() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onDislikeSelect() {
            if(getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null){
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onDislikeSelect();
            }
        }
    }


    @Override
    public void setMaterialInteractionListener(IMaterialInteractionListener listener) {
        this.materialInteractionListener = listener;
    }

    @Override
    public final boolean show(Activity activity, IRewardVideoListener videoListener) {
    // A refused call leaves rewardVideoListener unchanged and never reaches playVideo, so the
    // caller gets false and no callbacks.
    if (sIsRewardVideoShowing) {
      return false;
    }

    // The wrapper stores the caller's listener, which may be null; every forwarding method checks
    // it before calling.
    rewardVideoListener = new IRewardVideoListener() {
      @Override
      public void onAdClick() {
        if (videoListener != null) {
          videoListener.onAdClick();
        }
      }

      @Override
      public void onVideoComplete() {
        if (videoListener != null) {
          videoListener.onVideoComplete();
        }
      }

      @Override
      public void onComplete(RewardVideoResult result) {
        // The flag is cleared before forwarding, so the caller's onComplete can already start
        // another reward video.
        sIsRewardVideoShowing = false;
        if (videoListener != null) {
          videoListener.onComplete(result);
        }
        // Only a non-null, verified result is counted by the reward limit checker; unverified
        // completions are forwarded but not counted.
        if (result != null && result.isVerified()) {
          VideoLimitChecker.onRewardVerified();
        }
        AdReporter reporter = null;
        reporter.reportSpecVideo(BaseRewardVideoMaterial.this);
      }

      @Override
      public void onError(RewardVideoError error) {
        sIsRewardVideoShowing = false;
        if (videoListener != null) {
          videoListener.onError(error);
        }
      }
    };
    // The flag is set before playVideo, so a show call made from inside playVideo is refused.
    markShowing();
      playVideo(activity);
      return true;
  }

  /**
   * Sets the shared flag without installing a listener. Calling it outside show blocks every show
   * until a wrapped onComplete or onError runs.
   */
  public void markShowing() {
    sIsRewardVideoShowing = true;
  }

  @Override
  public String getECPMLevel() {
    return null;
  }
}
