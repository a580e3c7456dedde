/*
 * Read-only view of one delivered ad's creative and tracking data (text, images, video, download
 * and app fields, request context, extra parameters), plus a click counter that callers raise with
 * increaseClickCount and read with getClickCount.
 */
package com.xyz.sdk.e.mediation.api;

import app.ad.material.CacheEntryInfo;

import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.List;
import java.util.Map;

public interface IReportSpec {

  boolean isFromQueue();

  String getUrl();

  String getTitle();

  String getDesc();

  String getAppName();

  String getEndCardUrl();

  List<Image> getImageList();

  int getImageMode();

  String getVideoUrl();

  boolean isVideoCompleted();

  void increaseClickCount();

  int getClickCount();

  String getAdvId();

  String getDownloadUrl();

  String getIconUrl();

  String getPackageName();

  RequestContext getRequestContext();

  CacheEntryInfo getVideoReportInfo();

  Map<String, String> getExtraParameters();
}
