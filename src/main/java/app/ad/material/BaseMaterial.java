/*
 * Supplies the shared state and default behavior of an ad material: fetch time and a random id set
 * at construction, click and exposure counters, the RequestContext that most getters read from,
 * weakly held download listeners, and a root interaction listener that forwards to a delegate.
 * Bidding win and loss reports go through AdReporter only for preload contexts and at most once
 * each, with overridable hooks building their parameters. A Handler-posted runnable re-adds the
 * material to a MaterialQueue, and recoverIntoCache() re-adds it to a weakly held queue. Most
 * capability methods return neutral defaults for subclasses to override.
 */
package app.ad.material;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.source.ClickInfo;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import app.report.AdReporter;
import app.report.DownloadReporter;
import app.ad.api.DownloadStatus;
import app.ad.api.InteractionListener;
import app.ad.api.MaterialQueue;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

public abstract class BaseMaterial implements IInnerMaterial {
    /**
     * One hour in milliseconds (3,600,000), measured against elapsedRealtime in isExpired(), so
     * wall-clock changes do not affect expiry.
     */
    public final long MAX_CACHE_TIME = 60 * 60 * 1000L;
    /**
     * Win and loss counters become 1 on the first notification of each kind; later calls see a
     * non-zero value and return without reporting.
     */
    public int sendBiddingWinCount;
    public int sendBiddingLossCount;
    public int sendBiddingCount;
    public long fetchTime;
    public int clickCount;
    public int exposedCount;
    public String uuid;
    public boolean isFromQueue;
    public long lastPickedTime;
    public int planLevel = 4;
    public int firstEcpm;
    // for pre exposure.
    public Runnable preExposureRunnable = new Runnable() {
        @Override
        public void run() {
            // Relies on iNativeCache having been set by recoverPreExposure(), the same call that
            // sets handler.
            iNativeCache.add(BaseMaterial.this);
        }
    };
    public Handler handler;
    public MaterialQueue iNativeCache;
    public DownloadReporter reportDownloadListener;
    public ClickInfo clickInfo = new ClickInfo();
    public DownloadStatus mDownloadStatus;
    public boolean isVideoCompleted;
    public RequestContext requestContext;
    /**
     * Held weakly so a material does not keep its queue alive; recoverIntoCache() does nothing
     * once the queue is collected or was never set.
     */
    public WeakReference<MaterialQueue> refNativeCache;
    // hold download listeners
    public HashSet<HashWeakReference<DownloadListener>> downloadListenerRefSet;
    public String posId;
    public String appId;
    // root interaction listener, forwards to the delegate set via setInteractionListener
    public AdEventListener mRootInteractionListener;

    /**
     * fetchTime is taken here, so the one-hour lifetime starts at construction, not when the
     * material enters a cache.
     */
    public BaseMaterial() {
        this.fetchTime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        mRootInteractionListener = new AdEventListener(this);
    }

    @Override
    public String getAdValueParamInfo() {
        return requestContext != null ? ReportBase.fromContext(requestContext) : "";
    }

