/*
 * Declares the internal side of a material that the mediation layer drives: cache queue membership
 * and recovery, exposure and pick tracking, request context, interaction and download wiring, and
 * bidding win, loss and abandon notifications. It extends both IMaterial and IReportSpec, so one
 * object serves both display and reporting.
 */
package com.xyz.sdk.e.mediation.source;

import app.report.DownloadReporter;
import app.ad.api.InteractionListener;
import app.ad.api.MaterialQueue;

import android.app.Activity;
import android.os.Handler;

import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IReportSpec;

public interface IInnerMaterial extends IMaterial, IReportSpec {
  void setCachePoll(MaterialQueue materialCachePoll);

  void increaseExposedCount(); //增加曝光次数

  int getFirstEcpm();

  void setIsFromQueue(boolean isFromQueue);

  long getLastPickedTime();

  void updateLastPickedTime();

  void recoverIntoCache();

  void registerDownloadListener(DownloadListener callback);

  void unregisterDownloadListener(DownloadListener callback);

  int getAdPlayableType();

  ClickInfo getClickInfo();

  void setClickInfo(ClickInfo clickInfo);

  /**
   * The setter and the getter share the name planLevel and differ only by the int parameter.
   */
  void planLevel(int level);

  int planLevel();

  /**
   * 点位ID
   */
  String getPosId();

  String getAppId();

  /** @return 是否下载任务 */
  boolean isDownload();

  /** @return 物料类型 */
  int getMaterialType();

  void setInteractionListener(InteractionListener interactionListener);

  InteractionListener getInteractionListener();

  void setReportDownloadListener(DownloadReporter reportDownloadListener);

  void secondShow();

  void setRequestContext(RequestContext requestContext);

  boolean isExpired();

  boolean isAllowRemove();

  boolean shouldRecycleWithActivityLifecycle();

  void onPicked();

  void postPreExposureRunnable();

  /**
   * Takes the handler, the delay and the target queue explicitly instead of relying on the queue
   * given to setCachePoll.
   */
  void recoverPreExposure(Handler handler, long delay, final MaterialQueue materialCachePoll);

  boolean isExposed();

  void resetNeedShowReported();

  /**
   * Prices in the win and loss notifications are ints, while sendScbidNotification takes the
   * winner price as a String.
   */
  void sendWinNotification(int price, int downgradingPrice, SceneInfo adRequestBaseInfo);

  void sendLossNotification(int failCode, int winnerEcpm, String winnerId, SceneInfo sceneInfo);

  void sendScbidNotification(String winnerPrice, String winnerId, SceneInfo sceneInfo);

  boolean isBidPriceMaterial();

  void onBiddingWin(int winPrice);

  String getECPMLevel();

  Activity getHostActivity();
  void notifyAbandon(int downgradingPrice);
}
