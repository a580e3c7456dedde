/*
 * Wraps a loaded reward video object as a reward-video material and tracks whether the user earned
 * the reward. playVideo registers an activity lifecycle callback, attaches listeners for the main
 * video and the play-again video, then starts playback. A completion result can come from the main
 * video's onClose. It can also come from lifecycleCallback, when the reward activity is destroyed
 * while the app or a scene is active. The rewardEventEmitted flag lets only the first of these
 * emit, and rewardType, isRewardArrived and rewardListener are shared between both paths.
 */
package app.ad.csj.material;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 穿山甲激励视频物料实现类
 */
public class ToutiaoRewardVideoMaterial extends BaseRewardVideoMaterial {

    public TTRdVideoObject rewardVideoObject;

    /**
     * Becomes 1 when the main video reports a valid reward and 3 when the play-again video does;
     * if both fire in that order the final value is 3.
     */
    public int rewardType = 2; // 默认未发放奖励

    public TTAppDownloadListener downloadListener;

    /**
     * Resolved when the material is constructed; playVideo adds lifecycleCallback to it, and the
     * callback removes itself once a reward activity is destroyed.
     */
    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    // 是否已发放奖励
    public boolean isRewardArrived = false;

    // 完成事件只发出一次
    public AtomicBoolean rewardEventEmitted = new AtomicBoolean(false);

    // Activity被关闭通知
    public IRewardVideoListener rewardListener;

    public ToutiaoRewardVideoMaterial(TTRdVideoObject object) {
        super(CsjAdInfoFactory.create(object));
        this.rewardVideoObject = object;
    }

