/*
 * Issues one ad load for a slot configuration and scene, then reports the result and tells the
 * listener about it. enqueueRequest schedules request on the task queue. request fills a
 * RequestContext from the slot config, the scene and stored preferences, reports the batch, and
 * starts the loader with a ResponseCallback. When a listener is present it also arms a timeout.
 * The timeout and the callback's success and error paths share the LoadRound's timedOut flag, and
 * each reports to the listener only if it is first to set that flag, so the listener hears exactly
 * one outcome.
 */
package app.ad.material;

import app.adv.config.AdItem;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import app.ad.splash.AdSlotManager;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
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

import java.util.List;

/**
 * 广告请求器
 */
public class MaterialRequest<T extends IMaterial> {

    /**
     * One handler helper shared by every instance, used for the main-thread timeout posts.
     */
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    public ITaskQueue taskQueue = CM.use(ITaskQueue.class);

    public final SceneInfo sceneInfo;
    public final LoadRound state;
    public AdItem slotConfig;
    public String reqId;
    public MediationAdListener adListener;
    public String placement;
    public boolean ocpaEnabled;
    public String tag;
    /**
     * Always false after construction; passed to MediationUtils.preloadMode when the context is
     * built.
     */
    public boolean rolled;

    public MaterialRequest(SceneInfo sceneInfo, LoadRound state, AdItem slotConfig, String reqId,
                           MediationAdListener adListener, String placement, boolean ocpaEnabled, String tag) {
        this.sceneInfo = sceneInfo;
        this.slotConfig = slotConfig;
        this.reqId = reqId;
        this.state = state;
        this.adListener = adListener;
        this.placement = placement;
        this.ocpaEnabled = ocpaEnabled;
        this.tag = tag;
        this.tag = tag;
        this.rolled = false;
    }

