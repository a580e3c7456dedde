/*
 * Mutable per-request state carried with a material: identifiers, slot and bidding data, creative
 * content, show and exposure counters, and report-only values. Every field is public with no
 * accessors, so any holder can change it. BaseRewardVideoMaterial writes secondShowState, and
 * SplashMaterial reads biddingprice.
 */
package com.xyz.sdk.e.mediation.source;

import adapter.sigmob.SigmobBidInfo;

import com.mbridge.msdk.mbbid.out.BidResponsed;

public class RequestContext {
  public String platform;
  public int maxCount;
  public String triggerId;
  public String gameType;
  public String slotType;
  public int sceneType;
  public String batch;
  /**
   * Read directly by SplashMaterial.getBiddingprice.
   */
  public int biddingprice;
  public String dspId;
  public String tagId;
  public int sequence;
  public String reportToken;
  public int priority;
  public String platformId;
  public int adSlotType;
  public String adSlotId;
  public String mediaId;
  public String appId;
  public String title;
  public String desc;
  public String iconUrl;
  public String imageUrl;
  public String videoUrl;
  public int width;
  public int height;
  public String adKey;
  public String bidToken;
  public String adUnitId;
  public String uuid;
  public String keywords;
  public String pageType;
  public String landingUrl;
  public String requestId;
  public boolean isBidding;
  //第二次展示的状态
  public int secondShowState;
  public String source;
  public boolean isReported;
  public String showtime;
  public String exposuretime;
  public int showSource;
  public int loadSource;
  /**
   * Both counters start at 0, and nothing in this class bounds them.
   */
  public int clickCount;
  public int exposeCount;

  public boolean isPreload;

  public int retryCount;

  public int bidType;
  public int adIndex;
  public String sessionId;
  public long requestTime;
  public String creativeId;
  public long expireTime;
  public boolean allowCache;
  /**
   * Bid response objects kept from network bidding responses. They stay null unless a loader sets
   * them.
   */
  public BidResponsed bidResponse;
  public SigmobBidInfo requestTracker;

  public long loadTime;

  // Network name, network app id, the app's pgtype, the stored batch request id and more.
  public String dspName;
  public String appVersion;
  public String sdkVersion;
  public String cacheKey;
  /**
   * Request id of the round that delivers the material (the report's trigger id).
   */
  public String errorMessage;
  public String placementId;
  public String sourceChannel;
  public String createViewDownloadType;
  public String templateId;
  public String extraInfo;
  public boolean needWinNotice;

  // Report-only values no loader fills yet.
  public String suuid;
  public String gdtPosId;
  public int slotMode;
  public String interactive;
  public String trackUrl;
  public int cpType;
  public int adSrc;
  public int contentType;
  public String loadPeriod;
  public String preloadStatus;
  public int rowCount;
  public String cpId;
  public String adSourceId;
  public String posId;
}
