/*
 * Runs one splash waterfall round. roll walks the configured items in order, builds a request
 * context for each and posts each loader's load to the front of the handler queue. A shared
 * LoadState coordinates the round across threads through its counters, gate semaphore, finished
 * and active flags, slot statuses and pending loaders. A SplashWaterfallListener per item pools
 * materials in the shared TreeSet; whichever path wins the finished compare-and-set cancels the
 * other loaders and passes one material to the SplashEventListener. Blocking items and finishRoll
 * wait on the gate, which the last failing request releases; subclasses vary isBidding, canLoadAt
 * and shouldSkipAt.
 */
package ad.splash.waterfall;

import app.ad.api.SplashCallback;
import app.sdk.ad.core.mediation.api.SplashEventListener;
import app.ad.api.SplashLoader;
import app.adv.config.AdItem;
import app.ad.splash.AdSlotManager;
import app.ad.splash.SplashLoader.LoadState;
import app.report.AdReporter;
import app.ad.material.LoadRound;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import app.sdkinfo.WaterfallItemFilter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class SplashWaterfall {
    /**
     * Used to post each loader.load call at the front of its queue.
     */
    public IHandlerUtils handler = CM.use(IHandlerUtils.class);
    /**
     * Pool that MediationUtils.poll and offer take from and return to; listeners add loaded
     * materials and the round's winner is drawn from it.
     */
    public TreeSet<SplashMaterial> materials;
    public String placementId;
    public Activity activity;
    public String sessionId;
    public List<AdItem> waterfallItems;
    public SceneInfo sceneInfo;
    /**
     * Serves both as each request's deadline offset and as the longest wait on the gate.
     */
    public long timeoutMillis;
    public SplashView splashView;
    public SplashEventListener rollContext;
    /**
     * Shared with every listener of this round; its finished flag lets only one path report a
     * material.
     */
    public LoadState loadListener;
    /**
     * Spacing of blocking items; must be positive, since markStepItems computes i % stepInterval.
     */
    public int stepInterval;
    public String extra;

    public SplashWaterfall(TreeSet<SplashMaterial> materials, String placementId, Activity activity, String sessionId,
                           List<AdItem> waterfallItems, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView,
                           SplashEventListener rollContext, LoadState loadListener, int stepInterval, String extra) {
        this.materials = materials;
        this.placementId = placementId;
        this.activity = activity;
        this.sessionId = sessionId;
        this.waterfallItems = waterfallItems;
        this.sceneInfo = sceneInfo;
        this.timeoutMillis = timeoutMillis;
        this.splashView = splashView;
        this.rollContext = rollContext;
        this.loadListener = loadListener;
        this.stepInterval = stepInterval;
        this.extra = extra;
    }

    public static Activity getActivity(SplashWaterfall self) {
        return self.activity;
    }

    /**
     * Waits up to timeoutMillis for the gate, then, if nothing has finished the round yet, cancels
     * every pending loader and hands over the best pooled material, which is null when nothing was
     * pooled, in a fresh container.
     */
    private void finishRoll() {
        try {
            // Returns when the last outstanding request fails and releases the gate or when the
            // timeout elapses; the result is ignored, so a timeout proceeds like a release.
            loadListener.gate.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ie) {
        }

        if (loadListener.finished.compareAndSet(false, true)) {
            for (int i = 0; i < loadListener.pending.size(); i++) {
                loadListener.pending.get(i).cancel();
            }
            SplashMaterial material = MediationUtils.poll(materials);
            if (material != null && material.getRequestContext() != null) {
                material.getRequestContext().errorMessage = sessionId;
            }
            rollContext.onMaterialReady(material, splashView.createContainer(true));
        }
    }

    /**
     * Finds the "toutiaosdk" item with the highest biddingPrice; ties keep the earliest and null
     * comes back when there is none. E.g. prices 30, 50, 50 pick the second item.
     */
    private AdItem pickToutiaoItem() {
        AdItem toutiao = null;

        if (waterfallItems != null && !waterfallItems.isEmpty()) {
            for (int i = 0; i < waterfallItems.size(); ++i) {
                String name = waterfallItems.get(i).platform;
                if ("toutiaosdk".equals(name)) {
                    if (toutiao == null) {
                        toutiao = waterfallItems.get(i);
                    }
                    if (waterfallItems.get(i).biddingPrice > toutiao.biddingPrice) {
                        toutiao = waterfallItems.get(i);
                    }
                }
            }
        }
        return toutiao;
    }

    /**
     * False here, so roll never takes the inactive-state skip for blocking items.
     */
    public boolean isBidding() {
        return false;
    }

    /**
     * Can block up to timeoutMillis at each blocking item and once more in finishRoll.
     */
    public void roll() {
        // Rewrites every item's blocking flag before the loop reads it.
        markStepItems(waterfallItems);
        int size = waterfallItems.size();
        // Per-slot status array shared with listeners: -1 requested, 1 loaded or skipped, -2
        // failed.
        int[] slotState = loadListener.slotIndexes;
        AdItem toutiaoItem = pickToutiaoItem();

        for (int i = 0; i < size; i++) {
            AdItem item = waterfallItems.get(i);
            // Items whose platform has no registered loader are passed over without touching any
            // counter.
            final SplashLoader loader = AdSlotManager.getInstance().getSourceLoader(item.platform);
            if (loader != null) {
                // Blocking items wait for the gate before requesting
                if (item.blocking) {
                    try {
                        loadListener.gate.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ie) {
                    }
                }
                // Each request counts as outstanding here; onError decrements it and releases the
                // gate when it reaches zero.
                loadListener.requestCount.incrementAndGet();

                // A listener may have shown a material while roll was waiting on the gate, so no
                // further requests start.
                if (loadListener.finished.get()) {
                    return;
                }
                // Registered before loading so a later winner can cancel it.
                loadListener.pending.add(loader);

                final RequestContext reqContext = new RequestContext();
                long startTime = System.currentTimeMillis();
                final LoadRound round = new LoadRound();
                round.startTime = startTime;
                round.deadline = startTime + timeoutMillis;

                reqContext.batch = PlatformUtils.createRequestId();
                reqContext.dspName = item.platform;
                reqContext.appVersion = item.appId;
                reqContext.pageType = item.tagId;
                reqContext.showSource = item.numbers;
                reqContext.sdkVersion = sceneInfo.getPgtype();
                reqContext.loadTime = startTime;
                reqContext.loadSource = i + 1;
                reqContext.adKey = placementId;
                reqContext.bidToken = item.slotType;
                reqContext.adUnitId = item.subType;
                reqContext.platform = item.platform;
                reqContext.gameType = item.gameType;
                reqContext.creativeId = sceneInfo.getExtraParameter("gametype");
                reqContext.requestId = sceneInfo.getExtraParameter("except");
                reqContext.clickCount = sceneInfo.getSlotWidth();
                reqContext.maxCount = sceneInfo.getSlotHeight();
                // "1" when the main app was resumed from background, else "0".
                reqContext.tagId = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
                reqContext.sceneType = item.sceneType;
                reqContext.triggerId = item.triggerId;
                reqContext.source = sessionId;
                reqContext.biddingprice = item.biddingPrice;
                reqContext.sessionId = item.sessionId;
                reqContext.placementId = item.placementId;
                reqContext.templateId = sceneInfo.getExtraParameter("splashtitle");
                reqContext.extraInfo = sceneInfo.getExtraParameter("splashdesc");
                reqContext.landingUrl = extra;
                reqContext.errorMessage = sessionId;
                // Every request carries the best toutiaosdk item's tagId when one exists,
                // otherwise its own.
                reqContext.sourceChannel = (toutiaoItem != null) ? toutiaoItem.tagId : item.tagId;
                // Parses characters 4 to 11 of sessionId with a fallback of 10000000; a sessionId
                // shorter than 12 characters makes substring throw.
                reqContext.priority = CM.use(IStringUtils.class).intValue(sessionId.substring(4, 12), 10000000);
                reqContext.adIndex = MediationUtils.preloadMode(sceneInfo, false);
                reqContext.cacheKey = CM.use(ISPUtils.class).getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid", "");

                // Items the filter rejects are still requested; only the container argument
                // changes.
                final FrameLayout adContainer = splashView.createContainer(isValid(item));
                final SplashWaterfallListener listener = createCallback(reqContext, loader, round,
                        materials, adContainer, size, i, loadListener, rollContext);

                // A cached material priced at least as high as this item may win without a new request
                SplashMaterial winner = null;
                // Every branch below that does not show the polled material offers it back to the
                // pool.
                final SplashMaterial polled = MediationUtils.poll(materials);
                if (polled != null) {
                    // A material without a request context counts as price 0. E.g. cached price 80
                    // against item price 60 takes the branch below; against 100 it is put back and
                    // the item is requested.
                    int price = (polled.getRequestContext() != null) ? polled.getRequestContext().biddingprice : 0;

                    if (price >= item.biddingPrice) {
                        // Non-blocking item: the cached material covers this slot, so no request
                        // is made and the item counts as loaded instead of outstanding.
                        if (!item.blocking) {
                            MediationUtils.offer(materials, polled);
                            loadListener.requestCount.decrementAndGet();
                            loadListener.loadedCount.incrementAndGet();
                            continue;
                        }
                        // Blocking item in bidding mode before the state becomes active: the same
                        // skip, plus slot status 1 for the group checks.
                        if (!loadListener.active.get() && isBidding()) {
                            MediationUtils.offer(materials, polled);
                            loadListener.requestCount.decrementAndGet();
                            loadListener.loadedCount.incrementAndGet();
                            slotState[i] = 1;
                            continue;
                        }
                        // Otherwise a blocking item that the cache matches or outprices ends the
                        // round at once with the cached material.
                        winner = polled;
                    } else {
                        MediationUtils.offer(materials, polled);
                    }
                }

                if (winner != null) {
                    // Set before cancelling, so listeners calling back afterwards lose their
                    // compare-and-set and show nothing.
                    loadListener.finished.set(true);
                    for (int j = 0; j < loadListener.pending.size(); j++) {
                        SplashLoader other = loadListener.pending.get(j);
                        // The current loader is in pending but was never loaded, so it is not
                        // cancelled.
                        if (loader != other) {
                            other.cancel();
                        }
                    }
                    // Tags the winner with this roll's sessionId when it has a request context.
                    if (winner.getRequestContext() != null) {
                        winner.getRequestContext().errorMessage = reqContext.source;
                    }
                    SplashWaterfallListener.show(listener, winner, adContainer);
                    return;
                }

                // Marks the slot requested; the listener later overwrites it with 1 or -2.
                slotState[i] = -1;
                AdReporter.reportBatchSingle(reqContext);
                // The loop does not wait for the load; results arrive through the listener.
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        loader.load(getActivity(SplashWaterfall.this), reqContext, adContainer, listener);
                    }
                });
            }
        }

        // Reached only when no cached material won; waits for outstanding requests before forcing
        // a result.
        finishRoll();
    }

    /**
     * Factory hook for the per-item listener; the base listener shows a loaded add-view material
     * at once and never ends the round early on error.
     */
    public SplashWaterfallListener createCallback(RequestContext reqContext, SplashLoader loader, LoadRound round,
                                                  TreeSet<SplashMaterial> materials, FrameLayout container, int totalCount, int index,
                                                  LoadState loadState, SplashEventListener callback) {
        return new SplashWaterfallListener(reqContext, loader, round, materials, container, totalCount, index,
                loadState, callback);
    }

    // Every stepInterval-th item starts a blocking step
    private void markStepItems(List<AdItem> items) {
        // E.g. stepInterval 3 with 7 items makes items 0, 3 and 6 blocking; an empty list leaves
        // nothing to mark.
        int count = items.size();
        if (count > 0) {
            int step = stepInterval;
            for (int i = 0; i < count; i++) {
                items.get(i).blocking = (i % step) == 0;
            }
        }
    }

    private boolean isValid(AdItem item) {
        return WaterfallItemFilter.accept(item);
    }

    /**
     * Per-item callback that reports the outcome and updates the shared slot status and counters.
     * It races other listeners and roll through finished to show one material.
     */
    public static class SplashWaterfallListener implements SplashCallback {
        public RequestContext context;
        public SplashLoader adapter;
        public LoadRound report;
        public TreeSet<SplashMaterial> materials;
        public FrameLayout container;
        public SplashEventListener callback;
        public LoadState rollListener;

        /**
         * Same array as LoadState.slotIndexes, also written by roll; statusCount stays -1 when it
         * is null, so updateStatus then writes nothing.
         */
        public int[] statuses;
        public int statusCount = -1;
        public int index;
        public int totalCount;

        public SplashWaterfallListener(RequestContext reqContext, SplashLoader loader, LoadRound round,
                                       TreeSet<SplashMaterial> materials, FrameLayout container, int count, int index,
                                       LoadState loadState, SplashEventListener callback) {
            this.context = reqContext;
            this.adapter = loader;
            this.report = round;
            this.materials = materials;
            this.container = container;
            this.totalCount = count;
            this.index = index;
            this.rollListener = loadState;
            int[] slotIndexes = loadState.slotIndexes;
            this.statuses = slotIndexes;
            this.callback = callback;
            if (slotIndexes != null) {
                this.statusCount = slotIndexes.length;
            }
        }

        /**
         * Used by roll to show a cached winner through this listener's callback.
         */
        public static void show(SplashWaterfallListener self, SplashMaterial material, ViewGroup container) {
            self.showMaterial(material, container);
        }

        @Override
        public void onClick() {
            callback.onAdClick();
        }

        @Override
        public void onLoaded(ViewGroup viewGroup, SplashMaterial material) {
            callback.onAdFilled();
            this.context.expireTime = System.currentTimeMillis();
            this.context.width = 1;
            // "0" means the load finished before the deadline, "1" at or after it; e.g. deadline
            // start+3000 and a load at start+2500 gives "0".
            this.context.adSlotId = (report.deadline - context.expireTime > 0) ? "0" : "1";
            this.context.slotType = (material != null) ? material.getECPMLevel() : "";

            List<SplashMaterial> list = new ArrayList<>(1);
            list.add(material);
            AdReporter.reportBatch(this.context, list);

            material.setRequestContext(context);
            updateStatus(index, true);

            // Add-view materials join the pool and compete on price; others are shown directly if
            // this listener wins.
            if (material.showIsAddView()) {
                MediationUtils.offer(materials, material);
            }

            // Non add-view materials are always ready; add-view ones wait for canLoadAt, which the
            // base listener always grants.
            boolean ready = !material.showIsAddView() || canLoadAt(index);
            if (ready && rollListener.finished.compareAndSet(false, true)) {
                stopOtherAdapters();
                // For add-view materials the best pooled one is shown, which may not be the one
                // just loaded.
                SplashMaterial finalMaterial = material.showIsAddView()
                        ? MediationUtils.poll(materials)
                        : material;
                if (finalMaterial.getRequestContext() != null) {
                    finalMaterial.getRequestContext().errorMessage = context.source;
                }
                showMaterial(finalMaterial, viewGroup);
            }
        }

        @Override
        public void onSkip() {
            callback.onAdSkip();
        }

        @Override
        public void onDismiss() {
            callback.onAdDismiss();
        }

        @Override
        public void onClose() {
            callback.onAdDismiss();
        }

        @Override
        public void onComplete() {
            onClose();
        }

        @Override
        public void onRewarded() {
            callback.onReward();
        }

        @Override
        public void onError(int code, String msg) {
            // When this was the last outstanding request, the gate is released so a waiting roll
            // or finishRoll continues.
            int remaining = rollListener.requestCount.decrementAndGet();
            if (remaining == 0) {
                rollListener.gate.release();
            }
            updateStatus(index, false);
            context.expireTime = System.currentTimeMillis();

            context.width = 0;
            context.height = code;
            context.dspId = msg;
            context.adSlotId = (report.deadline - context.expireTime > 0) ? "0" : "1";
            AdReporter.reportBatch(this.context, null);

            // loadedCount also counts items roll skipped for a cached material: with 4 items, 1
            // skipped and 3 failed, it reaches 4 == totalCount.
            int loaded = rollListener.loadedCount.incrementAndGet();
            // The all-done path also needs the active flag; otherwise only shouldSkipAt or
            // finishRoll can end the round.
            boolean allDone = loaded == totalCount && rollListener.active.get();
            boolean shouldFinish = allDone || shouldSkipAt(index);

            if (shouldFinish && rollListener.finished.compareAndSet(false, true)) {
                stopOtherAdapters();
                SplashMaterial best = MediationUtils.poll(materials);
                if (best != null && best.getRequestContext() != null) {
                    best.getRequestContext().errorMessage = context.source;
                }
                // best may be null when nothing was pooled; this listener's own container is used.
                showMaterial(best, container);
            }
        }

        @Override
        public boolean onShow(ViewGroup viewGroup, SplashMaterial material) {
            return callback.onAdShow(viewGroup, material);
        }

        @Override
        public void onTick(long timeout) {
        }

        private void showMaterial(SplashMaterial material, ViewGroup container) {
            callback.onMaterialReady(material, container);
        }

        /**
         * Writes 1 or -2 under the array's lock; indexes at or beyond statusCount are ignored.
         */
        private void updateStatus(int idx, boolean success) {
            if (idx < statusCount) {
                synchronized (statuses) {
                    int val = success ? 1 : -2;
                    statuses[idx] = val;
                }
            }
        }

        /**
         * Cancels every pending loader except the one this listener belongs to.
         */
        private void stopOtherAdapters() {
            for (int i = 0; i < rollListener.pending.size(); i++) {
                SplashLoader other = rollListener.pending.get(i);
                if (adapter != other) {
                    other.cancel();
                }
            }
        }

        /**
         * Base hooks: show an add-view material at once and never finish early on error; the
         * bidding waterfall overrides both.
         */
        public boolean canLoadAt(int index) {
            return true;
        }

        public boolean shouldSkipAt(int index) {
            return false;
        }
    }
}
