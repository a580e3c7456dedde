/*
 * Requests several ad types at once for one scene and hands the listener only the highest-bidding
 * result. loadAds reads the page map for the scene's page type and starts a load, on a per-type
 * copy of the scene info, for each of the five known keys present. Every request of a round shares
 * one counter, one price-ordered queue and one error list. Each callback, including the splash
 * path through MultipleSplashCallback, ends in onMaterialLoaded, which waits until all counted
 * requests have answered. deliverBest then passes the top material to the listener, sends win and
 * loss bid notifications and returns the losers to cache.
 */
package app.ad.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.ISplashLoadCallback;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.MediationMultipleAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.MultipleSlotUtils;

import app.sdkinfo.PlatformUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 集合界面，插屏，激励视频，开屏等广告类型，广告请求
 */
public class MultipleAdLoader {

    /**
     * Single shared instance. loadAds overwrites the sceneInfo field on every call; deliverBest
     * sends its notifications with the info of the call that started its round.
     */
    public static MultipleAdLoader getInstance() {
        // Returns the eagerly created static instance declared further down; static initialization
        // runs before any call can reach here.
        return instance;
    }

    /**
     * Last scene info given to loadAds, set even before the config check; deliverBest falls back
     * to it only when its round has no entry in roundSceneInfo.
     */
    public SceneInfo sceneInfo;

    // Scene info of each round, keyed by that round's queue.
    private final Map<PriorityQueue<IMaterial>, SceneInfo> roundSceneInfo =
            new ConcurrentHashMap<PriorityQueue<IMaterial>, SceneInfo>();