    private void request() {
        RequestContext context = new RequestContext();
        context.batch = PlatformUtils.createRequestId();
        context.dspName = slotConfig.platform;
        context.appVersion = slotConfig.appId;
        context.pageType = slotConfig.tagId;
        context.showSource = slotConfig.numbers;
        context.sdkVersion = sceneInfo.getPgtype();
        context.loadTime = System.currentTimeMillis();
        context.adKey = sceneInfo.getPgtype();
        context.adKey = sceneInfo.getPgtype();
        context.bidToken = slotConfig.slotType;
        context.adUnitId = slotConfig.subType;
        context.clickCount = sceneInfo.getSlotWidth();
        context.maxCount = sceneInfo.getSlotHeight();
        context.creativeId = sceneInfo.getExtraParameter("gametype");
        context.requestId = sceneInfo.getExtraParameter("except");
        boolean fromBack = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground();
        // "1" when the main app has just resumed from the background, "0" otherwise.
        context.tagId = fromBack ? "1" : "0";
        context.sequence = sceneInfo.getOrientation();
        // True only when the scene's "vivostyle" extra is exactly "1"; null or any other value
        // gives false.
        context.isReported = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
        context.platform = slotConfig.platform;
        context.gameType = slotConfig.gameType;
        context.sceneType = slotConfig.sceneType;
        context.triggerId = slotConfig.triggerId;
        context.source = reqId;
        context.biddingprice = slotConfig.biddingPrice;
        context.sessionId = slotConfig.sessionId;
        context.placementId = slotConfig.placementId;
        context.allowCache = sceneInfo.isPreload();
        context.mediaId = placement;
        context.landingUrl = tag;
        context.adIndex = MediationUtils.preloadMode(sceneInfo, rolled);
        ISPUtils offer = CM.use(ISPUtils.class);
        // Reads the stored batch request id, an empty string if none was saved.
        String pvBatchReqId = offer.getString(CoreShadow.getInstance().getContext(),
                "key_adv_batch_reqid", "");
        context.cacheKey = pvBatchReqId;

        // The batch is reported before loading, so it is sent even if the loader then fails.
        AdReporter.reportBatchSingle(context);

        MaterialLoader sourceLoader = AdSlotManager.getInstance().getNativeSource(slotConfig.getSourceKey());
        // The callback shares this request's LoadRound, so its outcome races the timeout below.
        ResponseCallback responseCallback = new ResponseCallback(context, state, adListener, ocpaEnabled);
        sourceLoader.load(CoreShadow.getInstance().getContext(), context, responseCallback);
        // Without a listener no timeout is armed, since nobody would receive its error.
        if (adListener != null) {
            String slotType = sceneInfo.getSlotType();
            long delayMs;
            // Reward video waits 30 s, every other slot type 15 s.
            if ("reward_video".equals(slotType)) {
                delayMs = 30000L;
            } else {
                delayMs = 15000L;
            }
            handlerUtils.mainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTimeout();
                }
            }, delayMs);
        }
    }

    private void handleTimeout() {
        // Does nothing if a success or error already set the flag, so a timeout after a completed
        // load stays silent.
        if (state.timedOut.compareAndSet(false, true) && adListener != null) {
            // Posting at the front of the main queue delivers the error ahead of main-thread
            // messages already waiting.
            handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(11, "oCPA ad request timeout");
                    adListener.onError(error);
                }
            });
        }
    }

    /**
     * Runs request off the calling thread at IMMEDIATE priority.
     */
    public void enqueueRequest() {
        taskQueue.enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                request();
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    public static class ResponseCallback<T extends IMaterial> implements LoadCallback<T> {

        public final RequestContext requestContext;
        public final LoadRound state;
        public MediationAdListener listener;
        public boolean ocpaFlag;

        public ResponseCallback(RequestContext requestContext, LoadRound state, MediationAdListener listener, boolean flag) {
            this.requestContext = requestContext;
            this.state = state;
            this.listener = listener;
            this.ocpaFlag = flag;
        }

        @Override
        public void onError(LoadMaterialError error) {
            // The context is reused as the report payload: width holds the material count (0
            // here), height the error code and dspId the message.
            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = 0;
            requestContext.height = error.getCode();
            requestContext.dspId = error.getMessage();
            // "1" means another outcome, usually the timeout, already answered the listener before
            // this response arrived.
            requestContext.adSlotId = state.timedOut.get() ? "1" : "0";
            AdReporter.reportBatch(requestContext, null);
            if (state.timedOut.compareAndSet(false, true) && listener != null) {
                // Code 11 when the oCPA flag is set, 12 otherwise.
                int errCode = ocpaFlag ? 11 : 12;
                LoadMaterialError show = new LoadMaterialError(errCode,
                        error.getMessage() + ", oCPA ad request failed");
                listener.onError(show);
            }
        }

        @Override
        public void onSuccess(List<T> materials) {
            // An empty or null list is treated as error code 12 and goes through onError,
            // including its report and the flag check.
            if (materials == null || materials.isEmpty()) {
                LoadMaterialError error = new LoadMaterialError(12, "oCpa callback empty");
                onError(error);
                return;
            }
            requestContext.expireTime = System.currentTimeMillis();
            requestContext.width = materials.size();
            requestContext.adSlotId = state.timedOut.get() ? "1" : "0";
            StringBuilder builder = new StringBuilder();
            for (T material : materials) {
                IInnerMaterial item = (IInnerMaterial) material;
                builder.append(item.getECPMLevel()).append(",");
                // Each material overwrites the field, so after the loop it holds the last
                // material's playable type.
                requestContext.adSlotType = item.getAdPlayableType();
                // All materials of this batch share the same context object, so later changes to
                // it are seen by every one of them.
                item.setRequestContext(requestContext);
                // 注册下载监听
                if (item.isDownload()) {
                    DownloadReporter reporter = new DownloadReporter(item);
                    item.setReportDownloadListener(reporter);
                    item.registerDownloadListener(reporter);
                }
            }
            // 填充ecpmLevel至上报字段
            String text = builder.toString();
            // Drops the trailing comma: levels 3 and 5 build "3,5," and are stored as "3,5".
            if (text.length() > 0 && text.contains(",")) {
                requestContext.slotType = text.substring(0, text.lastIndexOf(","));
            }
            AdReporter.reportBatch(requestContext, materials);
            // Only the first material goes to the listener; the full list appears only in the
            // batch report.
            if (state.timedOut.compareAndSet(false, true) && listener != null) {
                IMaterial firstOne = materials.get(0);
                listener.onLoad(firstOne);
            }
        }
    }

    /**
     * Static entry points that let other code start a request or a timeout directly, without the
     * task queue.
     */
    public static void doRequest(MaterialRequest request) {
        request.request();
    }

    public static void doTimeout(MaterialRequest request) {
        request.handleTimeout();
    }

    public static MediationAdListener getAdListener(MaterialRequest request) {
        return request.adListener;
    }
}
