/*
 * Requests every eligible splash item at once for an unpriced round. start drops items the filter
 * rejects and queues fillRequests as an immediate task, which builds a preload request context per
 * item and posts each load to the front of the handler queue. Each UnPriceSplashListener prices
 * its material from the ECPM level, pools it only above the item's lowPrice floor and counts every
 * completion in failCount. When all items report, or the timeout or group check fires, one path
 * wins the finished compare-and-set and hands the best pooled material onward.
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
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class UnPriceSplashRoller {
    public IHandlerUtils handler = CM.use(IHandlerUtils.class);
    public TreeSet<SplashMaterial> materials;
    public String placementId;
    public Activity activity;
    public String sessionId;
    public List<AdItem> waterfallItems;
    public SceneInfo sceneInfo;
    public long timeoutMillis;
    public SplashView splashView;
    public SplashEventListener rollContext;
    public LoadState loadListener;
    /**
     * Passed to each listener as unpriced; when false, a delayed timeout is scheduled and
     * listeners call onAdFilled.
     */
    public boolean timeoutEnabled;
    /**
     * Caller-provided; notifyIfReady removes any pending post of it from handler and runs it
     * directly.
     */
    public Runnable timeoutTask;
    public String extra;

    public UnPriceSplashRoller(TreeSet<SplashMaterial> materials, String placementId, Activity activity, String sessionId,
                               List<AdItem> waterfallItems, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView,
                               SplashEventListener rollContext, LoadState loadListener, boolean timeoutEnabled,
                               Runnable timeoutTask, String extra) {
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
        this.timeoutEnabled = timeoutEnabled;
        this.timeoutTask = timeoutTask;
        this.extra = extra;
    }

    public static void runRollTask(UnPriceSplashRoller self) {
        self.fillRequests();
    }

    public static Activity getActivity(UnPriceSplashRoller self) {
        return self.activity;
    }

    public static LoadState getLoadListener(UnPriceSplashRoller self) {
        return self.loadListener;
    }

    public static void triggerNotify(UnPriceSplashRoller self) {
        self.notifyIfReady();
    }

    /**
     * Unlike SplashWaterfall.roll it never blocks and never consults cached materials, so every
     * item with a loader is requested.
     */
    private void fillRequests() {
        int size = waterfallItems.size();

        for (int i = 0; i < size; i++) {
            AdItem item = waterfallItems.get(i);
            // Items without a registered loader get no request or listener, yet totalCount still
            // includes them.
            final SplashLoader loader = AdSlotManager.getInstance().getSourceLoader(item.platform);
            if (loader != null) {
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
                reqContext.tagId = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
                reqContext.sceneType = item.sceneType;
                reqContext.triggerId = item.triggerId;
                reqContext.source = sessionId;
                reqContext.biddingprice = item.biddingPrice;
                reqContext.sessionId = item.sessionId;
                reqContext.placementId = item.placementId;
                reqContext.templateId = sceneInfo.getExtraParameter("splashtitle");
                reqContext.extraInfo = sceneInfo.getExtraParameter("splashdesc");
                // Marks every request in this round as a preload.
                reqContext.isPreload = true;
                reqContext.landingUrl = extra;
                reqContext.errorMessage = sessionId;
                reqContext.adIndex = MediationUtils.preloadMode(sceneInfo, false);
                reqContext.cacheKey = CM.use(ISPUtils.class).getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid", "");

                AdReporter.reportBatchSingle(reqContext);

                // Always created with true, since rejected items were removed in start.
                final FrameLayout adContainer = splashView.createContainer(true);
                // item.lowPrice is passed as index; the listener uses it both as the price floor and
                // as retryCount.
                final UnPriceSplashListener listener = new UnPriceSplashListener(
                        reqContext,
                        round,
                        materials,
                        size,
                        timeoutEnabled,
                        loadListener,
                        rollContext,
                        item.lowPrice,
                        adContainer,
                        sceneInfo
                );

                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        loader.load(getActivity(UnPriceSplashRoller.this), reqContext, adContainer, listener);
                    }
                });
            }
        }

        // Scheduled after all loads are posted, so the delay runs from the end of the loop.
        scheduleTimeout();
    }

    /**
     * Only when timeoutEnabled is false: after timeoutMillis, sets the state active and runs the
     * group check, which can fire timeoutTask.
     */
    private void scheduleTimeout() {
        if (!timeoutEnabled) {
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    LoadState state = getLoadListener(UnPriceSplashRoller.this);
                    state.active.set(true);
                    triggerNotify(UnPriceSplashRoller.this);
                }
            };
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    private void notifyIfReady() {
        // Group check over the shared state and the pool; false leaves the round waiting for
        // listeners.
        boolean shouldNotify = MediationUtils.checkGroupSlot(loadListener, materials);
        if (shouldNotify) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask.run();
        }
    }

    /**
     * Sets active to false before queuing, so group checks wait for the timeout or for every
     * listener; an empty list after filtering queues nothing.
     */
    public void start() {
        removeUnfilled(waterfallItems);

        if (waterfallItems != null && !waterfallItems.isEmpty()) {
            loadListener.active.set(false);
            CM.use(ITaskQueue.class).enqueue(new ITask() {
                @Override
                public Priority priority() {
                    return Priority.IMMEDIATE;
                }

                @Override
                public void run() {
                    runRollTask(UnPriceSplashRoller.this);
                }

                @Override
                public String name() {
                    return "Mediation-Roll-UnPrice";
                }
            });
        }
    }

    /**
     * Walks backwards so removals don't shift indexes still to be visited; the caller's list is
     * changed in place.
     */
    private void removeUnfilled(List<AdItem> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!WaterfallItemFilter.accept(items.get(i))) {
                items.remove(i);
            }
        }
    }

    /**
     * Per-item callback for the unpriced round; unpriced holds the roller's timeoutEnabled and
     * index holds the item's lowPrice floor.
     */
    public static class UnPriceSplashListener implements SplashCallback {
        public RequestContext context;
        public LoadRound timing;
        public TreeSet<SplashMaterial> materials;
        public int totalCount;
        public boolean unpriced;
        public LoadState loadListener;
        public SplashEventListener callback;
        public int index;
        public FrameLayout container;
        public SceneInfo sceneInfo;

        public UnPriceSplashListener(RequestContext reqContext, LoadRound round, TreeSet<SplashMaterial> materials,
                                     int count, boolean unpriced, LoadState loadState, SplashEventListener callback,
                                     int index, FrameLayout container, SceneInfo sceneInfo) {
            this.context = reqContext;
            this.timing = round;
            this.materials = materials;
            this.totalCount = count;
            this.unpriced = unpriced;
            this.loadListener = loadState;
            this.callback = callback;
            this.index = index;
            this.container = container;
            this.sceneInfo = sceneInfo;
        }

        @Override
        public void onClick() {
            callback.onAdClick();
        }

        @Override
        public void onLoaded(ViewGroup viewGroup, SplashMaterial material) {
            if (!unpriced) {
                callback.onAdFilled();
            }

            // Overwrites the configured price with the parsed ECPM level before the floor
            // comparison.
            this.context.biddingprice = parsePrice(material.getECPMLevel());
            this.context.expireTime = System.currentTimeMillis();
            this.context.width = 1;
            this.context.adSlotId = (timing.deadline - this.context.expireTime > 0) ? "0" : "1";
            this.context.slotType = (material != null) ? material.getECPMLevel() : "";
            this.context.retryCount = index;

            List<SplashMaterial> list = new ArrayList<>(1);
            list.add(material);
            AdReporter.reportBatch(this.context, list);

            material.setRequestContext(this.context);

            // After the round has finished, the material gets loss reason 2 and the method returns
            // without raising failCount.
            if (loadListener.finished.get()) {
                material.sendLossNotification(2, 0, "null", sceneInfo);
                return;
            } else {
                // Strictly above the floor: with lowPrice 50, ECPM "80" is pooled, while "50" or
                // unparsable text (-2) gets loss reason 4 with the floor.
                if (context.biddingprice > index) {
                    MediationUtils.offer(materials, material);
                } else {
                    loadListener.reported.set(true);
                    material.sendLossNotification(4, index, "null", sceneInfo);
                }
            }
            reportAndNotify();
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
            context.expireTime = System.currentTimeMillis();
            context.width = 0;
            context.height = code;
            context.dspId = msg;
            context.adSlotId = (timing.deadline - context.expireTime > 0) ? "0" : "1";
            AdReporter.reportBatch(this.context, null);
            reportAndNotify();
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

        // Non-positive or unparsable prices become -2
        private int parsePrice(String priceStr) {
            // E.g. "120" gives 120, while "0" or "abc" gives -2.
            int val = CM.use(IStringUtils.class).intValue(priceStr, 0);
            return (val > 0) ? val : -2;
        }

        private void reportAndNotify() {
            // Raised by every load and error alike, so it reaches totalCount once all listeners
            // have called back.
            int failed = loadListener.failCount.incrementAndGet();

            if (failed == totalCount) {
                // Unpriced rounds show the best pooled material as soon as all have called back,
                // even when nothing was pooled.
                if (unpriced) {
                    if (loadListener.finished.compareAndSet(false, true)) {
                        SplashMaterial best = MediationUtils.poll(materials);
                        showMaterial(best, container);
                    }
                } else {
                    // Otherwise the state becomes active and the group check decides; if it fails,
                    // no material is shown from here.
                    loadListener.active.set(true);
                    boolean shouldShow = MediationUtils.checkGroupSlot(loadListener, materials);
                    if (shouldShow) {
                        if (loadListener.finished.compareAndSet(false, true)) {
                            SplashMaterial best = MediationUtils.poll(materials);
                            showMaterial(best, container);
                        }
                    }
                }
            }
        }
    }
}
