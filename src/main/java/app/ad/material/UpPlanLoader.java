/*
 * Runs one round of ad loading for a placement. requestMaterials() starts every configured source,
 * each with its own RequestContext and SourceCallback, and callbacks push accepted materials into
 * the shared MaterialQueue and a soft-reference stack registered with it. Callbacks and the
 * timeout share one LoadRound: roundCount counts finished sources, and a compareAndSet on notified
 * lets only one path, all-finished or timeout, hand materials to the listener through
 * MediationUtils.pickMaterial. Materials that arrive after delivery or fall below the floor get
 * loss notifications instead of entering the stack.
 */
package app.ad.material;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import app.adv.config.AdItem;
import app.ad.splash.AdSlotManager;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import app.ad.api.MaterialQueue;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An ad material loader that works with an external {@link LoadRound}.
 */
public class UpPlanLoader<T extends IMaterial> {

    /**
     * Resolved once when the class loads and shared by every loader and callback.
     */
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    // pool for storing ad materials
    public Stack<SoftReference<T>> materialCache = new Stack<>();
    public final SceneInfo sceneInfo;
    public final MaterialQueue<T> cache;
    public List<AdItem> sources;
    public String placementId;
    public final LoadRound loadState;
    public MediationAdListener listener;
    public String coinRange;
    public boolean noSource;
    public String extraInfo;
    public boolean autoRecycle;

    public UpPlanLoader(boolean isPreload, SceneInfo sceneInfo, LoadRound loadState, MaterialQueue<T> pool, List<AdItem> sources, String placementId, List<AdItem> noBiddingSources, MediationAdListener listener, String coinRange, String extraInfo) {
        this.sceneInfo = sceneInfo;
        this.cache = pool;
        this.sources = sources;
        this.placementId = placementId;
        this.loadState = loadState;
        this.listener = listener;
        this.coinRange = coinRange;
        // True when there are no non-bidding sources; it is passed on as SourceCallback.isBidding
        // and disables the timer in scheduleDelivery().
        this.noSource = noBiddingSources == null || noBiddingSources.isEmpty();
        this.extraInfo = extraInfo;
        // isPreload is kept as autoRecycle and only feeds MediationUtils.preloadMode() for each
        // request.
        this.autoRecycle = isPreload;
        // Registers this round's stack with the pool under the placement id before any source can
        // call back into it.
        pool.putStack(placementId, materialCache);
        // Clears a timeout flag left by an earlier round on this LoadRound; notified and
        // roundCount are not reset here.
        loadState.timedOut.set(false);
    }

    /**
     * Common entry point for loading ad materials.
     */
    public static void startRequest(UpPlanLoader loader) {
        loader.requestMaterials();
    }

    /**
     * Common entry point for delivering ad materials.
     */
    public static void deliverFrom(UpPlanLoader loader, LoadRound st, MediationAdListener listener, String from) {
        loader.tryDeliver(st, listener, from);
    }

    public static LoadRound getState(UpPlanLoader loader) {
        return loader.loadState;
    }

    public static IStringUtils getStringUtils() {
        return stringUtils;
    }

