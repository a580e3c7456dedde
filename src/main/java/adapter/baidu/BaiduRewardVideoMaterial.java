/*
 * Presents a loaded Baidu reward video and reports its completion to the mediation layer's reward
 * listener. The constructor parses the ad's details into the base material and registers this
 * material with the shared controller. playVideo registers a lifecycle callback, records the
 * exposure, hands the current reward listener to the controller and shows the ad. When one of the
 * two reward activities is destroyed, the callback clears the showing flag and unregisters itself.
 * If the main app or a scene is then in the foreground, it also sends onComplete and drops the
 * listener. Win and loss bidding results are forwarded to the SDK ad.
 */
package adapter.baidu;

import android.app.Activity;

import app.sdkinfo.MediationUtils;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

public class BaiduRewardVideoMaterial extends BaseRewardVideoMaterial {
    public RewardVideoAd rewardVideoAd;
    public BaiduRewardVideoController loader;

    /**
     * Looked up once per material. It is used to register and remove the lifecycle callback and to
     * check the foreground state.
     */
    public IActivityLifecycleObservable lifecycleObservable =
            CM.use(IActivityLifecycleObservable.class);
    /**
     * Snapshot of rewardVideoListener taken in playVideo. It is set to null after onComplete, so
     * completion is reported at most once for each play.
     */
    public IRewardVideoListener rewardListener;

    /**
     * Unregisters itself when one of the two reward activities, matched by simple name, is
     * destroyed after playVideo. onComplete is reported only for those activities.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();

            if ("MobRewardVideoActivity".equals(activityName)
                    || "MobRewardVideoCompatActivity".equals(activityName)) {
                // Clears the inherited showing flag as soon as either reward activity is
                // destroyed, whatever the foreground state.
                sIsRewardVideoShowing = false;
            }
            ISceneStub sceneStub = null;
            // A RuntimeException from the lookup is swallowed and treated as having no active
            // scene.
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
                // no scene stub available
            }
            if ("MobRewardVideoActivity".equals(activityName)
                    || "MobRewardVideoCompatActivity".equals(activityName)) {
                // When other activities are destroyed, the callback stays registered; only a
                // reward activity removes it.
                lifecycleObservable.removeActivityLifecycleCallback(this);
            }

            // If neither the main app nor any scene is in the foreground, no onComplete is sent
            // and rewardListener is kept, even though the callback has already been removed.
            if (lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) {
                if ("MobRewardVideoActivity".equals(activityName)
                        || "MobRewardVideoCompatActivity".equals(activityName)) {
                    if (rewardListener != null) {
                        IRewardVideoListener listener = rewardListener;
                        if (listener != null) {
                            // The result is 1 when the app is in the foreground at that moment,
                            // otherwise 2.
                            listener.onComplete(new RewardVideoResult(
                                    lifecycleObservable.isAppForeground() ? 1 : 2
                            ));
                        }
                    }

                    rewardListener = null;
                }

            }

        }
    };

    public BaiduRewardVideoMaterial(RewardVideoAd rewardVideoAd, BaiduRewardVideoController loader) {
        super(RewardVideoInfoParser.parse(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
        this.loader = loader;
        // Gives the controller the interaction listener the base class holds at construction time,
        // together with this material.
        loader.setListeners(getInteractionListener(), this);
    }

    @Override
    public void playVideo(Activity activity) {
        // Added on every call; it removes itself only when a reward activity is destroyed.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        // rewardVideoListener is the base-class field. It is copied so that the lifecycle callback
        // keeps the listener of this play.
        IRewardVideoListener listener = rewardVideoListener;
        rewardListener = listener;
        bindListener(listener);
        RewardVideoAd rewardVideoAd = this.rewardVideoAd;
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    public void clearRewardListener() {
        rewardListener = null;
    }

    private void bindListener(IRewardVideoListener listener) {
        loader.setRewardListener(listener);

    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getECPMLevel() {
        return rewardVideoAd.getECPMLevel();
    }

    @Override
    public void winNotificationWrapper(int result, int biddingResult) {
        // Sends the result minus one as a string, so a result of 3 is reported as "2".
        // biddingResult is not used.
        rewardVideoAd.biddingSuccess(String.valueOf(result - 1));
    }

    @Override
    public String lossNotificationWrapper(int result, int reason, String biddingResult) {
        // Maps the result code to a loss reason string, reports it to the SDK and returns the same
        // string to the caller. reason and biddingResult are not used.
        String _reason = MediationUtils.lossCodeString(result);
        rewardVideoAd.biddingFail(_reason);
        return _reason;
    }
}
