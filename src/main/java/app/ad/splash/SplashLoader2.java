/*
 * Loads a splash ad for one slot. loadSplash checks the slot config, filters the shuffled
 * waterfall and the unpriced plan, adds a full-screen SplashView to the caller's container, and
 * starts a dedicated HandlerThread whose first message runs loadAds. loadAds arms a global timeout
 * and starts an unpriced roller and a standard or bidding waterfall, which all share the
 * price-ordered material set, one LoadState, the view and one listener. The listener turns a ready
 * material into win and loss notices, reports the show and click, and quits the load thread when
 * the ad ends, fails or times out.
 */
package app.ad.splash;

import app.sdk.ad.core.mediation.api.SplashEventListener;
import app.ad.material.BaseMaterial;
import app.ad.splash.SplashLoader.LoadState;
import ad.splash.waterfall.BiddingSplashWaterfall;
import ad.splash.waterfall.StandardSplashWaterfall;
import ad.splash.waterfall.UnPriceSplashRoller;
import app.adv.config.AdItem;
import app.cache.frequency.FrequencyPlanManager;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdkinfo.MediationUtils;
import app.sdkinfo.PlatformUtils;
import app.sdkinfo.WaterfallItemFilter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.ISplashLoadCallback;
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

public class SplashLoader2 implements Handler.Callback, ISplashManager {
    private String posId;
    private IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    private ILogUtils logUtils = CM.use(ILogUtils.class);
    private Activity activity;
    private SceneInfo sceneInfo;
    private SplashEventListener listener;
    private ISlotConfig slotConfig;
    /**
     * Filtered waterfall, built in loadSplash and read on the load thread by handleMessage.
     */
    private List<AdItem> adList;
    private List<AdItem> upPlan;
    private SplashView splashView;
    private String requestId;
    /**
     * Per-item time budget from the slot config; computeTimeout multiplies it by the waterfall
     * size.
     */
    private long overtime;
    /**
     * Created in loadAds, so reportRequest and the listener's onError depend on loadAds having run
     * first.
     */
    private LoadState loadState;
    private Handler handler;
    /**
     * Shared by the roller, the waterfalls, the timeout task and WinNotifyTask.
     */
    private final TreeSet<SplashMaterial> materialSet = new TreeSet<SplashMaterial>(new Comparator<SplashMaterial>() {
        // highest bidding price first; never returns 0 so equal prices are all kept
        private int compareBidding(SplashMaterial pre, SplashMaterial sec) {
            // A material without a request context counts as a bid of 0.
            int preBidPrice = 0;
            if(null != pre.getRequestContext()){
                preBidPrice = pre.getRequestContext().biddingprice;
            }

            int secBidPrice = 0;
            if(null != sec.getRequestContext()){
                secBidPrice = sec.getRequestContext().biddingprice;
            }
            // Example: with bids 300 and 500, compare(the 300 one, the 500 one) returns 500 - 300
            // = 200, so the 500 material sorts ahead.
            return secBidPrice == preBidPrice ? 1 : secBidPrice - preBidPrice;
        }
        @Override
        public int compare(SplashMaterial o1, SplashMaterial o2) {
            return compareBidding(o1, o2);
        }
    });
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Acts only if no other path has set finished yet, so a load that already completed is
            // left alone.
            if (loadState.finished.compareAndSet(false, true)) {
                // Clears the ad container before falling back to whatever material has been
                // collected.
                splashView.setAdContainer(null);
                // Takes the best-priced material that MediationUtils.poll yields from the set; if
                // there is none, the caller gets a timeout.
                SplashMaterial material = (SplashMaterial) MediationUtils.poll(materialSet);
                if (null != material) {
                    listener.onMaterialReady(material, splashView);
                } else {
                    listener.onTimeout();
                }
            }
        }
    };

    public SplashLoader2(String posId) {
        this.posId = posId;
        // The config is read once per loader; every later call reuses it.
        slotConfig = ConfigHelper.get(posId, "splash", null);
        ClassChecker.check(slotConfig);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the only message, sent once by startLoadThread, so loading runs on the load
        // thread and not on the caller's thread.
        if (msg.what == 1) {
            loadAds(sceneInfo, adList);
        }
        return false;
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup viewGroup, SceneInfo sceneInfo, ISplashCallback callback) {
        // A fresh request id for each call ties the load report, frequency reports and preload
        // reports together.
        requestId = PlatformUtils.createRequestId();
        // Runs before the config check, so a load report is sent even when the slot is switched
        // off.
        prepareRequest(sceneInfo, requestId);

        if (!slotConfig.isConfigOn()) {
            notifyError(callback);
            return;
        }
        // Works on a copy of the shuffled list so that filterValid can remove items from it.
        adList = new ArrayList<AdItem>(slotConfig.shuffle());
        filterValid(adList);
        FrequencyPlanManager.getInstance().reportLimited(adList, sceneInfo, requestId);

        // The unpriced plan is kept separate; loading goes ahead if either list still has items
        // after filtering.
        List<AdItem> upPlan = slotConfig.takeUPPlan();
        filterValid(upPlan);
        FrequencyPlanManager.getInstance().reportLimited(upPlan, sceneInfo, requestId);
        if (adList.isEmpty() && upPlan.isEmpty()) {
            notifyError(callback);
            return;
        }
        // These fields are set only after both checks pass, so an early error leaves the previous
        // request's state in place.
        this.activity = activity;
        this.sceneInfo = sceneInfo;
        this.upPlan = upPlan;
        listener = createListener(callback);
        // The view is sized by the number of waterfall items.
        splashView = new SplashView(activity, adList.size());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(splashView, params);
        // Read before startLoadThread because loadAds and computeTimeout use it on the load
        // thread.
        overtime = slotConfig.overtime();
        startLoadThread();
    }

    private void notifyError(final ISplashCallback callback) {
        if (null != callback) {
            // The error is delivered through handlerUtils, so it never runs inside loadSplash
            // itself.
            handlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    private void startLoadThread() {
        // -20 is the most favourable Linux nice value, so the load thread gets top scheduling
        // priority.
        HandlerThread handlerTread = new HandlerThread("splash-load-ad", -20);
        handlerTread.start();
        handler = new Handler(handlerTread.getLooper(), this);
        handler.sendEmptyMessage(1);
    }

    private void prepareRequest(SceneInfo sceneInfo, String requestId) {
        ISPUtils ispUtils = CM.use(ISPUtils.class);
        Context context = CoreShadow.getInstance().getContext();
        RequestContext context2 = new RequestContext();
        context2.errorMessage = requestId;
        context2.sdkVersion = sceneInfo.getPgtype();
        context2.bidToken = sceneInfo.getSlotType();
        context2.bidType = MediationUtils.resolveConfigMode(slotConfig);
        // Reads the stored batch request id from shared preferences, defaulting to an empty
        // string.
        context2.cacheKey = ispUtils.getString(context, "key_adv_batch_reqid", "");
        AdReporter.reportLoad(context2);
    }

    private void loadAds(SceneInfo sceneInfo, List<AdItem> adList) {
        // Sends the coin range to the caller before any ad request starts.
        listener.onCoinRange(slotConfig.getCoinRange());
        LoadState loadState = new LoadState();
        this.loadState = loadState;
        // The roller gets its own copy of the unpriced plan.
        List<AdItem> upPlan = new ArrayList<AdItem>(this.upPlan);
        long timeout = computeTimeout(adList, upPlan);
        // The timeout covers the whole load, whichever source delivers first.
        handlerUtils.postDelayed(timeoutTask, timeout);
        int numOfReq = slotConfig.getNumOfReq();
        String mockCase = slotConfig.getUseTest();
        loadState.numOfReq = numOfReq;
        // One slot per waterfall item, sized before any roller or waterfall starts.
        loadState.slotIndexes = new int[adList.size()];

        if (!upPlan.isEmpty()) {
            UnPriceSplashRoller unPriceSplashRoller = new UnPriceSplashRoller(materialSet, posId, activity, requestId,
                    upPlan, sceneInfo, overtime, splashView, listener, loadState, adList.isEmpty(), timeoutTask, mockCase);
            unPriceSplashRoller.start();
        }
        if (!adList.isEmpty()) {
            // Scenes that wait for the splash use the bidding waterfall; all others use the
            // standard one, and either may run at the same time as the roller.
            if (!this.sceneInfo.isSplashWait()) {
                StandardSplashWaterfall standardSplashWaterfall = new StandardSplashWaterfall(materialSet, posId, activity, requestId,
                        adList, sceneInfo, overtime, splashView, listener, loadState, numOfReq, mockCase);
                standardSplashWaterfall.roll();
            } else {
                BiddingSplashWaterfall biddingSplashWaterfall = new BiddingSplashWaterfall(materialSet, posId, activity, requestId,
                        adList, sceneInfo, overtime, splashView, listener, loadState, numOfReq, mockCase);
                biddingSplashWaterfall.roll();
            }
        }
    }

    private SplashEventListener createListener(ISplashCallback callback) {
        return new SplashAdListener3(this, callback);
    }

    private void reportRequest(RequestContext requestContext, SceneInfo sceneInfo, boolean success) {
        // Includes whether the LoadState has already reported, so duplicate preload results can be
        // told apart.
        AdReporter.reportPreloadContext(requestContext, sceneInfo, success, loadState.reported.get());
    }

    private void quitLooper() {
        try {
            // Stops the load thread; any exception is swallowed so the callbacks that call this
            // never fail.
            handler.getLooper().quit();
        } catch (Exception ignore) {
        }
    }

    private long computeTimeout(List<AdItem> adList, List<AdItem> upPlan) {
        // The scene timeout is given in seconds and converted to milliseconds.
        long splashWaitTimeout = (long) (sceneInfo.getTimeOut() * 1000f);
        if (splashWaitTimeout <= 0) {
            if (!adList.isEmpty() && overtime > 0) {
                // Example: scene timeout 0, 3 waterfall items, overtime 1500 gives min(6000, 4500)
                // = 4500 ms.
                return Math.min(6000L, overtime * adList.size());
            }
        } else if (splashWaitTimeout <= 6000L) {
            // Example: a scene timeout of 2.5 s gives 2500 ms, while 8 s exceeds the cap and falls
            // through to 6000 ms.
            return splashWaitTimeout;
        }
        // Also reached when there is no scene timeout and either the waterfall is empty or
        // overtime is not positive.
        return 6000L;
    }

    private void filterValid(List<AdItem> list) {
        // Walks backwards so that removing an item never shifts an index that has not yet been
        // checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!WaterfallItemFilter.isValid(list.get(i))) {
                list.remove(i);
            }
        }
    }

    /**
     * Bridges the load events to the caller's ISplashCallback; every callback is null-checked, and
     * ending events also stop the load thread.
     */
    private class SplashAdListener3 implements SplashEventListener {
        private final SplashLoader2 outer;
        private final ISplashCallback callback;
        /**
         * Set in onAdShow and read by the click and present reports, so those assume a show has
         * already happened.
         */
        BaseMaterial currentMaterial;

        SplashAdListener3(SplashLoader2 outer, ISplashCallback callback) {
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public void beforeShow() {

        }

        @Override
        public void onMaterialReady(final SplashMaterial material, final ViewGroup viewGroup) {
            beforeShow();
            // Win and loss notices and the hand-off to the caller run through handlerUtils, not on
            // the thread that produced the material.
            handlerUtils.post(new WinNotifyTask(this, material, viewGroup));
        }

        @Override
        public void onAdClick() {
            AdReporter.reportSpecClick(currentMaterial);
            if (null != callback) {
                callback.onAdClick();
            }
            quitLooper();
        }

        @Override
        public void onAdDismiss() {
            if (null != callback) {
                callback.onAdDismiss();
            }
            quitLooper();
        }

        @Override
        public void onAdPresent(ISplashMaterial material) {
            if (null != callback) {
                callback.onAdPresent(material);
                // Reads currentMaterial, which onAdShow sets just before calling this; it reports
                // only when a callback exists.
                reportRequest(currentMaterial.getRequestContext(), sceneInfo, true);
            }
        }

        @Override
        public void onAdSkip() {
            if (null != callback) {
                callback.onAdSkip();
            }
            quitLooper();
        }

        @Override
        public void onCoinRange(String coinRange) {
            if (null != callback) {
                callback.onCoinRange(coinRange);
            }
        }

        @Override
        public void onError() {
            if (null != callback) {
                callback.onError();
                // Reported only when there is a callback, but the looper is quit either way.
                AdReporter.reportPreload(sceneInfo, false, requestId, loadState.reported.get());
            }
            quitLooper();
        }

        @Override
        public void onReward() {
            if (null != callback) {
                callback.onReward();
            }
        }

        @Override
        public void onTimeout() {
            if (null != callback) {
                callback.onTimeout();
            }
            quitLooper();
        }

        @Override
        public boolean onAdShow(ViewGroup viewGroup, SplashMaterial splashMaterial) {
            // Locks on the listener so that two materials shown at the same time do not interleave
            // their container, current material and reports.
            synchronized (this) {
                splashView.setAdContainer(viewGroup);
                currentMaterial = splashMaterial;
                RequestContext requestContext = splashMaterial.getRequestContext();
                // The request context is stamped with the playable type and show time before the
                // show is reported.
                requestContext.adSlotType = splashMaterial.getAdPlayableType();
                requestContext.requestTime = System.currentTimeMillis();
                currentMaterial.setRequestContext(requestContext);
                AdReporter.reportSpec(currentMaterial);
                // One show uses up one frequency unit for the material's position.
                FrequencyPlanManager.getInstance().consumeFrequency(splashMaterial.getPosId());
                // Download materials get a reporter that is attached both as the report listener
                // and as a download listener.
                if (splashMaterial.isDownload()) {
                    DownloadReporter reporter = new DownloadReporter(splashMaterial);
                    splashMaterial.setReportDownloadListener(reporter);
                    splashMaterial.registerDownloadListener(reporter);
                }
                onAdPresent(splashMaterial);
                // Released only after the show is reported and presented.
                loadState.gate.release();
                return true;
            }
        }

        private class WinNotifyTask implements Runnable {
            private final SplashAdListener3 listener;
            private final SplashMaterial material;
            private final ViewGroup group;

            WinNotifyTask(SplashAdListener3 splashAdListener3, SplashMaterial material, ViewGroup group) {
                this.listener = splashAdListener3;
                this.material = material;
                this.group = group;
            }

            @Override
            public void run() {
                // A null material or a callback that is not an ISplashLoadCallback both end in
                // onError and not in a win.
                if (null != material && listener.callback instanceof ISplashLoadCallback) {
                    // The highest remaining bid is read, left in the set, and used as the second
                    // price in the win notice, or 0 when the set is empty.
                    SplashMaterial secMaterial;
                    synchronized (materialSet) {
                        secMaterial = materialSet.isEmpty() ? null : materialSet.first();
                    }
                    int secBidPrice = 0;
                    if (null != secMaterial && null != secMaterial.getRequestContext()) {
                        secBidPrice = secMaterial.getRequestContext().biddingprice;
                    }
                    RequestContext requestContext = material.getRequestContext();
                    material.sendWinNotification(requestContext.biddingprice, secBidPrice, sceneInfo);
                    // Every material still in the set gets a loss notice.
                    MediationUtils.sendLossNotifications(materialSet, 1, 0, "NULL", sceneInfo);
                    // The container is attached before the material is handed to the caller.
                    material.setViewContainer(activity, group);
                    ((ISplashLoadCallback) listener.callback).onLoadBack(material);
                } else {
                    listener.onError();
                }
            }
        }
    }
}
