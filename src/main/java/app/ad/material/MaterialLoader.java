/*
 * Runs one mediation round for a scene. It walks the configured ad items in order, and for each
 * one either reuses an already-queued material whose price meets the item's bid or asks that
 * item's native source loader for fresh material. The best queued material then goes to the
 * listener through MediationUtils.pickMaterial. start() schedules runRounds on the task queue,
 * runRounds issues the loads, and every MaterialLoadCallback reports back into the LoadRound,
 * LoadBatch and MaterialQueue that they all share. Each pickMaterial or reportError call here is
 * reached only after a successful compareAndSet(false, true) on roundState.finished, so a round
 * delivers at most once.
 */
package app.ad.material;

import app.adv.config.AdItem;
import app.sdk.core.loader.LoadCallback;
import app.ad.api.MaterialQueue;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.ad.splash.AdSlotManager;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.ICoreShadow;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MaterialLoader<T extends IMaterial> {
    /**
     * Shared static helpers, resolved once through CM when the class loads and used by both the
     * loader and its callbacks.
     */
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);
    /**
     * Queue on which start() schedules runRounds, so the semaphore waits inside it do not block
     * the caller.
     */
    public ITaskQueue taskQueue = CM.use(ITaskQueue.class);
    public final boolean mPreload;
    public final SceneInfo sceneInfo;     //scene信息
    public final boolean isError;
    /**
     * Round state shared with every callback: the finished, aborted and timedOut flags and the
     * per-item statuses array.
     */
    public final LoadRound roundState;
    /**
     * Ad items in the order they are tried; an item's position here is its slot index into
     * roundState.statuses.
     */
    public List<AdItem> monitorList;
    /**
     * Materials loaded or reused in this round; after each pickBest the picked material is put
     * back with add.
     */
    public final MaterialQueue<T> adSource;        // 返回广告
    public MediationAdListener listener;
    public String reqId;
    public String sessionId;
    public String extraInfo;

    public static IStringUtils getStringUtils() {
        return stringUtils;
    }

    /**
     * Static entry point used by the task that start() enqueues.
     */
    public static void runLoad(MaterialLoader mediationTask) {
        mediationTask.runRounds();
    }

    public static IHandlerUtils getHandlerUtils() {
        return handlerUtils;
    }

    public MaterialLoader(boolean isPreload, SceneInfo sceneInfo, boolean isError, LoadRound roundState, MaterialQueue<T> adSource, List<AdItem> list, MediationAdListener listener, String reqId, String sessionId, String extraInfo) {
        this.mPreload = isPreload;
        this.sceneInfo = sceneInfo;
        this.isError = isError;
        this.roundState = roundState;
        this.adSource = adSource;
        this.monitorList = list;
        this.listener = listener;
        this.reqId = reqId;
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
    }

    /**
     * Needs monitorList to be non-null, roundState.statuses to have at least one slot per item,
     * and reqId to be at least 12 characters long, because the loop writes rstArr[order] without a
     * bounds check and takes reqId.substring(4, 12).
     */
    private void runRounds() {
        // Starts at -1 so the increment inside the loop gives the first item slot 0.
        int order = -1;
        // Counts the blocking items reached so far; the count is sent with each request as
        // ctx.loadSource.
        int blockingRounds = 0;
        LoadBatch b = new LoadBatch();           // 批次加载信息
        long timeout = sceneInfo.getOverTime();
        StringBuilder reasonSb = new StringBuilder();
        int size = monitorList.size();
        int[] rstArr = roundState.statuses; // 本次合约加载结果
        // Computed once before the loop, because every request below takes its sourceChannel from
        // this item when one exists.
        AdItem defItem = findToutiaoSource();

        for (AdItem item : monitorList) {
            if (item.blocking) {
                try {
                    // A blocking item waits up to timeout ms for the batch semaphore, which is
                    // released when the pending count falls back to zero. A timeout or interrupt
                    // just lets the loop go on.
                    b.semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) {
                }
                blockingRounds++;
            }
            order++;
            // Each item raises pending before any early exit, and the reuse branches below lower
            // it again, so pending counts only loads still in flight.
            b.pending.incrementAndGet();         // 统计等待加载和已加载的次数
            // A callback has already delivered and marked the batch finished, so no further loads
            // are issued.
            if (b.finished.get())
                return;
            // Something is queued and the round is already closed, so loading more would be
            // wasted.
            if (adSource.hasAvailable() && roundState.finished.get())
                return;
            if (!roundState.finished.get() && listener != null) {
                IInnerMaterial match = null;
                IInnerMaterial ad = (IInnerMaterial) adSource.pickBest();
                if (ad != null) {
                    // A queued material without a request context counts as price 0. For example,
                    // a queued price of 500 against an item bid of 300 reuses the material and
                    // skips loading, while a queued price of 200 puts it back and loads this item.
                    if ((ad.getRequestContext() != null ? ad.getRequestContext().biddingprice : 0) >= item.biddingPrice) {
                        // 当前价格大于目标价格  且  存在可用数据，则直接使用可用数据
                        if (!item.blocking) {
                            @SuppressWarnings("unchecked") T var = (T) ad;
                            adSource.add(var);
                            if (b.pending.decrementAndGet() == 0) {
                                b.semaphore.release();
                            }
                            b.filled.incrementAndGet();  // 是否结束加载的条件为 已加载数量 == 加载总数量
                            continue;
                        }
                        // For a blocking item in a round not aborted, the item counts as filled
                        // and its slot is marked 1 (success) without a request.
                        if (!roundState.aborted.get()) {
                            @SuppressWarnings("unchecked") T var = (T) ad;
                            adSource.add(var);
                            if (b.pending.decrementAndGet() == 0) {
                                b.semaphore.release();
                            }
                            b.filled.incrementAndGet();
                            rstArr[order] = 1;
                            continue;
                        }
                        // For a blocking item in an aborted round, the queued material ends the
                        // round right away (handled just below).
                        match = ad;
                    } else {
                        // 当前价格小于目标价格，放回可用数据，然后继续加载
                        @SuppressWarnings("unchecked") T adData = (T) ad;
                        adSource.add(adData);
                    }
                }
                if (match != null) {
                    // Only the thread whose compareAndSet succeeds calls pickMaterial. The
                    // material is put back either way, and the method returns even when it lost.
                    boolean won = roundState.finished.compareAndSet(false, true);
                    @SuppressWarnings("unchecked") T adData = (T) ad;
                    adSource.add(adData);
                    if (won) {
                        MediationUtils.pickMaterial(adSource, sceneInfo, roundState, listener, reqId);
                    }
                    return;
                }
            }
            RequestContext ctx = new RequestContext();
            ctx.batch = PlatformUtils.createRequestId();
            ctx.dspName = item.platform;
            ctx.appVersion = item.appId;
            ctx.pageType = item.tagId;
            ctx.showSource = item.numbers;
            ctx.sdkVersion = sceneInfo.getPgtype();
            ctx.loadTime = System.currentTimeMillis();
            ctx.loadSource = blockingRounds;
            ctx.adKey = sceneInfo.getPgtype();
            ctx.bidToken = item.slotType;
            ctx.adUnitId = item.subType;
            ctx.clickCount = sceneInfo.getSlotWidth();
            ctx.maxCount = sceneInfo.getSlotHeight();
            ctx.creativeId = sceneInfo.getExtraParameter("gametype");
            // "1" when the main app is resuming from background, otherwise "0".
            ctx.tagId = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
            ctx.sequence = sceneInfo.getOrientation();
            ctx.isReported = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
            ctx.platform = item.platform;
            ctx.gameType = item.gameType;
            ctx.sceneType = item.sceneType;
            ctx.triggerId = item.triggerId;
            // Both fields carry reqId; callbacks pass ctx.source as the request id to
            // pickMaterial.
            ctx.errorMessage = ctx.source = reqId;
            ctx.biddingprice = item.biddingPrice;
            ctx.requestId = sceneInfo.getExtraParameter("except");
            ctx.sessionId = item.sessionId;
            ctx.placementId = item.placementId;
            ctx.allowCache = sceneInfo.isPreload();
            ctx.mediaId = sessionId;
            ctx.landingUrl = extraInfo;
            ctx.adIndex = MediationUtils.preloadMode(sceneInfo, mPreload);
            // The batch request id is read from shared preferences, with "" when the key is
            // absent.
            String batchReqId = CM.use(ISPUtils.class).getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid", "");
            ctx.cacheKey = batchReqId;
            AdReporter.reportBatchSingle(ctx);
            // -1 marks the slot as requested but not yet answered; the callback later writes 1 on
            // success or -2 on failure.
            rstArr[order] = -1;
            ctx.createViewDownloadType = sceneInfo.getExtraParameter("createviewdownloadtype");
            ctx.reportToken = sceneInfo.getExtraParameter("directviewdownloadtype");
            // When a highest-priced item exists for the matched platform, every request in the
            // round carries that item's tagId; otherwise each request carries its own.
            if (defItem != null) {
                ctx.sourceChannel = defItem.tagId;
            } else {
                ctx.sourceChannel = item.tagId;
            }
            // Characters at indexes 4 through 11 of reqId are converted to an int, with 10000000
            // passed to intValue as the fallback value.
            ctx.priority = CM.use(IStringUtils.class).intValue(reqId.substring(4, 12), 10000000);
            app.sdk.core.loader.MaterialLoader loader = AdSlotManager.getInstance().getNativeSource(item.getSourceKey());
            // The callback gets this item's order, so its status and slot checks refer to the
            // right entry in statuses.
            MaterialLoadCallback callback = new MaterialLoadCallback(ctx, roundState, b, size, reasonSb, listener, adSource, order, sceneInfo);
            loader.load(CoreShadow.getInstance().getContext(), ctx, callback);
        }
        try {
            // Final wait of up to timeout ms for outstanding loads, after every item has been
            // issued or reused.
            b.semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        // If no callback closed the round, it is closed here and whatever is queued is handed to
        // pickMaterial.
        if (roundState.finished.compareAndSet(false, true)) {
            MediationUtils.pickMaterial(adSource, sceneInfo, roundState, listener, reqId);
        }
    }

    //查询头条广告
    private AdItem findToutiaoSource() {
        // Returns the item with the highest biddingPrice among those whose platform equals the
        // literal below. On a tie the earlier item is kept, and the result is null for an empty
        // list or when no item matches.
        if (monitorList == null || monitorList.isEmpty()) {
            return null;
        }
        AdItem list = null;
        for (int i = 0; i < monitorList.size(); i++) {
            if ("toutiaosdk".equals(monitorList.get(i).platform)) {
                if (list == null) {
                    list = monitorList.get(i);
                }
                if (monitorList.get(i).biddingPrice > list.biddingPrice) {
                    list = monitorList.get(i);
                }
            }
        }
        return list;
    }

    /**
     * Receives the result of one item's load and updates the shared round, batch, queue and reason
     * text. It may close the round on success or on the last failure.
     */
    public static class MaterialLoadCallback<T extends IMaterial> implements LoadCallback<T> {

        public final RequestContext requestContext;
        public final LoadRound roundState;
        public final LoadBatch batch;
        public final int size;
        public final StringBuilder reasonBuilder;
        public final MediationAdListener<T> listener;
        public final MaterialQueue<T> adSource;
        public ICoreShadow coreShadow = CoreShadow.getInstance();
        /**
         * Stays -1 when statuses is null, so markStatus then never writes.
         */
        public int total = -1;
        public int index;
        public int[] statuses;
        public SceneInfo sceneInfo;

        public MaterialLoadCallback(RequestContext requestContext, LoadRound mediationRound, LoadBatch mediationSubRound, int sourceSize, StringBuilder errMsgBuilder, MediationAdListener<T> mediationListener, MaterialQueue<T> adSource, int onSourceIndex, SceneInfo sceneInfo) {
            this.requestContext = requestContext;
            roundState = mediationRound;
            batch = mediationSubRound;
            size = sourceSize;
            reasonBuilder = errMsgBuilder;
            listener = mediationListener;
            this.adSource = adSource;
            this.index = onSourceIndex;
            this.statuses = roundState.statuses;
            if (statuses != null) {
                total = statuses.length;
            }
            this.sceneInfo = sceneInfo;
        }

        /**
         * Puts every returned material into the queue with this request's context attached,
         * reports the batch, marks the slot successful and then tries to finish the round. An
         * empty or null list is treated as error code 6.
         */
        @Override
        public void onSuccess(List<T> list) {
            if (list == null || list.isEmpty()) {
                onError(new LoadMaterialError(6, "callback empty"));
                return;
            }
            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = list.size();
            // "0" means the load answered before the round closed, "1" means it arrived after.
            requestContext.adSlotId = !roundState.finished.get() ? "0" : "1";
            StringBuilder slotType = new StringBuilder();
            for (T m : list) {
                IInnerMaterial ad = (IInnerMaterial) m;
                slotType.append(ad.getECPMLevel());
                slotType.append(",");
                // Overwritten for each material, so the last material's playable type is the one
                // kept.
                requestContext.adSlotType = ad.getAdPlayableType();
                ad.setRequestContext(requestContext);
                if (ad.isDownload()) {
                    DownloadReporter download = new DownloadReporter(ad);
                    ad.setReportDownloadListener(download);
                    ad.registerDownloadListener(download);
                }
                adSource.add(m);
            }
            String type = slotType.toString();
            // Drops the trailing comma; for example, levels 3 and 5 build "3,5," and are stored as
            // "3,5".
            if (type.length() > 0 && type.contains(",")) {
                requestContext.slotType = type.substring(0, type.lastIndexOf(","));
            }
            AdReporter.reportBatch(requestContext, list);
            markStatus(index, true);
            finishLoad();
        }

        /**
         * Delivers only when the slot check passes, the round is aborted and the compareAndSet
         * succeeds. Marking the batch finished then stops runRounds at its next item. Pending is
         * lowered afterwards either way, releasing the semaphore at zero.
         */
        private void finishLoad() {
            if (shouldContinue(index) && roundState.finished.compareAndSet(false, true)) {
                batch.finished.set(true);
                MediationUtils.pickMaterial(adSource, sceneInfo, roundState, listener, requestContext.source);
            }
            if (batch.pending.decrementAndGet() == 0) {
                batch.semaphore.release();
            }
        }

        /**
         * Lowers pending first, so a waiting runRounds can move on even though this item failed.
         * It then records the failure and reports it, and appends "source:message;" to the reason
         * text shared by the round.
         */
        @Override
        public void onError(LoadMaterialError error) {
            if (batch.pending.decrementAndGet() == 0) {
                batch.semaphore.release();
            }
            markStatus(index, false);
            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = 0;
            requestContext.height = error.getCode();
            requestContext.dspId = error.getMessage();
            requestContext.adSlotId = !roundState.finished.get() ? "0" : "1";
            AdReporter.reportBatch(requestContext, null);
            reasonBuilder.append(getStringUtils().notNull(requestContext.dspName)).append(":").append(getStringUtils().notNull(error.getMessage())).append(";");
            // The filled increment always runs because it is the left operand. For example, with
            // size 3 and the round aborted, the third counted answer closes the round; canFinish
            // can close it earlier.
            if ((batch.filled.incrementAndGet() == size && isAborted()) || canFinish(index)) {
                // Code 11 when the round timed out, otherwise 90002. The accumulated reason text
                // is the message.
                int errCode = roundState.timedOut.get() ? 11 : 90002;
                String errMsg = reasonBuilder.toString();
                if (roundState.finished.compareAndSet(false, true)) {
                    if (listener != null) {
                        batch.finished.set(true);
                        // Queued material from earlier loads is still delivered; only an empty
                        // queue leads to an error callback. With a null listener the round is
                        // closed and nothing is delivered.
                        if (adSource.hasAvailable()) {
                            loadFrom(adSource);
                        } else {
                            reportError(errCode, errMsg);
                        }
                    }
                }
            }
        }

        /**
         * True only when MediationUtils accepts the slot at this index and the round is aborted.
         */
        private boolean shouldContinue(int index) {
            if (!MediationUtils.checkSlotAt(index, roundState, adSource)) {
                return false;
            }
            return isAborted();
        }

        /**
         * Like shouldContinue, but the MediationUtils check covers this slot and the slots after
         * it.
         */
        private boolean canFinish(int order) {
            if (!MediationUtils.checkSlotAtOrAfter(order, roundState, adSource)) {
                return false;
            }
            return isAborted();
        }

        /**
         * Writes under a lock on the shared array: 1 for success, -2 for failure. Indexes outside
         * the array are ignored.
         */
        private void markStatus(int index, boolean isSuccess) {
            if (index < total) {
                synchronized (statuses) {
                    int status = isSuccess ? 1 : -2;
                    statuses[index] = status;
                }
            }
        }

        private boolean isAborted() {
            return roundState.aborted.get();
        }

        /**
         * The error is posted to the front of the handler queue, and the listener is checked again
         * when the task runs.
         */
        private void reportError(final int i, final String str) {
            Runnable checkTask = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        LoadMaterialError error = new LoadMaterialError(i, str);
                        listener.onError(error);
                    }
                }
            };
            getHandlerUtils().postAtFrontOfQueue(checkTask);
        }

        private void loadFrom(MaterialQueue<T> materialQueue) {
            MediationUtils.pickMaterial(materialQueue, sceneInfo, roundState, listener, requestContext.source);
        }
    }

    /**
     * Schedules the round as an immediate-priority task named "Mediation-Roll" on the task queue.
     */
    public void start() {
        taskQueue.enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                runLoad(MaterialLoader.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll";
            }
        });
    }
}
