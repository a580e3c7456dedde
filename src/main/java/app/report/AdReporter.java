/*
 * Builds analytics report events from ad request state and hands them off for sending. Ad material
 * (IReportSpec or IInnerMaterial), a RequestContext, cached AdItem entries, SceneInfo or
 * client-side ClientAdInfo are flattened into event objects such as ShowReport, ClickReport or
 * LoadReport. Those events go to ReportManager's queue, while polling-config reports are wrapped
 * in a CommonReportTask on the shared ITaskQueue. Many builders first call shouldSkipReport and
 * then read RequestContext fields directly, so callers must fill the context before reporting.
 * reportPreloadContext writes preloadStatus and adIndex into a context, and reportSpec later reads
 * those fields from the same object.
 */
package app.report;

import app.ad.material.CacheEntryInfo;
import app.adv.config.AdItem;
import app.report.event.BiddingRequestReport;
import app.report.event.ClickReport;
import app.report.event.FinalPlayReport;
import app.report.event.FinishRequestReport;
import app.report.event.LaunchNotRequestReport;
import app.report.event.LaunchRequestReport;
import app.report.event.LoadReport;
import app.report.event.ShowReport;
import app.report.event.TriggerReport;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IReportSpec;
import com.xyz.sdk.e.mediation.report.ClientAdInfo;
import com.xyz.sdk.e.mediation.report.CommonReportTask;
import com.xyz.sdk.e.mediation.source.ClickInfo;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdReporter {
    /**
     * Looked up once through the CM component registry when the class loads; within this class
     * only enqueueCommonReport uses it.
     */
    public static ITaskQueue taskQueue = CM.use(ITaskQueue.class);
    /**
     * Used to parse the dialogstyle extra parameter with a default of 0, and to turn timestamps,
     * counts and durations into strings.
     */
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);

    /**
     * 上报配置文件相关的事项
     */
    public static void reportPollingConfig(String csjoppo, String action, String result, String error) {
        // The target URL comes from ILinksProvider using the CoreShadow application context, so
        // this report goes through taskQueue rather than through ReportManager like the other
        // reports here.
        String url = CM.use(ILinksProvider.class).sdkPollingConfigReportUrl(CoreShadow.getInstance().getContext());
        enqueueCommonReport(csjoppo, action, result, error, url);
    }

    /**
     * 展示摸底
     */
    public static void reportShow(RequestContext requestContext) {
        // Same LaunchRequestReport as reportBatchSingle; the two differ only in the loadStart flag
        // (true here, false there).
        reportRequestResult(requestContext, true);
    }

    /**
     * 加载摸底
     */
    public static void reportLoad(RequestContext requestContext) {
        // No shouldSkipReport check runs first, so requestContext must be non-null. The
        // TriggerReport fields are taken positionally from the context, with adIndex last.
        TriggerReport triggerReport = new TriggerReport(requestContext.sdkVersion, requestContext.creativeId, requestContext.bidToken, requestContext.errorMessage, requestContext.requestId, requestContext.landingUrl, requestContext.bidType,
                requestContext.cacheKey, requestContext.adIndex);
        ReportManager.getInstance().enqueueReport(triggerReport);
    }

    /**
     * Returns true for a null context, which lets the builders below read context fields without
     * their own null checks. Otherwise the decision comes from PlatformUtils.isCustomSdk on the
     * sdkVersion, platform and bidToken fields.
     */
    public static boolean shouldSkipReport(RequestContext requestContext) {
        // Every caller that reads fields afterwards relies on this branch to keep a null context
        // out.
        if (requestContext == null) {
            return true;
        }
        // For contexts made by reportCachedAd these three inputs are the scene pgtype, the item
        // platform and the item slotType.
        return PlatformUtils.isCustomSdk(requestContext.sdkVersion, requestContext.platform, requestContext.bidToken);
    }

    /**
     * 上报一组素材信息
     */
    public static void reportBatchShow(RequestContext requestContext, List<?> list) {
        // Both reportBatchShow and reportBatch produce a FinishRequestReport; only the isClickUdid
        // flag differs (true here, false in reportBatch).
        reportGroup(requestContext, list, true);
    }

    /**
     * 展示上报
     */
    public static void reportSpec(IReportSpec material) {
        // A null material produces no report.
        if (material == null) {
            return;
        }
        RequestContext requestContext = material.getRequestContext();
        if (shouldSkipReport(requestContext)) {
            return;
        }
        // requestContext is non-null past the skip check, and later lines read its fields directly
        // on that basis.
        String adType = (requestContext != null) ? requestContext.pageType : null;
        String appVersionName = (requestContext != null) ? requestContext.appVersion : null;
        // The report's request-id slot is filled from the errorMessage field, matching the 请求id
        // notes further down.
        String adRequestId = (requestContext != null) ? requestContext.errorMessage : null;
        String sdkVerion = (requestContext != null) ? requestContext.sdkVersion : null;
        String source = requestContext != null ? requestContext.platform : null;
        String chl = material.getUrl();
        String title = material.getTitle();
        String adbatch = (requestContext != null) ? requestContext.batch : null;
        boolean isRecent = material.isFromQueue();
        String adid = material.getAdvId();
        int imagemode = material.getImageMode();
        String desc = material.getDesc();
        List<Image> imgList = material.getImageList();
        String imgJson = null;
        // Image URLs are serialised as a JSON array string, e.g. two images "a" and "b" give
        // ["a","b"]. A null or empty list leaves imgJson null rather than "[]".
        if (null != imgList && !imgList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgList.size(); i++) {
                jsonArray.put(imgList.get(i).getUrl());
            }
            imgJson = jsonArray.toString();
        }
        String ico = material.getIconUrl();
        String video = material.getVideoUrl();
        String endcard = material.getEndCardUrl();
        String pkg = material.getPackageName();
        String name = material.getAppName();
        String downloadUrl = material.getDownloadUrl();
        // The gametype slot carries creativeId; the quoted "null" fallback is the literal string,
        // not a null reference.
        String gametype = (requestContext != null) ? requestContext.creativeId : "null";
        // 弹窗广告添加dialogstyle
        String pageNum = null;
        String idx = null;
        int dialogstyle = 0;
        // pagenum and idx are passed through as raw strings. dialogstyle is parsed to an int
        // defaulting to 0, and all three keep their defaults when the map is null.
        Map<String, String> map = material.getExtraParameters();
        if (null != map) {
            pageNum = map.get("pagenum");
            idx = map.get("idx");
            dialogstyle = stringUtils.intValue(map.get("dialogstyle"), 0);
        }
        String tagid = requestContext != null ? requestContext.tagId : "null";
        String ecpmlevel = null;
        int ecpm = 0;
        // ECPM level and first ECPM are only available on IInnerMaterial; any other IReportSpec
        // reports null and 0.
        if (material instanceof IInnerMaterial) {
            IInnerMaterial inner = (IInnerMaterial) material;
            ecpmlevel = inner.getECPMLevel();
            ecpm = inner.getFirstEcpm();
        }
        String slotType = null;
        // Slot mode maps 1 to "1", 2 to "2", and any other value to "3", e.g. 0 or 3. The fallback
        // 4 would also give "3".
        int mode = (requestContext != null) ? requestContext.slotMode : 4;
        if (mode == 1) {
            slotType = "1";
        } else if (mode == 2) {
            slotType = "2";
        } else {
            slotType = "3";
        }
        String oppoCsj = requestContext.interactive;
        String reqas = requestContext.bidToken;
        // For contexts built by reportCachedAd, clickCount and maxCount hold the scene slot width
        // and height, so those numbers land in the adclick and adclose slots.
        int adclick = requestContext.clickCount;
        int adclose = requestContext.maxCount;
        long loadTime = requestContext.requestTime;
        // showTime is requestTime minus expireTime, e.g. 5000 and 3000 give 2000.
        long showTime = loadTime - requestContext.expireTime;
        String csjofferkey = null;
        // The offer key is the cache entry key, or the literal string "null" when the material has
        // no video cache entry.
        CacheEntryInfo cacheEntryInfo = material.getVideoReportInfo();
        if (null != cacheEntryInfo) {
            csjofferkey = cacheEntryInfo.getKey();
        } else {
            csjofferkey = "null";
        }
        // contentType -1 leaves adSource null, 2 gives "1", and any other value gives "0".
        int contentType = requestContext.contentType;
        String adSource = null;
        if (contentType != -1) {
            adSource = "0";
            if (contentType == 2) {
                adSource = "1";
            }
        }
        String suuid = requestContext.suuid;
        int loadsource = requestContext.loadSource;
        String gdtposid = requestContext.gdtPosId;
        int csjofferprice = requestContext.biddingprice;
        String other = requestContext.requestId;
        String trackUrl = requestContext.trackUrl;
        String link = requestContext.landingUrl;
        // String concatenation turns the state into text, e.g. 1 becomes "1".
        String secondShowStatus = "" + requestContext.secondShowState;
        String loadPeriod = requestContext.loadPeriod;
        // These read the preloadStatus and adIndex that reportPreloadContext writes into the same
        // context, so a show built before that call carries whatever values the context already
        // held.
        String loadPeriodExt = requestContext.preloadStatus;
        int rowCount = requestContext.rowCount;
        int cacheOrder = requestContext.adIndex;
        String cacheKey = requestContext.cacheKey;
        // Arguments are positional and many share the String type, so a swapped pair still
        // compiles; the order must match the ShowReport constructor exactly.
        ShowReport showReport = new ShowReport(adType, sdkVerion, source, pageNum, idx, chl, title, adbatch, isRecent, adid, imagemode, desc, imgJson, ico, video, endcard, name, pkg, downloadUrl,
                dialogstyle, gametype, tagid, slotType, ecpmlevel, appVersionName, adRequestId, oppoCsj, reqas, adclick, adclose, loadTime, showTime, csjofferkey, adSource, suuid,
                loadsource, gdtposid, csjofferprice, other, trackUrl, ecpm, link, secondShowStatus, loadPeriod, loadPeriodExt, rowCount, cacheOrder, cacheKey);
        // Only enqueued here; serialisation and sending belong to ReportManager.
        ReportManager.getInstance().enqueueReport(showReport);
    }

    public static void reportBatchSingle(RequestContext requestContext) {
        reportRequestResult(requestContext, false);
    }

    public static void reportBatch(RequestContext requestContext, List<?> batch) {
        reportGroup(requestContext, batch, false);
    }

    /**
     * Builds a ClickReport from the material and its context, with the same field extraction as
     * reportSpec plus touch coordinates, click count and elapsed times.
     */
    public static void reportSpecClick(IReportSpec material) {
        if (material == null) {
            return;
        }
        RequestContext requestContext = material.getRequestContext();
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String adType = (requestContext != null) ? requestContext.pageType : null;
        String appVersionName = (requestContext != null) ? requestContext.appVersion : null;
        String adRequestId = (requestContext != null) ? requestContext.errorMessage : null;
        String sdkVerion = (requestContext != null) ? requestContext.sdkVersion : null;
        String source = requestContext != null ? requestContext.platform : null;
        String chl = material.getUrl();
        String title = material.getTitle();
        // The count is incremented before it is read, so the reported value includes this click
        // and each call to this method raises the material's count.
        material.increaseClickCount();
        int oppoClick = material.getClickCount();
        String adbatch = requestContext != null ? requestContext.batch : null;
        boolean isRecent = material.isFromQueue();
        String adid = material.getAdvId();
        int imagemode = material.getImageMode();
        String desc = material.getDesc();
        List<Image> imgList = material.getImageList();
        String imgJson = null;
        if (null != imgList && !imgList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgList.size(); i++) {
                jsonArray.put(imgList.get(i).getUrl());
            }
            imgJson = jsonArray.toString();
        }
        String ico = material.getIconUrl();
        String video = material.getVideoUrl();
        String endcard = material.getEndCardUrl();
        String pkg = material.getPackageName();
        String name = material.getAppName();
        String downloadUrl = material.getDownloadUrl();
        String gametype = requestContext != null ? requestContext.creativeId : "null";
        // 弹窗广告添加dialogstyle
        String pageNum = null;
        String idx = null;
        int dialogstyle = 0;
        Map<String, String> map = material.getExtraParameters();
        if (null != map) {
            pageNum = map.get("pagenum");
            idx = map.get("idx");
            dialogstyle = stringUtils.intValue(map.get("dialogstyle"), 0);
        }
        // The literal "null" string is used as the fallback, as with gametype.
        String tagId = requestContext != null ? requestContext.tagId : "null";
        String ecpm = null;
        int downX = 0;
        int downY = 0;
        int adposid = 0;
        // For IInnerMaterial the touch-down coordinates come from getClickInfo, and getFirstEcpm
        // fills the adposid slot. Other materials report 0 for all three and null for the ECPM
        // level.
        if (material instanceof IInnerMaterial) {
            IInnerMaterial inner = (IInnerMaterial) material;
            ecpm = inner.getECPMLevel();
            ClickInfo clickInfo = inner.getClickInfo();
            downX = clickInfo.getDownX();
            downY = clickInfo.getDownY();
            adposid = inner.getFirstEcpm();
        }
        String interactive = requestContext.interactive;
        String slotType = null;
        int mode = (requestContext != null) ? requestContext.slotMode : 4;
        if (mode == 1) {
            slotType = "1";
        } else if (mode == 2) {
            slotType = "2";
        } else {
            slotType = "3";
        }
        String reqas = requestContext.bidToken;
        CacheEntryInfo cacheEntryInfo = material.getVideoReportInfo();
        // vpltms and vtlength are the cache entry's timestamp and count as strings. Without an
        // entry they stay null and the key becomes the string "null".
        String oppoCsjOfferKey = null, vpltms = null, vtlength = null;
        if (null != cacheEntryInfo) {
            oppoCsjOfferKey = cacheEntryInfo.getKey();
            vpltms = stringUtils.string(cacheEntryInfo.getTimestamp());
            vtlength = stringUtils.string(cacheEntryInfo.getCount());
        } else {
            oppoCsjOfferKey = "null";
        }
        int adSourceType = requestContext.contentType;
        String adSource = null;
        if (adSourceType != -1) {
            adSource = "0";
            if (adSourceType == 2) {
                adSource = "1";
            }
        }
        // clickTimeDiff is the time since loadTime, e.g. loadTime 10000 and a click at 12500 give
        // 2500. loadTimeDiff carries the same value.
        long clickTime = System.currentTimeMillis();
        long clickTimeDiff = clickTime - requestContext.loadTime;
        long loadTimeDiff = clickTimeDiff;
        String rewardedTime = null;
        // rewardedTime is only set when bidToken equals "reward_video"; it is the same elapsed
        // milliseconds as clickTimeDiff, as a string.
        if ("reward_video".equals(reqas)) {
            rewardedTime = stringUtils.string(clickTime - requestContext.loadTime);
        }
        String suuid = requestContext.suuid;
        String gdtposid = requestContext.gdtPosId;
        int csjofferprice = requestContext.biddingprice;
        String other = requestContext.requestId;
        String trackUrl = requestContext.trackUrl;
        String link = requestContext.landingUrl;
        String secondShowStatus = "" + requestContext.secondShowState;
        int cacheOrder = requestContext.adIndex;
        String cacheKey = requestContext.cacheKey;
        // Positional constructor call; oppoClick sits right after title, and the argument order
        // must match ClickReport.
        ClickReport clickReport = new ClickReport(adType, sdkVerion, source, pageNum, idx, chl, title, oppoClick, adbatch, isRecent, adid, imagemode, desc, imgJson, ico, video, endcard, name, pkg, downloadUrl, dialogstyle,
                gametype, tagId, ecpm, appVersionName, adRequestId, slotType, interactive, reqas, oppoCsjOfferKey, adSource, clickTime, clickTimeDiff, loadTimeDiff, downX, downY, rewardedTime, suuid, gdtposid, vpltms, vtlength,
                csjofferprice, other, trackUrl, adposid, link, secondShowStatus, cacheOrder, cacheKey);
        ReportManager.getInstance().enqueueReport(clickReport);
    }

    /**
     * 上报视频播放信息
     */
    public static void reportSpecVideo(IReportSpec material) {
        // A null material produces no report; the skip check below covers a null or filtered
        // context.
        if (material == null) {
            return;
        }
        RequestContext requestContext = material.getRequestContext();
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String advId = material.getAdvId();
        String title = material.getTitle();
        String chl = material.getUrl();
        // Context fields are read directly from here on. sessionId is taken from suuid and rid
        // from errorMessage, as in the other builders.
        String sessionId = requestContext.suuid;
        String AppName = material.getAppName();
        String AppVersion = requestContext.appVersion;
        String rid = requestContext.errorMessage;
        String adbatch = requestContext.batch;
        String description = material.getDesc();
        String downloadURL = material.getDownloadUrl();
        String endCardImgUrl = material.getEndCardUrl();
        String gametype = requestContext.creativeId;
        String imgId = material.getIconUrl();
        String pageNumber = null;
        String idx = null;
        int dialogstyle = 0;
        // Same extra-parameter handling as reportSpec: raw pagenum and idx, and dialogstyle parsed
        // with default 0.
        Map<String, String> map = material.getExtraParameters();
        if (null != map) {
            pageNumber = map.get("pagenum");
            idx = map.get("idx");
            dialogstyle = stringUtils.intValue(map.get("dialogstyle"), 0);
        }

        int imgMode = material.getImageMode();
        List<Image> imgList = material.getImageList();
        String imgListUrls = null;
        // A null or empty image list leaves imgListUrls null; otherwise it holds a JSON array
        // string of the image URLs.
        if (null != imgList && !imgList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgList.size(); i++) {
                jsonArray.put(imgList.get(i).getUrl());
            }
            imgListUrls = jsonArray.toString();
        }
        boolean isRecent = material.isFromQueue();
        String sourceApp = requestContext != null ? requestContext.platform : null;
        String reqas = requestContext.bidToken;
        int adsrc = requestContext.contentType;
        String adSource = null;
        // Same contentType mapping as elsewhere: -1 gives null, 2 gives "1", and any other value
        // gives "0".
        if (adsrc != -1) {
            adSource = "0";
            if (adsrc == 2) {
                adSource = "1";
            }
        }

        String tagid = requestContext.tagId;
        String pkgname = material.getPackageName();
        String pluginVer = requestContext.sdkVersion;
        String gdtposid = requestContext.gdtPosId;
        CacheEntryInfo cacheEntryInfo = material.getVideoReportInfo();
        String oppoCsjOfferKey = null, vpltms = null, vtlength = null;
        // Without a cache entry, the offer key is the string "null" and the timestamp and count
        // stay null.
        if (null != cacheEntryInfo) {
            oppoCsjOfferKey = cacheEntryInfo.getKey();
            vpltms = stringUtils.string(cacheEntryInfo.getTimestamp());
            vtlength = stringUtils.string(cacheEntryInfo.getCount());
        } else {
            oppoCsjOfferKey = "null";
        }
        int loadsource = requestContext.loadSource;
        String adType = requestContext != null ? requestContext.pageType : null;

        String chlVideo = material.getVideoUrl();
        String slotType = null;
        // 1 and 2 map to themselves; any other mode is reported as "3".
        int mode = (requestContext != null) ? requestContext.slotMode : 4;
        if (mode == 1) {
            slotType = "1";
        } else if (mode == 2) {
            slotType = "2";
        } else {
            slotType = "3";
        }
        String oppoCsj = requestContext.interactive;
        // watched is "1" only when the material reports a completed video, else "0".
        String watched = material.isVideoCompleted() ? "1" : "0";
        String rewardedTime = null;
        // Elapsed milliseconds since loadTime, measured when this report is built and only for
        // "reward_video" bid tokens.
        if ("reward_video".equals(reqas)) {
            rewardedTime = stringUtils.string(System.currentTimeMillis() - requestContext.loadTime);
        }
        String other = requestContext.requestId;
        String link = requestContext.landingUrl;

        // Positional constructor call; the argument order must match FinalPlayReport.
        FinalPlayReport finalPlayReport = new FinalPlayReport(advId, title, chl, sessionId, AppName, AppVersion, rid, adbatch, description, downloadURL, endCardImgUrl, gametype, imgId, idx, imgMode, imgListUrls, isRecent,
                adSource, tagid, pkgname, pageNumber, pluginVer, gdtposid, sourceApp, oppoCsjOfferKey, loadsource, dialogstyle, adType, chlVideo, slotType, oppoCsj, reqas, watched, rewardedTime, vpltms, vtlength, other, link);
        ReportManager.getInstance().enqueueReport(finalPlayReport);
    }

    /**
     * Builds a BiddingRequestReport for one material. material is dereferenced without a null
     * check, so callers must pass one; isClickUdid is encoded as "1" or "0".
     */
    public static void reportMaterial(RequestContext requestContext, IInnerMaterial material, boolean isClickUdid, String advExtra, String iExtra, String prefix, SceneInfo innerParam) {
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String chl = material.getUrl();
        String title = material.getTitle();
        String adid = material.getAdvId();
        String name = material.getAppName();
        String adType = requestContext.pageType;
        String sdkVerion = requestContext.sdkVersion;
        int adsrc = requestContext.adSrc;
        String source = requestContext.platform;
        String adbatch = requestContext.batch;
        int w = requestContext.width;
        long requesttime = requestContext.loadTime;
        long endtime = requestContext.expireTime;
        // diffTime is expireTime minus loadTime, e.g. loadTime 1000 and expireTime 1800 give 800.
        long diffTime = endtime - requesttime;
        int h = requestContext.height;
        String cpid = requestContext.cpId;
        String devid = requestContext.creativeId;
        String suuid = requestContext.suuid; // 唯一token
        String gdtposid = requestContext.gdtPosId;
        String oppoCsjOfferKey = requestContext.errorMessage; // 请求id
        String reqas = requestContext.bidToken;
        String sessionId = requestContext.sessionId;
        String appVersionName = requestContext.appVersion;
        int ecpm = requestContext.biddingprice;
        String adSourceId = requestContext.adSourceId;
        int loadsource = requestContext.loadSource;
        String other = requestContext.requestId;
        String trackUrl = requestContext.trackUrl;
        String isClickUdidStr = isClickUdid ? "1" : "0";

        String link = requestContext.landingUrl;
        // bidRetryCount comes from MediationUtils.preloadMode on the scene and the context's
        // allowCache flag, the same helper that sets adIndex in reportCachedAd and
        // reportPreloadContext.
        int bidRetryCount = MediationUtils.preloadMode(innerParam, requestContext.allowCache);
        String cacheKey = requestContext.cacheKey;
        // Positional constructor call; the argument order must match BiddingRequestReport.
        BiddingRequestReport biddingRequestReport = new BiddingRequestReport(adType, sdkVerion, adsrc, source, w, diffTime, adbatch, requesttime, h, cpid, devid, requestContext.tagId, suuid, gdtposid, sessionId,
                appVersionName, oppoCsjOfferKey, chl, title, adid, name, reqas, endtime, adSourceId, loadsource, ecpm, other, trackUrl, isClickUdidStr, advExtra, link, iExtra, prefix, bidRetryCount, cacheKey);
        ReportManager.getInstance().enqueueReport(biddingRequestReport);
    }

    /**
     * 上报素材加载开始和加载结束
     */
    public static void reportRequestResult(RequestContext requestContext, boolean loadStart) {
        // Null or filtered contexts produce no report.
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String adType = requestContext.pageType;
        String appVersionName = requestContext.appVersion;
        String sdkVerion = requestContext.sdkVersion;
        int adsrc = requestContext.adSrc;
        String source = requestContext.platform;
        String adbatch = requestContext.batch;
        int cpsource = requestContext.loadSource;
        String devid = requestContext.creativeId;
        String suuid = requestContext.suuid; // 唯一token
        String gdtposid = requestContext.gdtPosId;
        String oppoCsjOfferKey = requestContext.errorMessage; // 请求id
        String slotType = null;
        // Maps 1 to "1", 2 to "2", and anything else to "3".
        int mode = (requestContext != null) ? requestContext.slotMode : 4;
        if (mode == 1) {
            slotType = "1";
        } else if (mode == 2) {
            slotType = "2";
        } else {
            slotType = "3";
        }
        String oppoCsj = requestContext.interactive;
        String reqas = requestContext.bidToken;
        long requesttime = requestContext.loadTime;
        int ecpm = requestContext.biddingprice;
        String other = requestContext.requestId;
        String link = requestContext.landingUrl;
        String trackUrl = requestContext.trackUrl;
        int cacheOrder = requestContext.adIndex;
        // loadStart tells start from end: reportShow passes true and reportBatchSingle passes
        // false.
        LaunchRequestReport launchRequestReport = new LaunchRequestReport(adType, sdkVerion, adsrc, source, adbatch, cpsource, devid, requestContext.tagId, suuid, gdtposid, appVersionName, oppoCsjOfferKey, slotType, oppoCsj, reqas,
                requesttime, ecpm, other, trackUrl, link, loadStart, cacheOrder);
        ReportManager.getInstance().enqueueReport(launchRequestReport);
    }

    /**
     * 上报SDK预加载的信息
     */
    public static void reportMaterials(List<AdItem> material, List<AdItem> cache, SceneInfo innerParam, String cacheKey) {
        // Items from material are reported before items from cache, each with its own order field.
        // Both lists must be non-null, because the enhanced for loop would throw on null.
        for (AdItem oppoNativeAdImpl : material) {
            reportCachedAd(oppoNativeAdImpl, innerParam, cacheKey, oppoNativeAdImpl.order);
        }
        for (AdItem oppoNativeAdImpl : cache) {
            reportCachedAd(oppoNativeAdImpl, innerParam, cacheKey, oppoNativeAdImpl.order);
        }
    }

    /**
     * CP缓存中的广告摸底
     */
    public static void reportCachedAd(AdItem adItem, SceneInfo pgtype, String cacheKey, int order) {
        // A fresh context is assembled for each cached item, so nothing is shared between items.
        // PlatformUtils.createRequestId gives each call its own batch id.
        RequestContext requestContext = new RequestContext();
        requestContext.batch = PlatformUtils.createRequestId();
        requestContext.platform = adItem.platform;
        requestContext.appVersion = adItem.appId;
        requestContext.pageType = adItem.tagId;
        requestContext.adSrc = adItem.adSrc;
        requestContext.sdkVersion = pgtype.getPgtype();
        requestContext.loadTime = System.currentTimeMillis();
        // loadSource is fixed at 1 for every report from this path.
        requestContext.loadSource = 1;
        requestContext.sdkVersion = pgtype.getPgtype();
        requestContext.bidToken = adItem.slotType;
        requestContext.posId = adItem.pid;
        // Scene slot width and height are stored in clickCount and maxCount, which reportSpec
        // would read as adclick and adclose.
        requestContext.clickCount = pgtype.getSlotWidth();
        requestContext.maxCount = pgtype.getSlotHeight();
        requestContext.creativeId = pgtype.getExtraParameter("gametype");
        // tagId is "1" when IActivityLifecycleObservable says the main app resumed from
        // background, else "0".
        requestContext.tagId = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
        requestContext.sequence = pgtype.getOrientation();
        // True only when the vivostyle extra parameter is exactly "1".
        requestContext.isReported = "1".equals(pgtype.getExtraParameter("vivostyle"));
        requestContext.suuid = adItem.suuid;
        requestContext.gdtPosId = adItem.gdtPosId;
        requestContext.slotMode = adItem.slotMode;
        requestContext.interactive = adItem.interactive;
        // The cache key fills the errorMessage slot, which the other builders report as the
        // request id.
        requestContext.errorMessage = cacheKey;
        requestContext.biddingprice = adItem.biddingPrice;
        requestContext.requestId = pgtype.getExtraParameter("except");
        requestContext.trackUrl = adItem.trackUrl;
        requestContext.cpType = adItem.cpType;
        requestContext.allowCache = pgtype.isPreload();
        // landingUrl is set to an empty string rather than left null.
        requestContext.landingUrl = "";
        requestContext.createViewDownloadType = pgtype.getExtraParameter("createviewdownloadtype");
        requestContext.reportToken = pgtype.getExtraParameter("directviewdownloadtype");
        // adIndex is derived from the scene's preload flag and is reported below as cacheOrder.
        requestContext.adIndex = MediationUtils.preloadMode(pgtype, pgtype.isPreload());
        // The check runs after the context is populated, because isCustomSdk reads the sdkVersion,
        // platform and bidToken assigned above.
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String adType = requestContext.pageType;
        String appVersionName = requestContext.appVersion;
        String sdkVerion = requestContext.sdkVersion;
        int adsrc = requestContext.adSrc;
        String source = requestContext.platform;
        String adbatch = requestContext.batch;
        int cpsource = requestContext.loadSource;
        String devid = requestContext.creativeId;
        String suuid = requestContext.suuid; // 唯一token
        String gdtposid = requestContext.gdtPosId;
        String reqas = requestContext.bidToken;
        String slotType = null;
        int mode = requestContext.slotMode;
        if (mode == 1) {
            slotType = "1";
        } else if (mode == 2) {
            slotType = "2";
        } else {
            slotType = "3";
        }
        String oppoCsj = requestContext.interactive;
        long reqTime = requestContext.loadTime;
        int bidprice = requestContext.biddingprice;
        String other = requestContext.requestId;
        String trackUrl = requestContext.trackUrl;
        String link = requestContext.landingUrl;
        int cacheOrder = requestContext.adIndex;
        // cacheKey is passed directly alongside the context fields, and order is the
        // caller-supplied item order, separate from cacheOrder.
        LaunchNotRequestReport launchNotRequestReport = new LaunchNotRequestReport(adType, sdkVerion, adsrc, source, adbatch, cpsource, devid, requestContext.tagId, suuid, gdtposid, appVersionName, cacheKey, slotType, oppoCsj, reqas, reqTime, bidprice, other, trackUrl, link, order, cacheOrder);
        ReportManager.getInstance().enqueueReport(launchNotRequestReport);
    }

    /**
     * 通用上报
     */
    public static void enqueueCommonReport(String csjoppo, String action, String result, String error, String url) {
        // The polling-config payload is wrapped in a CommonReportTask and run on taskQueue, not on
        // ReportManager.
        PollingConfigReport report = new PollingConfigReport(url, csjoppo, action, result, error);
        CommonReportTask task = new CommonReportTask(report);
        taskQueue.enqueue(task);
    }

    public static void reportPreload(SceneInfo sceneInfo, boolean preload, String cacheKey, boolean needCache) {
        // gametype and pgtype come from the scene itself, since no RequestContext exists on this
        // path.
        String gametype = sceneInfo.getExtraParameter("gametype");
        String preloadStatus = sceneInfo.isPreload() ? "1" : (sceneInfo.isUseCacheFirst() ? "2" : "0");
        // adbatch is read from shared preferences under "key_adv_batch_reqid", defaulting to an
        // empty string.
        String adbatch = CM.use(ISPUtils.class).getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid", "");
        int preloadMode = MediationUtils.preloadMode(sceneInfo, sceneInfo.isPreload());
        // The cache tag comes from MediationUtils.cacheLevelTag on the preload and needCache
        // flags.
        String cacheOrder = MediationUtils.cacheLevelTag(preload, needCache);
        // Positional arguments: gametype, pgtype, two empty strings, the cache tag, cacheKey,
        // adbatch and preloadMode.
        LoadReport preloadReport = new LoadReport(gametype, sceneInfo.getPgtype(), "", "", cacheOrder, cacheKey, adbatch, preloadMode);
        ReportManager.getInstance().enqueueReport(preloadReport);
    }

    /**
     * 广告更新或者从缓存加载广告上报
     */
    public static void reportPreloadContext(RequestContext requestContext, SceneInfo sceneInfo, boolean preload, boolean needCache) {
        // preloadStatus is "1" when the scene preloads, "2" when it uses the cache first without
        // preloading, and "0" otherwise. It is written into the context so later reports on the
        // same context carry it.
        String preloadStatus = sceneInfo.isPreload() ? "1" : (sceneInfo.isUseCacheFirst() ? "2" : "0");
        requestContext.preloadStatus = preloadStatus;
        // adIndex is overwritten using the context's allowCache flag, not the scene's preload flag
        // used in reportPreload.
        requestContext.adIndex = MediationUtils.preloadMode(sceneInfo, requestContext.allowCache);
        String cacheOrder;
        cacheOrder = MediationUtils.cacheLevelTag(preload, needCache);
        // Unlike reportPreload, the LoadReport here takes its values from the context: creativeId,
        // sdkVersion, batch, pageType, the cache tag, errorMessage, cacheKey and adIndex.
        LoadReport preloadReport = new LoadReport(requestContext.creativeId, requestContext.sdkVersion, requestContext.batch, requestContext.pageType, cacheOrder, requestContext.errorMessage, requestContext.cacheKey, requestContext.adIndex);
        ReportManager.getInstance().enqueueReport(preloadReport);
    }


    /**
     * Reports a batch of materials as one FinishRequestReport, joining their titles, ad ids and
     * app names into comma-separated strings.
     */
    public static void reportGroup(RequestContext requestContext, List<?> materials, boolean isClickUdid) {
        if (shouldSkipReport(requestContext)) {
            return;
        }
        // With a null or empty list, all three fields are the literal string "null".
        String title = "null", adid = "null", name = "null";
        if (null != materials && !materials.isEmpty()) {
            StringBuilder titleSb = new StringBuilder();
            StringBuilder adidSb = new StringBuilder();
            StringBuilder nameSb = new StringBuilder();
            for (Object object : materials) {
                // Each element is cast to IInnerMaterial, so an element of another type throws
                // ClassCastException and no report is sent.
                IInnerMaterial oppoNativeAdImpl = (IInnerMaterial) object;
                // String concatenation writes a null title as "null,".
                titleSb.append(oppoNativeAdImpl.getTitle() + ",");
                adidSb.append(oppoNativeAdImpl.getAdvId() + ",");
                nameSb.append(oppoNativeAdImpl.getAppName() + ",");
            }
            String titles = titleSb.toString();
            // Each append ends with a comma, so for a non-empty list this branch always runs and
            // drops just the trailing comma, e.g. "A,B," becomes "A,B". Commas inside a title stay
            // in place.
            if (titles.length() > 0 && titles.contains(",")) {
                int lastIndex = titles.lastIndexOf(",");
                title = titles.substring(0, lastIndex);
            }
            String adids = adidSb.toString();
            if (adids.length() > 0 && adids.contains(",")) {
                int lastIndex = adids.lastIndexOf(",");
                adid = adids.substring(0, lastIndex);
            }
            String names = nameSb.toString();
            if (names.length() > 0 && names.contains(",")) {
                int lastIndex = names.lastIndexOf(",");
                name = names.substring(0, lastIndex);
            }
        }

        String adType = requestContext.pageType;
        String sdkVerion = requestContext.sdkVersion;
        int adsrc = requestContext.adSrc;
        String source = requestContext.platform;
        String adbatch = requestContext.batch;
        int w = requestContext.width;
        long requesttime = requestContext.loadTime;
        long endtime = requestContext.expireTime;
        // Same duration as in reportMaterial: expireTime minus loadTime.
        long diffTime = endtime - requesttime;
        int h = requestContext.height;
        String cpid = requestContext.cpId;
        String devid = requestContext.creativeId;
        String suuid = requestContext.suuid; // 唯一token
        String gdtposid = requestContext.gdtPosId;
        String oppoCsjOfferKey = requestContext.errorMessage; // 请求id
        String reqas = requestContext.bidToken;
        String sessionId = requestContext.sessionId;
        String appVersionName = requestContext.appVersion;
        int ecpm = requestContext.biddingprice;
        String adSourceId = requestContext.adSourceId;
        int loadsource = requestContext.loadSource;
        String other = requestContext.requestId;
        String trackUrl = requestContext.trackUrl;
        String link = requestContext.landingUrl;
        // isClickUdid goes in last: reportBatchShow passes true and reportBatch passes false.
        FinishRequestReport finishRequestReport = new FinishRequestReport(adType, sdkVerion, adsrc, source, w, diffTime, adbatch, requesttime, h, cpid, devid, requestContext.tagId, suuid, gdtposid, sessionId,
                appVersionName, oppoCsjOfferKey, title, adid, name, reqas, endtime, adSourceId, loadsource, ecpm, other, trackUrl, link, isClickUdid);
        ReportManager.getInstance().enqueueReport(finishRequestReport);
    }

    /**
     * Dispatches on type: 0 sends a TriggerReport, 1 a LoadReport, 2 a ShowReport and 3 a
     * ClickReport. Any other value sends nothing, and none of these run shouldSkipReport.
     */
    public static void reportClientAd(ClientAdInfo clientAdInfo, int type) {
        if (clientAdInfo == null) {
            return;
        }
        if (type == 0) {
            // 请求
            String triggerid = clientAdInfo.triggerid;
            String pageType = clientAdInfo.pagetype;
            String gameType = clientAdInfo.gametype;
            String slotType = clientAdInfo.slottype;
            int mode = clientAdInfo.loadsource;
            // The TriggerReport slots that reportLoad fills from a context get pagetype, gametype,
            // slottype and triggerid here, with loadsource in the last slot.
            TriggerReport triggerReport = new TriggerReport(pageType, gameType, slotType, triggerid, "", "", 0, "", mode);
            ReportManager.getInstance().enqueueReport(triggerReport);
        } else if (type == 1) {
            // load/接口返回ready
            String adready = clientAdInfo.isready;
            String cp = clientAdInfo.triggerid;
            int cpsource = clientAdInfo.loadsource;
            String gametype = clientAdInfo.gametype;
            String ad_type = clientAdInfo.pagetype;
            String tag_id = clientAdInfo.tagid;
            // isready goes in the cache-tag position and triggerid in the cache-key position used
            // by the preload reports.
            LoadReport loadReport = new LoadReport(gametype, ad_type, "", tag_id, adready, cp, "", cpsource);
            ReportManager.getInstance().enqueueReport(loadReport);
        } else if (type == 2) {
            // 前端调用show方法
            String ad_type = clientAdInfo.pagetype;
            String appVersionName = clientAdInfo.platform;
            String sdkVerion = clientAdInfo.gametype;
            String source = clientAdInfo.tagid;
            String endtime = clientAdInfo.slottype;
            boolean cpsource = false;
            int gdtposid = clientAdInfo.biddingprice;
            String devid = clientAdInfo.triggerid;
            int loadsource = clientAdInfo.loadsource;
            // Most ShowReport slots get empty strings or zeros. The client fields are placed
            // positionally, e.g. tagid first and biddingprice in the csjofferprice slot.
            ShowReport showReport = new ShowReport(source, ad_type, appVersionName, "", "", "", "", "", cpsource, "", 0, "", "", "", "", "", "", "", "", 0,
                    sdkVerion, "", "", "", "", devid, "", endtime, 0, 0, 0L, 0L, "", "", "", 0, "", gdtposid,
                    "", "", 0, "", "", "", "", 0, loadsource, "");
            ReportManager.getInstance().enqueueReport(showReport);
        } else if (type == 3) {
            // 前端调用点击
            String gametype = clientAdInfo.gametype;
            String tagid = clientAdInfo.tagid;
            int downx = clientAdInfo.down_x;
            int downy = clientAdInfo.down_y;
            String slottype = clientAdInfo.slottype;
            int gdtposid = clientAdInfo.biddingprice;
            String ad_type = clientAdInfo.pagetype;
            String appVersionName = clientAdInfo.platform;
            String devid = clientAdInfo.triggerid;
            int loadsource = clientAdInfo.loadsource;
            // Most ClickReport slots are blanks. tagid comes first, down_x and down_y go in the
            // touch slots, and biddingprice goes in the offer-price slot.
            ClickReport clickReport = new ClickReport(tagid, ad_type, appVersionName, "", "", "", "", 0, "", false, "", 0, "",
                    "", "", "", "", "", "", "", 0, gametype, "", "", "", devid, "",
                    "", slottype, "", "", 0L, 0L, 0L, downx, downy, "", "", "", "",
                    "", gdtposid, "", "", 0, "", "", loadsource, "");
            ReportManager.getInstance().enqueueReport(clickReport);
        }
    }
}
