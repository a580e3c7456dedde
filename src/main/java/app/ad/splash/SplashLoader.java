/*
 * Loads one splash ad for a slot. loadSplash checks the slot config, collects priced and unpriced
 * plans, adds a full-screen SplashView to the container and starts its own HandlerThread, whose
 * message 1 runs startRequests off the caller's thread. startRequests makes a fresh LoadState
 * shared with the unpriced roller and the standard or bidding waterfall, and arms the timeout
 * task. Loaded materials gather in a price-ordered TreeSet. The listener shows the chosen
 * material, sends win and loss notices and relays events to the caller's callback. Click, skip,
 * dismiss, error and timeout quit the loader thread's looper.
 */
package app.ad.splash;

import app.sdk.ad.core.mediation.api.SplashEventListener;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.ad.material.BaseMaterial;
import app.adv.config.AdItem;
import app.cache.frequency.FrequencyPlanManager;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import ad.splash.waterfall.BiddingSplashWaterfall;
import ad.splash.waterfall.StandardSplashWaterfall;
import ad.splash.waterfall.UnPriceSplashRoller;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.config.ConfigHelper;
import com.xyz.sdk.e.mediation.config.ISlotConfig;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.ILogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashLoader implements Handler.Callback, ISplashManager {
    /**
     * Bound to the looper of the thread made in startLoadThread and null until then; quitHandler
     * ends that looper.
     */
    public Handler handler;

    public Activity activity;
    public SceneInfo sceneInfo;
    public SplashView splashView;
    public SplashEventListener listener;
    public List<AdItem> plans;
    public String slotId;
    public String requestId;
    public ISlotConfig slotConfig;
    /**
     * Assigned in startRequests on the loader thread; timeoutTask, the listener and the rollers
     * all read this same object.
     */
    public LoadState state;
    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    public ILogUtils logUtils = CM.use(ILogUtils.class);
    /**
     * Per-plan timeout from the slot config; computeTimeout multiplies it by the priced plan count
     * and caps the product at 6000, so it is treated as milliseconds.
     */
    public long overtime;
    /**
     * Sorts the highest biddingprice first, and a missing request context counts as price 0.
     * Example: prices 300 and 500 give compare(300, 500) = 500 - 300 = 200 > 0, so 500 comes
     * first. The comparator never returns 0, so the TreeSet keeps materials with equal prices
     * instead of dropping them as duplicates.
     */
    public final TreeSet<SplashMaterial> materials = new TreeSet<>(
            new Comparator<SplashMaterial>() {
                @Override
                public int compare(SplashMaterial e1, SplashMaterial e2) {
                    int b1 = 0, b2 = 0;
                    RequestContext requestContext = e1.getRequestContext();
                    if (requestContext != null) {
                        b1 = e1.getRequestContext().biddingprice;
                    }
                    requestContext = e2.getRequestContext();
                    if (requestContext != null) {
                        b2 = e2.getRequestContext().biddingprice;
                    }
                    //如果广告对象中的出价相同，返回1（这样不提前回收，保证加载顺序）
                    return b2 == b1 ? 1 : b2 - b1;
                }
            }
    );
    /**
     * The compareAndSet on finished makes this run at most once, and only if nothing else has set
     * finished. It detaches the ad container, then passes the material MediationUtils.poll returns
     * to onMaterialReady, or reports onTimeout when there is none.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (state.finished.compareAndSet(false, true)) {
                splashView.setAdContainer(null);
                SplashMaterial material = MediationUtils.poll(materials);
                if (material != null) {
                    listener.onMaterialReady(material, splashView);
                } else {
                    listener.onTimeout();
                }
            }
        }
    };

    /**
     * Per-request flags and counters created fresh by startRequests and handed to every roller and
     * waterfall of that request; active starts true while reported and finished start false.
     */
    public static class LoadState {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final AtomicBoolean reported = new AtomicBoolean(false);
        public final AtomicBoolean finished = new AtomicBoolean(false);
        public boolean loading = false;
        //请求对列
        public List<app.ad.api.SplashLoader> pending = new ArrayList<>(3);
        public AtomicInteger requestCount = new AtomicInteger(0);
        public AtomicInteger loadedCount = new AtomicInteger(0);
        public AtomicInteger failCount = new AtomicInteger(0);
        /**
         * Sized in startRequests to the number of priced plans, one slot per plan.
         */
        public int[] slotIndexes;
        public int numOfReq;
        //访问信号量
        public Semaphore gate = new Semaphore(1);
    }

    /**
     * The slot config is read once per loader and reused for every loadSplash call.
     */
    public SplashLoader(String slotId) {
        this.slotId = slotId;
        slotConfig = ConfigHelper.get(slotId, "splash", null);
        ClassChecker.check(slotConfig);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the only message sent, by startLoadThread; returning false lets the Handler
        // run its own handleMessage as well.
        if (msg.what == 1) {
            startRequests(sceneInfo, plans);
        }
        return false;
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback) {
        // A new id per call; reports and onAdShow copy it into request contexts.
        this.requestId = PlatformUtils.createRequestId();
        this.sceneInfo = sceneInfo;
        //设置好请求context参数
        fillRequestContext(sceneInfo, this.requestId);
        // Returns before any view is added or any thread is started, so handler stays null.
        if (!slotConfig.isConfigOn()) {
            notifyError(sceneInfo, callback);
            return;
        }
        plans = new ArrayList<>(slotConfig.shuffle());
        FrequencyPlanManager.getInstance().reportLimited(plans, sceneInfo, requestId);
        // The error path is taken only when both lists are empty; a slot with only unpriced plans
        // still loads.
        List<AdItem> unpricePlans = slotConfig.takeUPPlan();
        if (plans.isEmpty() && unpricePlans.isEmpty()) {
            notifyError(sceneInfo, callback);
            return;
        }
        this.activity = activity;
        listener = createListener(callback);
        // The view is sized by the priced plan count only.
        splashView = new SplashView(activity, plans.size());
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Read here so computeTimeout can use it later on the loader thread.
        overtime = slotConfig.overtime();

        this.startLoadThread();
    }

    private void startLoadThread() {
        //单独开启一个线程加载广告
        HandlerThread thread = new HandlerThread("splash-load-ad", -20);
        thread.start();
        // Passing this as the callback makes handleMessage, and so startRequests, run on the new
        // thread.
        handler = new Handler(thread.getLooper(), this);
        handler.sendEmptyMessage(1);
    }

    private void fillRequestContext(SceneInfo sceneInfo, String requestId) {
        //设置这次请求需要用到的参数
        RequestContext requestContext = new RequestContext();
        requestContext.errorMessage = requestId;
        requestContext.sdkVersion = sceneInfo.getPgtype();
        requestContext.bidToken = sceneInfo.getSlotType();
        requestContext.bidType = MediationUtils.resolveConfigMode(slotConfig);
        ISPUtils spUtils = CM.use(ISPUtils.class);
        // Falls back to the given default when no batch request id has been stored.
        requestContext.cacheKey = spUtils.getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid", "");
        AdReporter.reportLoad(requestContext);
    }

    private void notifyError(SceneInfo sceneInfo, ISplashCallback callback) {
        if (callback != null) {
            // Posts onError through handlerUtils instead of calling it inline; with a null
            // callback nothing happens.
            handlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    //开始请求广告
    private void startRequests(SceneInfo sceneInfo, List<AdItem> plans) {
        // The coin range goes to the caller before any material is requested.
        listener.onCoinRange(slotConfig.getCoinRange());

        LoadState state = new LoadState();
        this.state = state;
        // Unpriced plans are taken again from the config here, not reused from loadSplash.
        List<AdItem> unpricePlans = new ArrayList<>(slotConfig.takeUPPlan());
        FrequencyPlanManager.getInstance().reportLimited(unpricePlans, sceneInfo, requestId);
        // Computed before any request starts, so the timeout covers the whole load.
        long timeout = computeTimeout(plans, unpricePlans);
        //超时回调设置超时
        handlerUtils.postDelayed(timeoutTask, timeout);

        int numOfReq = slotConfig.getNumOfReq();
        String useTest = slotConfig.getUseTest();
        state.numOfReq = numOfReq;
        state.slotIndexes = new int[plans.size()];
        if (!unpricePlans.isEmpty()) {
            UnPriceSplashRoller unpriceRoller = new UnPriceSplashRoller(
                    materials, slotId, activity, requestId, unpricePlans, sceneInfo, overtime,
                    splashView, listener, state, plans.isEmpty(), timeoutTask, useTest);
            unpriceRoller.start();
        }
        if (!plans.isEmpty()) {
            // isSplashWait picks the bidding waterfall, otherwise the standard one; both share
            // materials, state and numOfReq with the unpriced roller.
            if (!this.sceneInfo.isSplashWait()) {
                new StandardSplashWaterfall(
                        materials, slotId, activity, requestId, plans, sceneInfo, overtime,
                        splashView, listener, state, numOfReq, useTest).roll();
            } else {
                new BiddingSplashWaterfall(
                        materials, slotId, activity, requestId, plans, sceneInfo, overtime,
                        splashView, listener, state, numOfReq, useTest).roll();
            }
        }
    }

    private SplashEventListener createListener(final ISplashCallback callback) {
        return new SplashEventListener() {
            // Set by onAdShow and read by onAdPresent and onAdClick.
            public BaseMaterial currentMaterial;

            @Override
            public boolean onAdShow(ViewGroup container, SplashMaterial material) {
                // Locking on the listener keeps shows from overlapping.
                synchronized (this) {
                    splashView.setAdContainer(container);
                    currentMaterial = material;

                    // The shown material's own request context is updated in place and set back on
                    // it before reporting.
                    RequestContext requestContext = material.getRequestContext();
                    requestContext.adSlotType = material.getAdPlayableType();
                    requestContext.requestTime = System.currentTimeMillis();
                    requestContext.errorMessage = requestId;
                    currentMaterial.setRequestContext(requestContext);
                    //上报广告相关信息
                    AdReporter.reportSpec(currentMaterial);
                    //消耗限量的plan频次
                    FrequencyPlanManager.getInstance().consumeFrequency(material.getPosId());
                    //发送下载事件监听
                    if (material.isDownload()) {
                        // 上报下载相关信息
                        DownloadReporter downloadReporter = new DownloadReporter(material);
                        material.setReportDownloadListener(downloadReporter);
                        material.registerDownloadListener(downloadReporter);
                    }

                    // Reads the next-best remaining material, whose price is sent as the runner-up
                    // price in the win notice (0 when nothing is left); it stays for its loss notice.
                    SplashMaterial runnerUp;
                    // Read under the set's monitor; first() is the highest remaining price under
                    // the comparator.
                    synchronized (materials) {
                        runnerUp = materials.isEmpty() ? null : materials.first();
                    }
                    int runnerUpEcpm = 0;
                    if (runnerUp != null && runnerUp.getRequestContext() != null) {
                        runnerUpEcpm = runnerUp.getRequestContext().biddingprice;
                    }
                    material.sendWinNotification(
                            requestContext.biddingprice,
                            runnerUpEcpm,
                            sceneInfo);
                    // Loss notices go to the materials still in the set, with the winner's price
                    // and dsp name.
                    MediationUtils.sendLossNotifications(
                            materials,
                            1,
                            material.getBiddingprice(),
                            material.getRequestContext().dspName,
                            sceneInfo);
                    onAdPresent(material);
                    // Frees the single gate permit once the show has finished.
                    state.gate.release();
                    return true;
                }
            }

            @Override
            public void onMaterialReady(final SplashMaterial middle, final ViewGroup container) {
                beforeShow();
                handlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (middle != null) {
                            // Materials that add their own view go through addView; the others are
                            // shown through onAdShow directly.
                            if (middle.showIsAddView()) {
                                middle.addView(activity, container);
                            } else {
                                onAdShow(container, middle);
                            }
                        } else {
                            // A null material means nothing can be shown: the caller gets onError
                            // and the remaining materials get loss notices with price 0 and dsp
                            // name "NULL".
                            listener.onError();
                            MediationUtils.sendLossNotifications(
                                    materials,
                                    1,
                                    0,
                                    "NULL",
                                    sceneInfo);
                        }
                    }
                });
            }

            @Override
            public void beforeShow() {
            }

            /**
             * 当广告曝光是执行
             */
            @Override
            public void onAdPresent(ISplashMaterial splashMaterial) {
                if (callback != null) {
                    callback.onAdPresent(splashMaterial);
                    // The preload context report with isPresent true is made only when a callback
                    // exists, and uses the context set in onAdShow.
                    loadWithContext(currentMaterial.getRequestContext(), sceneInfo, true);
                }
            }

            /**
             * 当广告被点击时执行
             */
            @Override
            public void onAdClick() {
                AdReporter.reportSpecClick(currentMaterial);
                if (callback != null) {
                    callback.onAdClick();
                }
                // Quitting the looper ends the loader thread once the ad flow is over.
                quitHandler();
            }

            @Override
            public void onAdSkip() {
                if (callback != null) {
                    callback.onAdSkip();
                }
                quitHandler();
            }

            /**
             * 当广告被关闭时执行
             */
            @Override
            public void onAdDismiss() {
                if (callback != null) {
                    callback.onAdDismiss();
                }
                quitHandler();
            }

            /**
             * 没有可以填充的广告时回调该方法
             */
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                    // The preload failure report is made only when a callback exists; quitHandler
                    // runs either way.
                    AdReporter.reportPreload(sceneInfo, false, requestId, state.reported.get());
                }
                quitHandler();
            }

            @Override
            public void onCoinRange(String coinRange) {
                if (callback != null) {
                    callback.onCoinRange(coinRange);
                }
            }

            @Override
            public void onReward() {
                if (callback != null) {
                    callback.onReward();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) callback.onTimeout();
                quitHandler();
            }

        };
    }

    private void loadWithContext(RequestContext context, SceneInfo info, boolean isPresent) {
        AdReporter.reportPreloadContext(context, info, isPresent, state.reported.get());
    }

    /**
     * Any exception from quitting is swallowed so a terminal callback always completes.
     */
    private void quitHandler() {
        try {
            handler.getLooper().quit();
        } catch (Exception ignored) {
        }
    }

    /**
     * A scene timeout in seconds takes priority. Example: 2.5 gives 2500 ms, while 8 gives 8000
     * and is capped to 6000. Otherwise, with priced plans and overtime 1500, three plans give 4500
     * ms. If neither rule applies, 6000 ms is used.
     */
    private long computeTimeout(List<AdItem> plans, List<AdItem> unplans) {
        //新的超时总时间以秒为单位,优先使用他
        long timeout = (long) (sceneInfo.getTimeOut() * 1000f);
        if (timeout > 0) {
            return timeout <= 6 * 1000L ? timeout : 6 * 1000L;
        } else {
            if (!plans.isEmpty() && overtime > 0) {
                timeout = overtime * plans.size();
                //超时时间最多6s
                return Math.min(6 * 1000L, timeout);
            }
        }
        return 6 * 1000L;
    }

}
