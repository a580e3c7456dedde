/*
 * Adapts a reward video ad controller to the mediation base class and reports completion when the
 * ad screen closes. playVideo registers an activity lifecycle callback, installs new interaction
 * and reward listeners, then asks the controller to show the ad; if showing fails, it removes the
 * callback and reports an error. When one of four known ad activities is destroyed, the callback
 * clears the showing flag and unregisters itself. If the app or a scene is in the foreground, it
 * also reports completion and drops the listener. Win and loss reports and eCPM go to the
 * controller, which the loader sets on load.
 */
package app.ad.rewardvideo;

import android.app.Activity;

import com.voguetool.sdk.client.video.RewardAdController;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.IStringUtils;
import app.sdkinfo.MediationUtils;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {
    /**
     * Fetched once in the constructor, then used both to register the callback and to query
     * foreground state.
     */
    public IActivityLifecycleObservable lifecycle;
    public RewardVideoHolder holder;
    public RewardAdController controller;
    public IRewardVideoListener listener;

    /**
     * The base class gets a type 2 ad info from MaterialFactory, and binding here fills the holder
     * before any SDK callback can read it.
     */
    public RewardVideoMaterial(RewardVideoHolder holder) {
        super(MaterialFactory.create());
        lifecycle = CM.use(IActivityLifecycleObservable.class);
        this.holder = holder;
        holder.bind(getInteractionListener(), this);
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void winNotificationWrapper(int price, int downgradingPrice) {
        this.controller.sendWinNotification(price + "");
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winnerPrice, String winnerAdnId) {
        this.controller.sendLossNotification(winnerPrice + "", MediationUtils.normalizeType(lossReason), winnerAdnId);
        return lossReason + "";
    }

    /**
     * Uses the same fallback as the interstitial material: the eCPM string unless it is empty or
     * parses to 0 or less (non-numbers count as 0), otherwise the controller's eCPM level.
     */
    @Override
    public String getECPMLevel() {
        String eCPMLevel = this.controller.getECPM();
        IStringUtils iStringUtils = CM.use(IStringUtils.class);
        if (iStringUtils.isEmpty(eCPMLevel) || iStringUtils.intValue(eCPMLevel, 0) <= 0) {
            return this.controller.getECPMLevel();
        }
        return eCPMLevel;
    }

    @Override
    public void playVideo(Activity activity) {
        // Registered before showing so that destroying the ad activity can report completion. If
        // showAd fails, the callback is removed again.
        lifecycle.addActivityLifecycleCallback(lifecycleCallback);

        this.increaseExposedCount();
        // InteractionCallback and rewardVideoListener are not declared in this class, so they come
        // from the base class.
        setInteractionListener(new InteractionCallback());
        // This field is what lifecycleCallback reports completion to, and the holder receives the
        // same listener.
        listener = rewardVideoListener;
        setListener(listener);
        // When showAd returns true, completion waits for the ad activity to be destroyed.
        if (this.controller.showAd(activity)) return;
        lifecycle.removeActivityLifecycleCallback(lifecycleCallback);
        // On failure the callback is already gone, so only this error with code -1 is reported and
        // no completion follows.
        rewardVideoListener.onError(new RewardVideoError(-1, "视频过期或被释放"));
    }

    public void setListener(IRewardVideoListener iRewardVideoListener) {
        holder.setListener(iRewardVideoListener);
    }

    /**
     * Runs for every destroyed activity while registered, but acts on reward state only for the ad
     * activities named below.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String simpleName = activity.getClass().getSimpleName();
            // Ad activities are recognised only by their simple class name; any other activity
            // leaves everything unchanged.
            boolean isAdActivity = "PortraitADActivity".equals(simpleName) || "GDTPortraitRockActivity".equals(simpleName) || "RewardvideoPortraitADActivity".equals(simpleName) || "GDTRVPortraitRockActivity".equals(simpleName);
            if (isAdActivity) {
                // This showing flag is inherited, not declared here.
                sIsRewardVideoShowing = false;
            }
            ISceneStub sceneStub = null;
            // CM.use may throw a RuntimeException; in that case sceneStub stays null and only the
            // main app foreground state counts.
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
                // ISceneStub may be unavailable
            }

            // Removed when the ad activity is destroyed, so each show reports completion
            // at most once.
            if (isAdActivity) {
                lifecycle.removeActivityLifecycleCallback(this);
            }

            // Completion needs the main app in the foreground or an active scene. Otherwise the
            // listener is kept, but the callback is already removed, so no later report happens
            // for this show.
            if (lifecycle.isMainAppForeground() || null != sceneStub && sceneStub.anySceneActive()) {
                if (isAdActivity) {
                    if (listener != null) {
                        IRewardVideoListener rewardListener;
                        if ((rewardListener = listener) != null) {
                            // The result code is 1 when the app is in the foreground and 2
                            // otherwise, e.g. 2 when only a scene is active.
                            rewardListener.onComplete(new RewardVideoResult(lifecycle.isAppForeground() ? 1 : 2));
                        }
                    }
                    // Clearing the listener means a later destroyed ad activity cannot report
                    // completion again for this show.
                    listener = null;
                }
            }
        }
    };
}