    @Override
    public String getAppId() {
        // appVersion carries the source's appId as filled in by UpPlanLoader, so this is null
        // until setRequestContext() is called.
        return requestContext != null ? requestContext.appVersion : null;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    @Override
    public ClickInfo getClickInfo() {
        return clickInfo;
    }

    @Override
    public String getCoinRange() {
        // mediaId carries the loader's coinRange.
        return requestContext != null ? requestContext.mediaId : "";
    }

    public HashSet<HashWeakReference<DownloadListener>> getDownloadListenerRefSet() {
        return downloadListenerRefSet;
    }

    @Override
    public int getFirstEcpm() {
        return firstEcpm;
    }

    @Override
    public InteractionListener getInteractionListener() {
        // Returns the root listener, not the delegate, so callers always go through
        // AdEventListener.
        return mRootInteractionListener;
    }

    @Override
    public long getLastPickedTime() {
        return lastPickedTime;
    }

    @Override
    public String getPosId() {
        // pageType carries the source's tagId as filled in by UpPlanLoader.
        return requestContext != null ? requestContext.pageType : null;
    }

    @Override
    public RequestContext getRequestContext() {
        return requestContext;
    }

    @Override
    public void increaseClickCount() {
        clickCount += 1;
    }

    @Override
    public void increaseExposedCount() {
        exposedCount += 1;
    }

    @Override
    public boolean isExpired() {
        // Example: fetched at elapsed 5,000 ms, the material counts as expired once elapsed time
        // passes 3,605,000 ms; exactly one hour is not yet expired.
        return SystemClock.elapsedRealtime() - fetchTime > MAX_CACHE_TIME;
    }

    @Override
    public boolean isExposed() {
        return exposedCount > 0;
    }

    @Override
    public boolean isFromQueue() {
        return isFromQueue;
    }

    @Override
    public boolean isVideoCompleted() {
        return isVideoCompleted;
    }

    @Override
    public int planLevel() {
        return planLevel;
    }

    @Override
    public void postPreExposureRunnable() {
        // handler is non-null only after recoverPreExposure() with a positive delay; removing
        // first stops the pending delayed copy from adding the material a second time after this
        // immediate post.
        if (handler != null) {
            handler.removeCallbacks(preExposureRunnable);
            handler.post(preExposureRunnable);
        }
    }

    @Override
    public void recoverIntoCache() {
        if (refNativeCache != null && refNativeCache.get() != null) {
            refNativeCache.get().add(this);
        }
    }

    /**
     * Puts this material back into the cache after the given delay plus one second.
     *
     * @param handler 用于延迟执行的handler
     * @param delayMills 延迟时间，单位毫秒
     * @param cache   缓存池
     */
    @Override
    public void recoverPreExposure(Handler handler, long delayMills, MaterialQueue cache) {
        // Zero or negative delays schedule nothing and leave handler and cache unchanged. Example:
        // a delay of 2,000 ms posts the re-add 3,000 ms later.
        if (delayMills > 0) {
            this.handler = handler;
            this.iNativeCache = cache;
            handler.postDelayed(preExposureRunnable, delayMills + 1000);
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        // The set is created lazily, so getDownloadListenerRefSet() returns null until the first
        // registration.
        if (downloadListenerRefSet == null) {
            downloadListenerRefSet = new HashSet<>();
        }
        HashWeakReference<DownloadListener> ref = new HashWeakReference<>(listener);
        // Duplicates collapse only if HashWeakReference equality matches wrappers of the same
        // listener; unregister depends on that same equality because it removes a freshly built
        // wrapper.
        downloadListenerRefSet.add(ref);
    }

    @Override
    public void resetNeedShowReported() {
        mRootInteractionListener.resetFirstShow();
    }

    @Override
    public void secondShow() {
    }

    public String lossNotificationWrapper(int winPrice, int priceLevel) {
        // The base hooks return the literal string "null", which sendLossNotification passes on as
        // loss parameters unless a subclass overrides them.
        return "null";
    }

    public String lossNotificationWrapper(int failCode, int winnerEcpm, String winnerId) {
        return "null";
    }

    /**
     * Reports only for contexts with isPreload set, which UpPlanLoader always sets, and at most
     * once per material. SourceCallback passes a reason code as the first argument: 4 for below
     * the floor, 2 for too late.
     */
    @Override
    public void sendLossNotification(int failCode, int winnerEcpm, String winnerId, final SceneInfo sceneInfo) {
        if (requestContext == null || !requestContext.isPreload) {
            return;
        }
        // The counter is bumped before reporting, so a repeated call returns even if the first
        // report throws.
        if (sendBiddingLossCount == 0) {
            ++sendBiddingLossCount;
        } else {
            return;
        }
        String lossParams = lossNotificationWrapper(failCode, winnerEcpm, winnerId);
        AdReporter.reportMaterial(getRequestContext(), this, false, lossParams, null, null, sceneInfo);
    }

    @Override
    public void sendScbidNotification(String field, String eventType, SceneInfo sceneInfo) {
        // Unlike win and loss reports, this one has neither the preload gate nor a once-only
        // guard.
        AdReporter.reportMaterial(getRequestContext(), this, true, null, field, eventType, sceneInfo);
    }

    @Override
    public boolean isAllowRemove() {
        // With false here, SourceCallback.onSuccess adds the material to the queue even after
        // delivery has happened.
        return false;
    }

    @Override
    public boolean isBidPriceMaterial() {
        return false;
    }

    @Override
    public void onBiddingWin(int price) {
    }

    @Override
    public void onPicked() {
    }

    @Override
    public void sendWinNotification(int winPrice, int userPrice, final SceneInfo sceneInfo) {
        if (requestContext == null || !requestContext.isPreload) {
            return;
        }
        if (sendBiddingWinCount == 0) {
            ++sendBiddingWinCount;
        } else {
            return;
        }
        // The hook runs before the report and does nothing in this class.
        winNotificationWrapper(winPrice, userPrice);
        AdReporter.reportMaterial(getRequestContext(), this, true, null, null, null, sceneInfo);
    }

    public void winNotificationWrapper(int winPrice, int priceLevel) {
    }

    @Override
    public void setCachePoll(MaterialQueue refNativeCache) {
        this.refNativeCache = new WeakReference<>(refNativeCache);
    }

    @Override
    public void setClickInfo(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public void setFirstEcpm(int firstEcpm) {
        this.firstEcpm = firstEcpm;
    }

    @Override
    public void setInteractionListener(InteractionListener delegate) {
        // Only the delegate changes; the root listener stays the object returned by
        // getInteractionListener().
        mRootInteractionListener.setDelegate(delegate);
    }

    @Override
    public void setIsFromQueue(boolean isFromQueue) {
        this.isFromQueue = isFromQueue;
    }

    @Override
    public void setReportDownloadListener(DownloadReporter listener) {
        this.reportDownloadListener = listener;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void unregisterDownloadListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (downloadListenerRefSet == null) {
            return;
        }
        HashWeakReference<DownloadListener> ref = new HashWeakReference<>(listener);
        downloadListenerRefSet.remove(ref);
    }

    @Override
    public void updateLastPickedTime() {
        this.lastPickedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void planLevel(int level) {
        this.planLevel = level;
    }

    @Override
    public int getAdPlayableType() {
        // SourceCallback copies this value into requestContext.adSlotType, so it is -1 for
        // materials that do not override it.
        return -1;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public CacheEntryInfo getVideoReportInfo() {
        return null;
    }

    @Override
    public void notifyAbandon(int code) {
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        // With a null host and false here, ActivityRecyclePool admits the material without an
        // Activity check and never removes it on destroy.
        return false;
    }

}