    /**
     * Starts one round. A missing or empty page map, or a map with none of the five known keys,
     * ends at once with error code 3; otherwise the listener is answered later from the callbacks.
     */
    public void loadAds(SceneInfo info, final MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial,
            IInterstitialMaterial, IInterstitialMaterial, SplashMaterial> listener) {
        this.sceneInfo = info;
        // 检查集合广告位 包含的页面ID
        HashMap<String, String> pageMap = MultipleSlotUtils.getPageMap(info.getPgtype());
        if (pageMap == null || pageMap.isEmpty()) {
            listener.onError(new LoadMaterialError(3, "empty_config"));
            return;
        }

        // Added before any copy is made, so every per-type copy below carries this flag too.
        info.addExtraParameter("multiple_load", "1");
        // Counts requests that may still yield a material: raised before each load, lowered on
        // each failure.
        final AtomicInteger pendingCount = new AtomicInteger(0);
        // The capacity is only initial, since the queue grows as needed; the comparator keeps the
        // highest bidding price at the head.
        final PriorityQueue<IMaterial> queue =
                new PriorityQueue<IMaterial>(5, bidPriceComparator);
        final ArrayList<LoadMaterialError> errors = new ArrayList<>();
        // Registered before any load starts, so whichever callback completes the round finds this
        // round's info.
        roundSceneInfo.put(queue, info);

        IMediationManager mediationManager = FJAdSdk.getAdManager();
        String type;
        // 后续类型在上一个类型的副本基础上继续复制
        SceneInfo tmpInfo = info;

        // feed
        if ((type = pageMap.get("feed")) != null) {
            pendingCount.incrementAndGet();
            tmpInfo = info.copy();
            tmpInfo.setPgtype(type);
            tmpInfo.addExtraParameter("gametype", readExtraParameter(tmpInfo, "gametype_embedded"));
            tmpInfo.setUseCacheFirst(isCacheFirst(tmpInfo, "usecachefirst_embedded"));

            mediationManager.loadEmbeddedMaterial(tmpInfo, new MediationAdListener<IEmbeddedMaterial>() {
                @Override
                public boolean onLoad(IEmbeddedMaterial material) {
                    onMaterialLoaded(pendingCount, material, queue, listener, errors);
                    return true;
                }

                @Override
                public void onError(LoadMaterialError loadMaterialError) {
                    // Recorded before onMaterialLoaded so the final code 11 scan can see it.
                    errors.add(loadMaterialError);
                    onMaterialLoaded(pendingCount, null, queue, listener, errors);
                }
            });

        }

        if ((type = pageMap.get("reward_video")) != null) { //激励视频
            pendingCount.incrementAndGet();
            // Each type copies the previous type's copy, so settings made for an earlier type
            // carry forward. For example, if the feed copy ends with useCacheFirst true, the
            // reward video copy starts true and isCacheFirst keeps it true whatever its own key
            // says.
            tmpInfo = tmpInfo.copy();
            tmpInfo.setPgtype(type);
            tmpInfo.addExtraParameter("gametype", readExtraParameter(tmpInfo, "gametype_rewardvideo"));
            tmpInfo.setUseCacheFirst(isCacheFirst(tmpInfo, "usecachefirst_rewardvideo"));
            mediationManager.loadRewardVideoMaterial(tmpInfo, new MediationAdListener<IRewardVideoMaterial>() {
                @Override
                public boolean onLoad(IRewardVideoMaterial material) {
                    onMaterialLoaded(pendingCount, material, queue, listener, errors);
                    return true;
                }

                @Override
                public void onError(LoadMaterialError loadMaterialError) {
                    errors.add(loadMaterialError);
                    onMaterialLoaded(pendingCount, null, queue, listener, errors);
                }
            });

        }
        // 插屏
        if ((type = pageMap.get("interstitial")) != null) {
            pendingCount.incrementAndGet();
            tmpInfo = tmpInfo.copy();
            tmpInfo.setPgtype(type);
            tmpInfo.addExtraParameter("gametype", readExtraParameter(tmpInfo, "gametype_interstitial"));
            tmpInfo.setUseCacheFirst(isCacheFirst(tmpInfo, "usecachefirst_interstitial"));

            mediationManager.loadInterstitialMaterial(tmpInfo, new MediationAdListener<IInterstitialMaterial>() {
                @Override
                public boolean onLoad(IInterstitialMaterial material) {
                    onMaterialLoaded(pendingCount, material, queue, listener, errors);
                    return true;
                }

                @Override
                public void onError(LoadMaterialError loadMaterialError) {
                    errors.add(loadMaterialError);
                    onMaterialLoaded(pendingCount, null, queue, listener, errors);
                }
            });

        }

        if ((type = pageMap.get("interstitial_full_video")) != null) { // 插屏全屏
            pendingCount.incrementAndGet();
            tmpInfo = tmpInfo.copy();
            tmpInfo.setPgtype(type);
            tmpInfo.addExtraParameter("gametype", readExtraParameter(tmpInfo, "gametype_fullvideo"));
            tmpInfo.setUseCacheFirst(isCacheFirst(tmpInfo, "usecachefirst_fullvideo"));

            mediationManager.loadInterstitialFullVideoMaterial(tmpInfo, new MediationAdListener<IInterstitialMaterial>() {
                @Override
                public boolean onLoad(IInterstitialMaterial material) {
                    onMaterialLoaded(pendingCount, material, queue, listener, errors);
                    return true;
                }

                @Override
                public void onError(LoadMaterialError loadMaterialError) {
                    errors.add(loadMaterialError);
                    onMaterialLoaded(pendingCount, null, queue, listener, errors);
                }
            });

        }
        // 开屏

        if ((type = pageMap.get("splash")) != null) {
            pendingCount.incrementAndGet();
            tmpInfo = tmpInfo.copy();
            tmpInfo.setPgtype(type);
            tmpInfo.addExtraParameter("gametype", readExtraParameter(tmpInfo, "gametype_splash"));
            // The splash path needs the scene's activity and frameLayout; a new full-size
            // FrameLayout is added inside the scene's layout to serve as this splash's container.
            Activity activity = tmpInfo.activity;
            FrameLayout frameLayout = new FrameLayout(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            frameLayout.setLayoutParams(lp);
            tmpInfo.frameLayout.addView(frameLayout);
            // Results return through MultipleSplashCallback, which shares this round's counter,
            // queue, listener and error list.
            mediationManager.createSplashRequestManager(type).loadSplash(activity, frameLayout, tmpInfo,
                    new MultipleSplashCallback(this, pendingCount, queue, listener, errors));
        }

        // No configured key matched, so drop the round's entry and report the same code 3 as an
        // empty config.
        if (pendingCount.get() == 0) {
            roundSceneInfo.remove(queue);
            listener.onError(new LoadMaterialError(3, "empty_config"));
            return;
        }
    }

    /**
     * True if the copy already has cache-first set, possibly inherited from an earlier type, or if
     * the extra parameter is exactly "true"; "TRUE" or "1" give false.
     */
    private boolean isCacheFirst(SceneInfo tmpInfo, String key) {
        return tmpInfo.isUseCacheFirst() || "true".equals(readExtraParameter(tmpInfo, key));
    }

    /**
     * Completion check for one round: a material joins the queue, a failure lowers the counter,
     * and the round ends when the queue size equals the counter. With three requests, feed
     * succeeds (queue 1, count 3, wait), reward video fails (count 2, wait), then interstitial
     * succeeds (queue 2, count 2), so the best of two is delivered.
     */
    void onMaterialLoaded(AtomicInteger pendingCount, IMaterial material, PriorityQueue<IMaterial> queue,
                          MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial, IInterstitialMaterial, IInterstitialMaterial, SplashMaterial> listener, ArrayList<LoadMaterialError> errors) {
        if (material != null) {
            queue.add(material);
        } else {
            pendingCount.decrementAndGet();
        }
        Log.e("AdTest", "loadAd: " + material);
        if (queue.size() != pendingCount.get()) {
            return;
        }
        Log.e("AdTest", "onLoadBack: " + queue.size() + "  " + pendingCount.get());
        if (pendingCount.get() != 0) {
            for (IMaterial mate : queue) {
                // Casts each material to IInnerMaterial and reads its request context directly,
                // unlike the comparator, which tolerates a missing context.
                Log.e("AdTest", "price: " + ((IInnerMaterial) mate).getRequestContext().biddingprice + "   " + mate);
            }
            deliverBest(queue, listener);
        } else {
            // All requests failed: release the round entry, then report code 11 if any recorded
            // error had that code, otherwise code 6.
            roundSceneInfo.remove(queue);
            boolean filter = false;
            if (errors != null && !errors.isEmpty()) {
                for (LoadMaterialError error : errors) {
                    if (error != null && error.getCode() == 11) {
                        filter = true;
                        break;
                    }
                }
            }
            listener.onError(filter ?
                    new LoadMaterialError(11, "ad is filtered because its price is lower than floor price") :
                    new LoadMaterialError(6, "callback empty"));
        }
    }

    /**
     * Takes the head of the queue, the highest bid, and passes it in the listener argument
     * matching its type, read from the request context's bidToken. A token other than the five
     * shown reaches no onLoad call, but the notifications below still go out.
     */
    private void deliverBest(PriorityQueue<IMaterial> queue,
                             MediationMultipleAdListener<IEmbeddedMaterial, IRewardVideoMaterial, IInterstitialMaterial,
                                     IInterstitialMaterial, SplashMaterial> listener) {

        IMaterial bestMaterial = queue.poll();
        IInnerMaterial bestInner = (IInnerMaterial) bestMaterial;
        String pageType = bestInner.getRequestContext().bidToken;
        if ("feed".equals(pageType)) { //feed
            listener.onLoad((IEmbeddedMaterial) bestMaterial, null, null, null, null);
        } else if ("reward_video".equals(pageType)) { // 激励视频
            listener.onLoad(null, (IRewardVideoMaterial) bestMaterial, null, null, null);
        } else if ("interstitial".equals(pageType)) { // 插屏
            listener.onLoad(null, null, (IInterstitialMaterial) bestMaterial, null, null);
        } else if ("interstitial_full_video".equals(pageType)) { // 插屏全屏
            listener.onLoad(null, null, null, (IInterstitialMaterial) bestMaterial, null);
        } else if ("splash".equals(pageType)) { // 开屏
            listener.onLoad(null, null, null, null, (SplashMaterial) bestMaterial);
        }


        // One request ID ties together the win notice and every loss notice of this round.
        String requestId = PlatformUtils.createRequestId();
        // Removing the entry frees it; if there is none, the info from the latest loadAds call is
        // used instead.
        SceneInfo roundInfo = roundSceneInfo.remove(queue);
        if (roundInfo == null) {
            roundInfo = sceneInfo;
        }
        // "1" goes to the winner and "0" to each remaining material.
        bestInner.sendScbidNotification(requestId, "1", roundInfo);
        // Losing materials go back to cache for later requests; queue iteration is unordered,
        // which does not matter since each one gets the same treatment.
        for (IMaterial mate : queue) {
            IInnerMaterial tmpInner = (IInnerMaterial) mate;
            tmpInner.sendScbidNotification(requestId, "0", roundInfo);
            // 将物料返回到缓存
            tmpInner.recoverIntoCache();
        }

    }


    /**
     * Orders by descending biddingprice, treating a missing request context as 0. For example, m1
     * at 300 and m2 at 500 give 500 - 300 = 200, which is positive, so m1 sorts after m2.
     */
    public Comparator<IMaterial> bidPriceComparator = new Comparator<IMaterial>() {
        @Override
        public int compare(IMaterial m1, IMaterial m2) {
            IInnerMaterial no1 = (IInnerMaterial) m1;
            IInnerMaterial no2 = (IInnerMaterial) m2;
            RequestContext context1 = no1.getRequestContext();
            RequestContext context2 = no2.getRequestContext();
            int price1 = context1 != null ? context1.biddingprice : 0;
            int price2 = context2 != null ? context2.biddingprice : 0;
            return price2 - price1;
        }
    };

    /**
     * Appending the key to an empty string yields the key itself, so this returns the info's extra
     * parameter for that key.
     */
    private String readExtraParameter(SceneInfo info, String key) {
        String rtn = "";
        rtn += key;
        return info.getExtraParameter(rtn);

    }


    /**
     * Created at class load; it is public and not final, so it can be reassigned, and getInstance
     * returns whatever it holds.
     */
    public static MultipleAdLoader instance = new MultipleAdLoader();

    /**
     * Stores the material given to onLoadBack and forwards show, close, reward, click and skip
     * events to that material's iSplashShowback when one is set; onError and onCoinRange do
     * nothing here.
     */
    public static class SplashLoadCallback implements ISplashLoadCallback {
        public com.xyz.sdk.e.mediation.source.SplashMaterial splashMaterial;

        @Override
        public void onError() {

        }

        @Override
        public void onAdPresent(ISplashMaterial splashMaterial) {
            // Uses the material stored by onLoadBack, not the parameter, so these forwarders rely
            // on onLoadBack having run first.
            if (this.splashMaterial.iSplashShowback != null) {
                this.splashMaterial.iSplashShowback.onShow();
            }

        }

        @Override
        public void onAdDismiss() {
            if (splashMaterial.iSplashShowback != null) {
                splashMaterial.iSplashShowback.onClose();
            }
        }


        @Override
        public void onLoadBack(SplashMaterial splashMaterial) {
            this.splashMaterial = splashMaterial;
        }

        @Override
        public void onTimeout() {
            // Timeouts route through onError, so a subclass overriding onError handles both.
            onError();
        }

        @Override
        public void onReward() {
            if (this.splashMaterial.iSplashShowback != null) {
                splashMaterial.iSplashShowback.onReward();
            }
        }

        @Override
        public void onAdClick() {
            if (this.splashMaterial.iSplashShowback != null) {
                splashMaterial.iSplashShowback.onAdClick();
            }
        }

        @Override
        public void onAdSkip() {
            if (this.splashMaterial.iSplashShowback != null) {
                splashMaterial.iSplashShowback.onAdSkip();
            }
        }

        @Override
        public void onCoinRange(String coinRange) {

        }
    }


}
