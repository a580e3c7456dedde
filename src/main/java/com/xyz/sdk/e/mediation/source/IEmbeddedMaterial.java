/*
 * Declares the contract for feed (embedded) ad materials. It covers content getters for text,
 * images, app and download details; video pause and resume; host lifecycle hooks; and binding to
 * the caller's views. A caller attaches the material to an Activity or a Dialog, binds views
 * through bindView or bindMediaView, and can watch download status through paired register and
 * unregister listener calls.
 */
package com.xyz.sdk.e.mediation.source;

import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.ad.api.DownloadStatus;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.util.List;

/** 信息流广告 */
public interface IEmbeddedMaterial extends IMaterial {

  /** 矩形 */
  int LABEL_STYLE_RECT = 0;
  /** 圆形 */
  int LABEL_STYLE_ROUND = 1;

  /** 视频播放暂停 */
  void pauseVideo();
  /** 视频播放 */
  void resumeVideo();

  /**
   * The two overloads let the material attach to either an Activity or a Dialog host.
   */
  void attach(Activity activity);
  void attach(Dialog dialog);
  /** 布局是动态的处理下 */
  void removeRedundantView(View contentView);

  /** @return 是否下载任务 */
  boolean isDownload();

  /** @return 广告来源 */
  String getSource();
  /** @return 平台ID */
  String getPlatform();

  /** @return 图片 */
  List<Image> getImageList();
  /** @return icon */
  String getIconUrl();
  /** @return 特殊的大图 */
  View getSpecialLargeImageView();

  /** @return 标题 */
  String getTitle();
  /** @return 描述 */
  String getDesc();

  /** @return 开发者名称 */
  String getAuthorName();

  /** @return 开发者隐私链接 */
  String getPrivacyAgreement();
  /** @return 开发者权限信息 */
  String getPermissionsData();
  /** @return 版本信息 */
  String getVersionName();
  /** @return app包名 */
  String getPackageName();
  /** @return 应用大小 */
  String getPackageSizeBytes();
  /** @return app名称 */
  String getAppName();

  void onPause();
  void onResume();

  /**
   * Clickable views come in three separate lists (label, normal and creative), together with an
   * extra appendView and the listener that receives interaction events. A View is returned after
   * binding.
   */
  View bindView(View adContainer, List<View> clickableLabelViews, List<View> clickableNormalViews, List<View> creativeViews, View appendView, final IMaterialInteractionListener listener);

  /** 追加额外参数 */
  void appendExtraParameters(String key, String value);

  /** @return 下载状态 */
  DownloadStatus getDownloadStatus();

  /** 注册下载状态监听 */
  void registerDownloadListener(DownloadListener listener);
  /** 移除下载监听 */
  void unregisterDownloadListener(DownloadListener listener);

  /** @return 物料类型 */
  int getMaterialType();

  /**
   * labelStyle takes LABEL_STYLE_RECT (0) or LABEL_STYLE_ROUND (1).
   */
  void loadLabel(ImageView labelImage, int labelStyle);

  /**
   * Binds video or media content into the given view, configured by both the media config and the
   * bind options.
   */
  void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig ,  MediaBindOptions mediaBindOptions);

  void loadLiveView(IMaterialView liveView);

  void loadMiitView(IMaterialView materialView);

}
