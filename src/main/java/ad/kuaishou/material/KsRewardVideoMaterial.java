/*
 * Wraps one loaded Kuaishou reward video ad and plays it, turning SDK events into reward-video
 * listener calls. playVideo resets per-play state, adds this instance's lifecycle callback and
 * installs an SDK listener, and onRewardVerify records whether the reward was earned. The final
 * result is sent from onPageDismiss, or from the destruction of a reward activity while the app or
 * a scene is in the foreground, whichever comes first. Both paths share resultSent, which limits
 * each play to one onComplete.
 */
package ad.kuaishou.material;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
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

import app.ad.api.InteractionListener;

public class KsRewardVideoMaterial extends BaseRewardVideoMaterial {

    public KsRewardVideoAd ksRewardVideoAd;


    public KsRewardVideoMaterial(KsRewardVideoAd ksRewardVideoAd) {
        super(KsRewardVideoAdParser.parse(ksRewardVideoAd));
        this.ksRewardVideoAd=ksRewardVideoAd;
    }



    @Override
    public String getECPMLevel() {
        // Returns the SDK's eCPM as a decimal string.
        return ksRewardVideoAd.getECPM()+"";
    }


    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {

    }

    @Override
    public void onBiddingWin(int eCPM) {
        // Passes the winning price to the SDK and records it in the base class.
        ksRewardVideoAd.setBidEcpm(eCPM);
        setFirstEcpm(eCPM);
    }

    /**
     * Snapshot of rewardVideoListener taken in playVideo; the lifecycle path reports through it,
     * and both completion paths set it to null afterwards.
     */
    public IRewardVideoListener rewardListener;

    public static boolean isRewardVideoActivity(String name) {
        return matchesRewardActivity(name);
    }

    /**
     * Resolved per instance when the material is constructed.
     */
    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    // Delivers the result if the reward activity goes away without a page-dismiss callback
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String className = activity.getClass().getSimpleName();
            if (isRewardVideoActivity(className)) {
                // Any destroyed reward activity clears the shared showing flag, whether or not it
                // belongs to this material.
                BaseRewardVideoMaterial.sIsRewardVideoShowing = false;
            }
            ISceneStub sceneManager = null;
            // A RuntimeException from the lookup is treated as having no scene manager, which
            // leaves only the app-foreground check.
            try { sceneManager = CM.use(ISceneStub.class); } catch (RuntimeException ignored) {}
            // Removed on the first destroyed reward activity, so this runs at most once per
            // playVideo.
            if (isRewardVideoActivity(className)) {
                lifecycleObservable.removeActivityLifecycleCallback(this);
            }

            // The result is delivered here only when the main app is in the foreground or some
            // scene is active; otherwise nothing is sent and rewardListener is kept.
            if ((lifecycleObservable.isMainAppForeground() || sceneManager != null && sceneManager.anySceneActive())
                    && isRewardVideoActivity(className)) {
                if (rewardListener != null && !resultSent) {
                    resultSent = true;
                    // Result code is 1 if onRewardVerify fired during this play, and 2 otherwise.
                    rewardListener.onComplete(new RewardVideoResult(rewardVerified ? 1 : 2));
                }
                rewardListener = null;
            }
        }
    };

    /**
     * Exact, case-sensitive match against four SDK activity simple names.
     */
    public static boolean matchesRewardActivity(String className) {
        return "KsRewardVideoActivity".equals(className) || "KsRewardVideoCompatActivity".equals(className) || "KSRewardLandScapeVideoActivity".equals(className) || "KSRewardLandScapeVideoCompatActivity".equals(className);
    }

    /**
     * These per-play flags are reset at the start of playVideo, so the same material can be played
     * again.
     */
    public boolean resultSent = false;
    public boolean rewardVerified = false;

    @Override
    public void playVideo(Activity activity) {
        // Added before the SDK show call so that the reward activity's destruction is observed; it
        // is removed again in onActivityDestroyed.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        rewardListener = rewardVideoListener;
        // A fresh InteractionCallback from the base class is installed for each play.
        setInteractionListener(new BaseRewardVideoMaterial.InteractionCallback());
        resultSent = false;
        rewardVerified = false;
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }

                // Example: onRewardVerify followed by onPageDismiss sends result 1, and a dismiss
                // without verification sends 2. If the lifecycle path has already sent a result,
                // nothing more is sent.
                if (!resultSent) {
                    resultSent = true;

                    RewardVideoResult result;

                    if(rewardVerified){
                        result = new RewardVideoResult(1);
                    }else{
                        result = new RewardVideoResult(2);
                    }
                    // Uses rewardVideoListener directly, while the lifecycle path uses the
                    // rewardListener snapshot.
                    rewardVideoListener.onComplete(result);
                }
                rewardListener = null;
            }

            @Override
            public void onRewardVerify() {
                rewardVerified = true;
            }

            @Override
            public void onExtraRewardVerify(int i) {
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {
                // isVideoCompleted becomes true only here and is reset at each video start.
                isVideoCompleted = true;
                rewardVideoListener.onVideoComplete();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onVideoError();
                }

                // Every playback error is reported with code 1 and a fixed message; the SDK's two
                // error values are dropped.
                RewardVideoError error = new RewardVideoError(1, "callback error");
                rewardVideoListener.onError(error);
            }

            @Override
            public void onVideoPlayStart() {
                isVideoCompleted = false;
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {
            }
        });
        // A null play config is passed to the SDK.
        ksRewardVideoAd.showRewardVideoAd(activity, null);
    }
}