    /**
     * Creates the SDK download listener lazily and attaches it at most once per material, the
     * first time a mediation download listener is registered.
     */
    private void initDownloadListener() {
        if (downloadListener == null) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            rewardVideoObject.setDownloadListener(downloadListener);
        }
    }

    /**
     * Returns the media-extra "price" entry as text, "null" when the entry is missing, or a null
     * reference when there is no map.
     */
    @Override
    public String getECPMLevel() {

        Map map = rewardVideoObject.getMediaExtraInfo();

        if (map != null) {

            return "" + map.get("price");
        }
        return null;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    /**
     * Passes the SDK's video type through without mapping.
     */
    @Override
    public int getAdPlayableType() {
        return rewardVideoObject.getRdVideoVrType();
    }


    @Override
    public boolean isDownload() {
        return rewardVideoObject.getInteractionType() == 4;
    }

    @Override
    public String lossNotificationWrapper(int lossCode, int winECpm, String adnId) {
        String bidFailedCode = MediationUtils.bidStatusCode(lossCode);
        Double winPrice = MediationUtils.scalePrice(lossCode, winECpm);
        String adn = MediationUtils.shortPlatformCode(lossCode, adnId);
        rewardVideoObject.loss(winPrice, bidFailedCode, adn);
        return bidFailedCode + "";
    }

    @Override
    public void playVideo(final Activity activity) {

        // Registered before playback so that destruction of the reward activity can still deliver
        // a completion result to the mediation layer.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);

        // Reset on each play so that a reward flag from an earlier play does not carry over into
        // the destroy handler's result.
        isRewardArrived = false;
        increaseExposedCount();
        // Snapshot of the inherited rewardVideoListener used by lifecycleCallback; each path that
        // emits or closes sets it back to null so the destroy handler skips afterwards.
        rewardListener = rewardVideoListener;
        setInteractionListener(new InteractionCallback());
        // The play-again listener forwards show and click, and upgrades rewardType to 3 on a valid
        // reward; its close, completion, skip and error events do nothing.
        rewardVideoObject.setRewardPlayAgainInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onVideoComplete() { //视频播放完毕事件
                // 第二个视频播放完毕，不做处理

            }

            @Override
            public void onShow() {
                secondShow();
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }

            }

            @Override
            public void onVideoBarClick() {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onRdVerify(boolean status, int totalRewardAmount, String error, int p1, String s1) {

            }

            @Override
            public void onSkippedVideo() { //视频播放跳过事件
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                if (isRewardValid) {
                    ToutiaoRewardVideoMaterial.this.rewardType = 3;
                }

            }});
        //设置奖励视频交互监听
        rewardVideoObject.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            //显示视频广告时的回调
            public void onShow() {
                // Cleared on every show so isVideoCompleted describes only the current playback
                // until onVideoComplete sets it.
                isVideoCompleted = false;
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            //广告被点击时的回调
            public void onVideoBarClick() {

                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            //广告被关闭时的回调
            public void onClose() {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }

                // Built from the current rewardType: 1 after a valid main reward, 3 after a valid
                // play-again reward, otherwise the default 2.
                RewardVideoResult rewardVideoResult = new RewardVideoResult(rewardType);

                // compareAndSet decides between this path and the destroy handler: only whichever
                // runs first calls onComplete, and the other skips.
                if (rewardEventEmitted.compareAndSet(false, true)) {
                    rewardVideoListener.onComplete(rewardVideoResult);
                }

                // With this cleared, lifecycleCallback no longer emits or touches the listener
                // when the reward activity is later destroyed.
                rewardListener = null;

                Log.e("AdTest", "onClose:   ");


            }
            @Override
            //广告视频播放完毕的回调
            public void onVideoComplete() {

                isVideoCompleted = true;
                // Uses the inherited rewardVideoListener directly rather than the rewardListener
                // snapshot.
                rewardVideoListener.onVideoComplete();

            }

            //视频数据校验
            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onSkippedVideo() {

            }
            @Override
            //视频播放出错
            public void onVideoError() {

                InteractionListener interactionListener = getInteractionListener();

                if (interactionListener != null) {
                    interactionListener.onVideoError();
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                // rewardType only ever moves to 1 here, while isRewardArrived takes the raw flag,
                // so a later invalid callback sets isRewardArrived to false and leaves rewardType
                // at 1.
                if (isRewardValid) {
                    ToutiaoRewardVideoMaterial.this.rewardType = 1;
                }
                isRewardArrived = isRewardValid;

            }
        });

        rewardVideoObject.showRdVideoVr(activity);
    }

    /**
     * Runs for every destroyed activity, but clears flags, unregisters and emits only for the one
     * CsjActivityUtils identifies as the reward video activity.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            boolean isRewardActivity = CsjActivityUtils.isRewardVideoActivity(activity);
            if (isRewardActivity) {
                // Clears the inherited showing flag as soon as the reward activity goes away,
                // whatever happens below.
                sIsRewardVideoShowing = false;
            }

            // A RuntimeException from the lookup is swallowed, leaving sceneStub null, so no scene
            // counts as active.
            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {

            }

            if (isRewardActivity) {
                // The callback unregisters itself once the reward activity is destroyed, even if
                // nothing is emitted below.
                lifecycleObservable.removeActivityLifecycleCallback(lifecycleCallback);
            }

            Log.e("AdTest", "onActivityDestroyed: " + activity + "  " + rewardListener);
            // Emits only when the main app is in front or some scene is active; otherwise nothing
            // is emitted here and rewardListener stays set.
            if (lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) {
                if (isRewardActivity && rewardListener != null) {
                    IRewardVideoListener listener = rewardListener;
                    if (listener != null) {
                        RewardVideoResult rewardVideoResult;
                        if (rewardEventEmitted.compareAndSet(false, true)) {
                            // Example: app in front with isRewardArrived true gives 1; in
                            // background or without a valid main reward it gives 2, so this path
                            // never yields 3.
                            rewardVideoResult = new RewardVideoResult(lifecycleObservable.isAppForeground() && isRewardArrived ? 1 : 2);

                            listener.onComplete(rewardVideoResult);

                        }

                    }

                    rewardListener = null;
                }
            }
        }
    };

    /**
     * Keeps the base registration, then makes sure the SDK object has a download listener
     * attached.
     */
    @Override
    public void registerDownloadListener(DownloadListener listener) {
        super.registerDownloadListener(listener);
        initDownloadListener();
    }

    /**
     * Stores the winning price as the first eCPM, then reports it to the SDK object as a double.
     */
    @Override
    public void winNotificationWrapper(int winPrice, int price2) {

        setFirstEcpm(winPrice);

        rewardVideoObject.win((double) winPrice);
    }

}
