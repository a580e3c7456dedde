/*
 * Loads ad materials for one slot id and slot type, and keeps a queue of loaded materials for that
 * slot that later requests can be served from. A load reads the slot config and reports the
 * request. It ends with an error callback when the config is off, a video limit is hit, both plans
 * are empty or the plan's slot type differs. Otherwise it may answer at once from the queue, or it
 * starts loaders for the UP plan and the main plan and arms a timeout that falls back to the
 * queue. Each round shares a LoadRound whose handled flag decides which path answers the listener.
 * The listener wrapper passes results on, retries through the OCPA plan on errors, and starts a
 * silent refill round when the queue falls to the preload minimum.
 */
package app.ad.material;

import app.ad.api.MaterialQueue;
import app.ad.api.SlotLoader;
import app.cache.frequency.FrequencyPlanManager;
import app.adv.config.AdItem;
import app.report.AdReporter;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import app.sdkinfo.VideoLimitChecker;

import android.os.Handler;
import android.text.TextUtils;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.common.RequestLifecycleObserver;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.config.ConfigHelper;
import com.xyz.sdk.e.mediation.config.ISlotConfig;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialSlotLoader<T extends IMaterial> implements SlotLoader<T> {
    /**
     * Upper bound in milliseconds for the fallback timer; it is also used when the scene's timeout
     * is zero or negative.
     */
    private static final long MAX_TIMEOUT = 30000L;
    /**
     * Shared by every loader instance; it supplies the main handler and the front-of-queue and
     * delayed posts used for all callbacks.
     */
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    public String slotId;
    public String slotType;
    public Handler mainHandler;
    /**
     * Lives as long as the loader, so later loads, the timeout fallback and the wrapper's accept
     * or release steps all work on the same queue.
     */
    public MaterialQueue<T> cache;
    /**
     * Refreshed through ConfigHelper.get at the start of each load, with the previous value passed
     * in.
     */
    public ISlotConfig slotConfig;

    public static final String MULTIPLE_LOAD = "multiple_load";

    public MaterialSlotLoader(String slotId, String slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
        // Interstitial types get an ActivityRecyclePool and every other type gets a MaterialPool;
        // a null slotType throws here.
        if (slotType.equals("interstitial") || slotType.equals("interstitial_full_video")) {
            this.cache = new ActivityRecyclePool<>();
        } else {
            this.cache = new MaterialPool<>();
        }
        mainHandler = handlerUtils.mainHandler();
    }


    @Override
    public void load(final boolean preload, SceneInfo sceneInfo, MediationAdListener<T> listener) {
        slotConfig = ConfigHelper.get(slotId, slotType, slotConfig);
        final String requestId = PlatformUtils.createRequestId();
        boolean appPreload = false;
        // A null listener marks the scene as an app preload; the wrapper then skips the caller
        // callbacks but still updates the cache.
        if (listener == null) {
            appPreload = true;
        }
        sceneInfo.setAppPreload(appPreload);
        // The caller's listener is wrapped so results pass through cache, reporting and refill
        // logic; skipReport is false, so this load is reported.
        doLoad(false, preload, sceneInfo, new ListenerWrapper<>(preload, sceneInfo, listener, requestId), requestId);
    }

    @Override
    public int getCount() {
        // Only valid entries are counted, so expired materials still in the queue are excluded.
        return cache.countValid();
    }

    /**
     * skipReport is true only for internal refill rounds; it suppresses the load report and ends
     * the round early when the queue already holds more than the preload minimum.
     */
    private void doLoad(boolean skipReport, boolean preload, final SceneInfo sceneInfo,
                        final MediationAdListener<T> listener, final String requestId) {
        //一轮加载
        final LoadRound round = new LoadRound();
        slotConfig = ConfigHelper.get(slotId, slotType, slotConfig);
        ClassChecker.check(slotConfig);
        // Runs before the config checks, so a load report (when a config exists) and the triggerId
        // are recorded even for rounds that stop early.
        sendRequestContext(sceneInfo, requestId, skipReport);
        // A missing or switched-off config ends the round with error code 2 before any plan is
        // read.
        if (slotConfig == null || !slotConfig.isConfigOn()) {
            reportConfigOff(listener);
            return;
        }

        // Only reward video scenes are capped by the config's videoMaxNum; over the cap the
        // listener gets error code 10.
        if ("reward_video".equals(sceneInfo.getSlotType())) {
            boolean withinLimit = VideoLimitChecker.isWithinLimit(slotConfig.videoMaxNum());
            if (!withinLimit) {
                reportVideoLimit(listener);
                return;
            }
        }

        // 获取素材，根据配置抽签选择要拉取的素材，则选取的为选择的这几个
        List<AdItem> plan = new ArrayList<>(slotConfig.shuffle());
        // The frequency-limited items are used only for the materials report, which is sent on
        // each path from here on.
        List<AdItem> sendLimitedPlan = FrequencyPlanManager.getInstance().extractLimited
                (plan);

        List<AdItem> upPlan = new ArrayList<>(slotConfig.takeUPPlan());
        List<AdItem> sendLimitedUpPlan = FrequencyPlanManager.getInstance().extractLimited
                (upPlan);

        boolean emptyConfig = false;
        // The config counts as empty only when both the main plan and the UP plan are empty.
        if (plan.isEmpty() && upPlan.isEmpty()) {
            emptyConfig = true;
        }
        // If the round is not yet handled, the listener gets error code 3. In both branches the
        // materials report is still sent and the round ends.
        if (emptyConfig && !round.handled.get()) {
            reportEmptyConfig(listener);
            round.handled.set(true);

            AdReporter.reportMaterials(sendLimitedPlan, sendLimitedUpPlan, sceneInfo, requestId);
            return;
        }
        if (emptyConfig) {
            AdReporter.reportMaterials(sendLimitedPlan, sendLimitedUpPlan, sceneInfo, requestId);
            return;
        }

        // The main plan's first item decides the slot type check, and the UP plan's first item is
        // used when the main plan is empty.
        AdItem mainAdItem = null;
        if (!plan.isEmpty()) {
            mainAdItem = plan.get(0);
        } else {
            mainAdItem = upPlan.get(0);
        }

        // A slot type different from the one this loader was created for ends the round with error
        // code 8, posted through mainHandler rather than at the queue front.
        if (!TextUtils.equals(slotType, mainAdItem.slotType)) {
            reportSlotTypeMismatch(listener);
            round.handled.set(true);
            return;
        }

        String coinRange = slotConfig.getCoinRange();

        sceneInfo.setOverTime(slotConfig.overtime());

        //超过预加载数量，并且是内部补充加载时直接return
        boolean tooMuch = cache.countValid() > sceneInfo.getPreloadMinNum();
        // A refill round stops here when the queue is already above the minimum, after sending the
        // materials report.
        if (tooMuch && skipReport) {
            AdReporter.reportMaterials(sendLimitedPlan, sendLimitedUpPlan, sceneInfo, requestId);
            return;
        }

        // Runs before pickBest, so the queue is trimmed before a cached material is chosen for the
        // caller.
        cache.removeExpired();

        //缓存的优先返回应用
        if (tooMuch && sceneInfo.isUseCacheFirst() && listener != null && !round.handled.get()) {
            IInnerMaterial mRet = (IInnerMaterial) cache.pickBest();
            if (mRet != null) {
                final IInnerMaterial material = mRet;
                material.setIsFromQueue(true);
                // handled is set before the post, so the loaders and the timeout do not also
                // answer this round.
                round.handled.set(true);
                // The cached material's request context is relabelled with this request's gametype
                // and except parameters and this request id, so later reports refer to the current
                // request.
                if (mRet.getRequestContext() != null) {
                    mRet.getRequestContext().creativeId = sceneInfo.getExtraParameter("gametype");
                    mRet.getRequestContext().requestId = sceneInfo.getExtraParameter("except");
                    mRet.getRequestContext().errorMessage = requestId;
                }
                // Posted to the front of the handler queue. If the listener accepts, onPicked is
                // called; if it declines, the material is released back to the cache.
                handlerUtils.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (listener.onLoad((T) material)) {
                            material.onPicked();
                        } else {
                            getCache(MaterialSlotLoader.this).release(material);
                        }
                    }
                });
                // When the cache answers, no network load and no timeout are started.
                return;
            }

        }

        AdReporter.reportMaterials(sendLimitedPlan, sendLimitedUpPlan, sceneInfo, requestId);

        String expectScene = slotConfig.getUseTest();
        // numOfReq and one status slot for each main plan item are stored on the round for the
        // loaders to use.
        round.numOfReq = slotConfig.getNumOfReq();
        round.statuses = new int[plan.size()];

        // The UP plan loader is started before the main plan loader; both share the round, the
        // cache and the listener.
        if (!upPlan.isEmpty()) {
            UpPlanLoader<T> upRequest = new UpPlanLoader<>(skipReport, sceneInfo, round, cache, upPlan, requestId, plan, listener, coinRange, expectScene);
            upRequest.rollUnPrice();
        }
        if (!plan.isEmpty()) {
            // 设置发送广告源的标志位
            markSendFlags(plan);
            MaterialLoader<T> defaultRequest = new MaterialLoader<>(skipReport, sceneInfo, preload, round, cache, plan, listener, requestId, coinRange, expectScene);
            defaultRequest.start();
        }

        // Armed after both loaders start, so every round that gets past the cache check has a
        // timeout.
        scheduleTimeout(sceneInfo, round, listener, requestId);
    }


    /**
     * Static so other classes can post the config-off error; a null listener gets no callback.
     */
    public static <T extends IMaterial> void reportConfigOff(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(2, "config_off");
                listener.onError(error);
            }
        });
    }

    /**
     * Same pattern as reportConfigOff, with error code 3 for an empty plan.
     */
    public static <T extends IMaterial> void reportEmptyConfig(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(3, "empty_config");
                listener.onError(error);
            }
        });
    }

    private void scheduleTimeout(final SceneInfo sceneInfo, final LoadRound round,
                                 final MediationAdListener<T> listener, final String requestId) {
        // The scene timeout is in seconds. For example, 2.5 gives 2500 ms, while 0, a negative
        // value or anything over 30 s gives 30000 ms.
        final long timeOut = (long) (sceneInfo.getTimeOut() * 1000.0F);
        long count = timeOut;
        if (timeOut <= 0 || timeOut > MAX_TIMEOUT) {
            count = MAX_TIMEOUT;
        }
        // 超时兜底：从缓存取素材返回，没有则回调超时
        handlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer only acts if it claims the round (handled false to true). A round
                // already served elsewhere is left alone.
                if (listener != null && round.handled.compareAndSet(false, true)) {
                    // The fallback uses pollNonBidding rather than pickBest; if nothing is
                    // available, the listener gets error code 4.
                    IInnerMaterial mRet = (IInnerMaterial) getCache(MaterialSlotLoader.this).pollNonBidding();
                    if (mRet != null) {
                        final IInnerMaterial material = mRet;
                        if (mRet.getRequestContext() != null) {
                            mRet.getRequestContext().creativeId = sceneInfo.getExtraParameter("gametype");
                            mRet.getRequestContext().requestId = sceneInfo.getExtraParameter("except");
                            mRet.getRequestContext().errorMessage = requestId;
                            // Marked as coming from the queue unless its context source equals
                            // this round's triggerId, which sendRequestContext set to requestId. A
                            // material loaded by this very round therefore counts as fresh.
                            mRet.setIsFromQueue(!TextUtils.equals(mRet.getRequestContext().source,
                                    sceneInfo.getExtraParameter("triggerId")));
                        }
                        // Runs directly on the handler thread without a second post; a declined
                        // material is released back to the cache.
                        if (listener.onLoad((T) material)) {
                            material.onPicked();
                        } else {
                            getCache(MaterialSlotLoader.this).release(material);
                        }
                    } else {
                        LoadMaterialError err = new LoadMaterialError(4, "timeout");
                        listener.onError(err);
                    }
                }

            }
        }, count);
    }

    /**
     * Listener for internal refill rounds. Each loaded material goes to clearAndNotifyLoss, onLoad
     * returns false, and errors are ignored.
     */
    private MediationAdListener<T> createListener(final String requestId, final SceneInfo sceneInfo) {
        return new MediationAdListener<T>() {
            @Override
            public boolean onLoad(T t) {
                return handleLoad(t);
            }

            public boolean handleLoad(T t) {
                getCache(MaterialSlotLoader.this).clearAndNotifyLoss(requestId, t, sceneInfo);
                return false;
            }

            @Override
            public void onError(LoadMaterialError error) {

            }
        };
    }

    /**
     * Does nothing for refill rounds, so triggerId keeps its earlier value. Otherwise the load
     * report needs a config, but triggerId is written to the scene even when the config is null.
     */
    private void sendRequestContext(SceneInfo sceneInfo, final String requestId, boolean skipReport) {
        if (skipReport) {
            return;
        }
        ISlotConfig slotConfig = this.slotConfig;
        if (slotConfig != null) {
            RequestContext requestContext = new RequestContext();
            requestContext.errorMessage = requestId;
            requestContext.sdkVersion = sceneInfo.getPgtype();
            requestContext.creativeId = sceneInfo.getExtraParameter("gametype");
            requestContext.bidToken = sceneInfo.getSlotType();
            requestContext.requestId = sceneInfo.getExtraParameter("except");
            requestContext.landingUrl = slotConfig.getUseTest();
            requestContext.bidType = MediationUtils.resolveConfigMode(slotConfig);
            ISPUtils sp = CM.use(ISPUtils.class);
            // The batch request key is read with an empty string as default, so the report is
            // still built when none is stored.
            requestContext.cacheKey = sp.getString(CoreShadow.getInstance().getContext(),
                    "key_adv_batch_reqid", "");
            requestContext.adIndex = MediationUtils.preloadMode(sceneInfo, skipReport);
            AdReporter.reportLoad(requestContext);
        }
        // Set after the report so the timeout can tell this round's own materials apart from
        // queued ones.
        sceneInfo.addExtraParameter("triggerId", requestId);
    }

    private void reportSlotTypeMismatch(final MediationAdListener<T>
                                                listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError err = new LoadMaterialError(8, "发起广告的slottype和云控的slottype不一致");
                listener.onError(err);
            }
        });
    }

    /**
     * Declares its own type parameter, so it accepts any material listener; the error is code 10.
     */
    private <T extends IMaterial> void reportVideoLimit(final MediationAdListener<T> listener) {
        if (listener == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError err = new LoadMaterialError(10, "video_max_num");
                listener.onError(err);
            }
        });
    }

    // 跟随原始配置的numOfReq来，设置发送广告源的标志位
    private void markSendFlags(List<AdItem> plan) {
        int n = plan.size();
        if (n > 0) {
            int numOfReq = slotConfig.getNumOfReq();
            for (int i = 0; i < n; i++) {
                AdItem item = plan.get(i);
                item.blocking = (i % numOfReq == 0);
            }
        }
    }

    /**
     * Wraps the caller's listener for one top-level load; as an inner class it reads the loader's
     * current slotConfig and cache at callback time.
     */
    public class ListenerWrapper<T> implements MediationAdListener<T> {

        public boolean preload;
        public SceneInfo info;
        public MediationAdListener listener;
        public String requestId;

        public ListenerWrapper(boolean preload,
                               SceneInfo info,
                               MediationAdListener<T> listener,
                               String requestId) {
            this.preload = preload;
            this.info = info;
            this.listener = listener;
            this.requestId = requestId;
        }

        @Override
        public void onError(LoadMaterialError error) {
            // An error code of 11 is passed on as the parse-finish flag to the preload report or
            // to the OCPA request.
            boolean isParseFinish = (error.getCode() == 11);
            // Without an OCPA plan, the error goes straight to the caller and a failed preload is
            // reported. With one, a new MaterialRequest with its own request id and round retries,
            // and the caller is not told of this error here.
            if (slotConfig == null || slotConfig.takeOCPAPlan() == null) {
                if (listener != null) {
                    listener.onError(error);
                    AdReporter.reportPreload(info, false, requestId, isParseFinish);
                }
                return;
            }
            final String rid = PlatformUtils.createRequestId();
            new MaterialRequest<>(info, new LoadRound(), slotConfig.takeOCPAPlan(), rid, listener, slotConfig.getCoinRange(), isParseFinish, slotConfig.getUseTest()).enqueueRequest();
        }

        @Override
        public boolean onLoad(T t) {

            IMaterial rq = (IMaterial) t;
            // Runs before the null-listener check, so the cache is notified with this request id
            // and material even for app preloads.
            getCache(MaterialSlotLoader.this).
                    clearAndNotifyLoss(requestId, t, info);
            if (listener == null) {
                return false;
            }
            boolean result;
            try {
                AdReporter.reportPreloadContext(((IInnerMaterial) rq).getRequestContext(), info,
                        true, false);
                result = listener.onLoad((T) rq);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    LoadMaterialError error =
                            new LoadMaterialError(-1, e.getMessage());
                    listener.onError(error);
                }
                return true;
            }
            // Failures of the request observer are swallowed so they cannot change the load
            // result.
            try {
                RequestLifecycleObserver adk = CM.use(RequestLifecycleObserver.class);
                adk.onStartRequest(requestId);
            } catch (RuntimeException ignore) {
            }


            // Only an accepted material is recovered into the cache under the scene's slot type;
            // when the multiple-load parameter is set, the material also gets a reference to the
            // cache.
            if (result) {
                getCache(MaterialSlotLoader.this).recover((T) rq, info.getSlotType());
                if (!TextUtils.isEmpty(info.getExtraParameter(MULTIPLE_LOAD))) {
                    ((IInnerMaterial) rq).setCachePoll(getCache(MaterialSlotLoader.this));
                }
                // In auto-cache scenes, a silent refill starts once valid entries are at or below
                // the minimum. With a minimum of 1 and one entry left, the same SceneInfo is
                // marked as preload and doLoad runs with skipReport true and a createListener
                // listener.
                if (rq != null && info.isAutoCache()) {
                    if (getCache(MaterialSlotLoader.this).countValid() <= info.getPreloadMinNum()) {
                        final String rid = PlatformUtils.createRequestId();
                        info.setPreload(true);
                        doLoad(true, preload, info,
                                createListener(rid, info),
                                rid);
                    }
                }
            }
            return result;
        }

    }

    /**
     * Static bridges to the cache, the config and the private doLoad and createListener, for code
     * outside this class.
     */
    public static MaterialQueue getCache(MaterialSlotLoader loader) {
        return loader.cache;
    }

    public static ISlotConfig getSlotConfig(MaterialSlotLoader loader) {
        return loader.slotConfig;
    }

    public static void doLoadOf(MaterialSlotLoader loader, boolean b, boolean preload, SceneInfo sceneInfo, MediationAdListener listener, String requestId) {
        loader.doLoad(b, preload, sceneInfo, listener, requestId);
    }

    public static MediationAdListener createListenerOf(MaterialSlotLoader loader, String requestId, SceneInfo sceneInfo) {
        return loader.createListener(requestId, sceneInfo);
    }
}
