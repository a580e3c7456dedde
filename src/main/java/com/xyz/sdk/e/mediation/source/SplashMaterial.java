/*
 * Splash ad material that wraps an AdMaterial, exposes its content through null-safe getters, and
 * shows by adding its view into a stored container. setViewContainer must be called before show,
 * because show passes the stored activity and container to addView. addView is empty here, so a
 * subclass supplies the actual view insertion.
 */
package com.xyz.sdk.e.mediation.source;

import app.ad.material.BaseMaterial;
import app.ad.api.AdMaterial;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.ISplashShowback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SplashMaterial extends BaseMaterial implements ISplashMaterial {

  public AdMaterial mSdkMaterialBean;
  public Activity activity;
  public ViewGroup splashContainer;

  public ISplashShowback iSplashShowback;

  public SplashMaterial(AdMaterial mMaterialBean) {
    this.mSdkMaterialBean = mMaterialBean;
  }

  @Override
  public int getMaterialType() {
    // Fixed material type code 3.
    return 3;
  }

  @Override
  public boolean shouldRecycleWithActivityLifecycle() {
    return false;
  }

  public void setViewContainer(Activity activity, ViewGroup viewContainer){
    this.activity = activity;
    this.splashContainer = viewContainer;
  }

  /**
   * Always true in this class, and subclasses may override it.
   */
  public boolean showIsAddView() {
    return true;
  }

  public void show() {
    // Uses whatever setViewContainer stored; both values are null until it has been called.
    addView(activity,splashContainer);
  }

  public void addView(Activity activity, ViewGroup viewContainer) {

  }

  @Override
  public String getAdvId() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getRequestId() : null;
  }

  @Override
  public String getDesc() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getDescription() : null;
  }

  @Override
  public String getTitle() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getTitle() : null;
  }

  @Override
  public String getUrl() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getLandingUrl() : null;
  }

  @Override
  public String getDownloadUrl() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getDownloadUrl() : null;
  }

  @Override
  public String getIconUrl() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getIconUrl() : null;
  }

  @Override
  public List<Image> getImageList() {
    // Unlike the reward video base, the image url is parsed as a JSON array, with one Image per
    // element, so a two-element array yields a two-image list. A missing url yields null, and so
    // does any parse failure, such as a plain url that is not a JSON array, because the exception
    // is swallowed.
    try {
      if (mSdkMaterialBean != null && mSdkMaterialBean.getImageUrl() != null) {
        JSONArray array = new JSONArray(mSdkMaterialBean.getImageUrl());
        int length = array.length();
        List<Image> images = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
          images.add(new Image(array.optString(i)));
        }
        return images;
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  @Override
  public String getPackageName() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getPackageName() : null;
  }

  @Override
  public String getAppName() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getAppName() : null;
  }

  @Override
  public int getImageMode() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getImageMode() : -1;
  }

  @Override
  public String getVideoUrl() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getVideoUrl() : null;
  }

  @Override
  public String getEndCardUrl() {
    return mSdkMaterialBean != null ? mSdkMaterialBean.getEndCardUrl() : null;
  }

  @Override
  public boolean isDownload() {
    // Any non-null package name counts as a download, even an empty one.
    return mSdkMaterialBean != null && mSdkMaterialBean.getPackageName() != null;
  }

  @Override
  public String getECPMLevel() {
    return null;
  }

  public int getBiddingprice() {
    // Requires a request context to be set. Unlike secondShow in the reward base, this reads it
    // without a null check.
    return getRequestContext().biddingprice;
  }
}