    /**
     * Reruns requestMaterials() on the task queue at IMMEDIATE priority instead of on the caller's
     * thread.
     */
    public void rollUnPrice() {
        ITaskQueue taskQueue = CM.use(ITaskQueue.class);
        taskQueue.enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                startRequest(UpPlanLoader.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    private void scheduleDelivery(final MediationAdListener listener, final String from) {
        // Without a listener there is nobody to deliver to; with noSource, delivery waits for
        // checkAllFinished() instead of a timer.
        if (listener == null || noSource) {
            return;
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // timedOut is set before the delivery attempt, as checkAllFinished() also does
                // before its checkSlot call.
                getState(UpPlanLoader.this).timedOut.set(true);
                deliverFrom(UpPlanLoader.this, getState(UpPlanLoader.this), listener, from);
            }
        };
        // The timer fires after getOverTime() even if every source has already answered; the
        // notified check in tryDeliver then stops a second delivery.
        handlerUtils.postDelayed(timeout, sceneInfo.getOverTime());
    }

    private void tryDeliver(LoadRound state, MediationAdListener listener, String source) {
        // checkSlot runs first so a failed check leaves notified false for a later path; the
        // compareAndSet then lets exactly one caller through.
        if (!MediationUtils.checkSlot(state, cache)) return;
        if (!state.notified.compareAndSet(false, true)) return;
        MediationUtils.pickMaterial(cache, sceneInfo, state, listener, source);
    }

    private void requestMaterials() {
        AtomicInteger totalRequestCount = new AtomicInteger(0);
        for (AdItem adSource : sources) {

            RequestContext requestContext = new RequestContext();
            // Each source gets a fresh context and request id, and values go into generic slots,
            // for example appVersion holds the appId and pageType the tagId, which BaseMaterial
            // getters read back.
            requestContext.batch = PlatformUtils.createRequestId();
            requestContext.dspName = adSource.platform;
            requestContext.appVersion = adSource.appId;
            requestContext.pageType = adSource.tagId;
            requestContext.showSource = adSource.numbers;
            requestContext.sdkVersion = sceneInfo.getPgtype();
            requestContext.loadTime = System.currentTimeMillis();
            requestContext.loadSource = 0;
            requestContext.adKey = sceneInfo.getPgtype();
            requestContext.bidToken = adSource.slotType;
            requestContext.adUnitId = adSource.subType;
            requestContext.clickCount = sceneInfo.getSlotWidth();
            requestContext.maxCount = sceneInfo.getSlotHeight();
            requestContext.creativeId = sceneInfo.getExtraParameter("gametype");
            requestContext.requestId = sceneInfo.getExtraParameter("except");
            // "1" when the app came back from the background, otherwise "0".
            requestContext.tagId = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
            requestContext.sequence = sceneInfo.getOrientation();
            // True only when that extra parameter is exactly "1"; a null value gives false.
            requestContext.isReported = ("1".equals(sceneInfo.getExtraParameter("vivostyle")));
            requestContext.platform = adSource.platform;
            requestContext.gameType = adSource.gameType;
            requestContext.sceneType = adSource.sceneType;
            requestContext.triggerId = adSource.triggerId;
            requestContext.source = placementId;
            // Both fields hold the placement id; source is later passed as the delivery origin to
            // pickMaterial.
            requestContext.errorMessage = requestContext.source;
            requestContext.biddingprice = adSource.biddingPrice;
            requestContext.sessionId = adSource.sessionId;
            requestContext.placementId = adSource.placementId;
            requestContext.allowCache = sceneInfo.isPreload();
            requestContext.mediaId = coinRange;
            // Fixed at true, unlike allowCache above, which follows sceneInfo.isPreload().
            requestContext.isPreload = true;
            requestContext.landingUrl = extraInfo;
            requestContext.exposeCount = adSource.getSourceKey();
            requestContext.createViewDownloadType = sceneInfo.getExtraParameter("createviewdownloadtype");
            requestContext.reportToken = sceneInfo.getExtraParameter("directviewdownloadtype");
            requestContext.adIndex = MediationUtils.preloadMode(sceneInfo, autoRecycle);
            // Falls back to an empty string when the preference is missing.
            requestContext.cacheKey = CM.use(ISPUtils.class).getString(CoreShadow.getInstance()
                            .getContext(),
                    "key_adv_batch_reqid", "");

            // Reported before load() so the request is recorded even if the source never calls
            // back.
            AdReporter.reportBatchSingle(requestContext);

            MaterialLoader loader = AdSlotManager.getInstance().getNativeSource(adSource.getSourceKey());
            SourceCallback<T> cb = new SourceCallback<>(
                    requestContext, loadState, cache,
                    sceneInfo, noSource, listener,
                    totalRequestCount, sources.size(),
                    adSource.lowPrice, materialCache);
            // All callbacks share loadState, cache and materialCache; the LoadRound counters and
            // flags are atomics, so concurrent callbacks and the timer see consistent values.
            loader.load(CoreShadow.getInstance().getContext(), requestContext, cb);
        }
        // The timer is armed only after every load() has been issued, so a source answering
        // synchronously may already have delivered.
        scheduleDelivery(listener, placementId);
    }

    public static class SourceCallback<T extends IMaterial> implements LoadCallback<T> {
        public final RequestContext requestContext;
        public final MaterialQueue<T> materialCache;
        public final LoadRound state;
        public SceneInfo sceneInfo;
        /**
         * Holds the loader's noSource value.
         */
        public boolean isBidding;
        public MediationAdListener listener;
        public AtomicInteger finishedCount;
        public int totalCount;
        /**
         * Comes from the source's lowPrice.
         */
        public int floorPrice;
        public Stack<SoftReference<T>> cachePool;

        public SourceCallback(RequestContext requestContext, LoadRound state, MaterialQueue<T> cache, SceneInfo sceneInfo, boolean isBidding, MediationAdListener listener, AtomicInteger finishedCount, int totalCount, int floorPrice, Stack<SoftReference<T>> cachePool) {
            this.requestContext = requestContext;
            this.materialCache = cache;
            this.state = state;
            this.sceneInfo = sceneInfo;
            this.isBidding = isBidding;
            this.listener = listener;
            this.finishedCount = finishedCount;
            this.totalCount = totalCount;
            this.floorPrice = floorPrice;
            this.cachePool = cachePool;
        }

        @Override
        public void onError(LoadMaterialError error) {
            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = 0;
            requestContext.height = error.getCode();
            requestContext.dspId = error.getMessage();
            // "0" if the failure came before delivery, "1" after it.
            requestContext.adSlotId = !state.notified.get() ? "0" : "1";
            AdReporter.reportBatch(requestContext, null);
            checkAllFinished();
        }

        @Override
        public void onSuccess(List<T> materials) {
            if (materials == null || materials.isEmpty()) {
                // An empty result counts as error code 6 and goes through onError(), so the source
                // is still counted exactly once.
                onError(new LoadMaterialError(6, "callback empty"));
                return;
            }

            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = materials.size();
            requestContext.adSlotId = !state.notified.get() ? "0" : "1";

            StringBuilder reportTypes = new StringBuilder();
            for (T material : materials) {
                IInnerMaterial innerMat = (IInnerMaterial) material;
                String ecpmLevel = innerMat.getECPMLevel();
                reportTypes.append(ecpmLevel).append(",");
                // These fields live on the one context shared by the whole batch, so after the
                // loop they hold the last material's values, and every material keeps a reference
                // to that same context.
                requestContext.adSlotType = innerMat.getAdPlayableType();
                int priceValue = parseEcpmLevel(ecpmLevel);
                requestContext.biddingprice = priceValue;
                requestContext.retryCount = floorPrice;
                innerMat.setRequestContext(requestContext);
                if (innerMat.isDownload()) {
                    // The same DownloadReporter is kept as the report listener and registered as a
                    // weakly held download listener.
                    DownloadReporter reportDownloadListener = new DownloadReporter(innerMat);
                    innerMat.setReportDownloadListener(reportDownloadListener);
                    innerMat.registerDownloadListener(reportDownloadListener);
                }

                // Example with a floor of 100: a level parsing to 80 loses with code 4 and the
                // floor as the winning price; a level parsing to 0 or below becomes -2 and loses
                // to any floor of -1 or more.
                if (priceValue < floorPrice) {
                    state.belowFloor.set(true);
                    innerMat.sendLossNotification(4, floorPrice, "null", sceneInfo);
                    continue;
                }

                // After delivery a late material is reported lost with code 2 and its own price,
                // and it is kept out of the stack.
                if (state.notified.get()) {
                    innerMat.sendLossNotification(2, priceValue, "null", sceneInfo);
                } else {
                    cachePool.add(new SoftReference(material));
                }

                // Added to the queue unless the material allows removal and delivery has already
                // happened; BaseMaterial.isAllowRemove() returns false, so such materials are
                // always added.
                boolean shouldRecycle = !innerMat.isAllowRemove() || !state.notified.get();
                if (shouldRecycle) {
                    materialCache.add(material);
                }
            }

            String slotType = reportTypes.toString();
            // Trims the trailing comma, so "150,80," becomes "150,80".
            if (slotType.length() > 0 && slotType.contains(",")) {
                requestContext.slotType = slotType.substring(0, slotType.lastIndexOf(","));
            }

            AdReporter.reportBatch(requestContext, materials);
            checkAllFinished();
        }


        private int parseEcpmLevel(String ecpmLevel) {
            // Any result of 0 or less becomes -2: "150" gives 150, while "0" gives -2.
            int parsedValue = getStringUtils().intValue(ecpmLevel, 0);
            return parsedValue <= 0 ? -2 : parsedValue;
        }

        private void checkAllFinished() {
            // Counts every finished source, successes and errors alike; only the callback that
            // brings the count exactly to totalCount continues.
            int completed = state.roundCount.incrementAndGet();
            if (completed != totalCount || listener == null) {
                return;
            }

            // With no non-bidding sources no timer was armed, so this is the only delivery path
            // and it skips checkSlot.
            if (isBidding) {
                if (state.notified.compareAndSet(false, true)) {
                    notifyListener(listener);
                }
            } else {
                // timedOut is set before checkSlot, as the timer does, so the final check runs as
                // if time were up.
                state.timedOut.set(true);
                if (MediationUtils.checkSlot(state, materialCache) && state.notified.compareAndSet(false, true)) {
                    notifyListener(listener);
                }
            }

            // Reached by the last callback on both branches, so the round ends with timedOut true
            // whether or not delivery happened here.
            state.timedOut.set(true);
        }

        private void notifyListener(MediationAdListener<T> listener) {
            // The delivery origin is requestContext.source, which holds the placement id.
            MediationUtils.pickMaterial(materialCache, sceneInfo, state, listener, requestContext.source);
        }
    }
}
