/*
 * Wraps a loaded reward video ad for the mediation layer and reports the playback result when the
 * ad's activity is destroyed. playVideo registers an activity lifecycle callback, adds an
 * exposure, hands the reward video listener to the shared GdtRewardVideoController and shows the
 * ad. When one of four known reward activities is destroyed, the callback unregisters itself and,
 * if the app or a scene is visible, sends onComplete once, guarded by rewardSent; the result
 * depends on whether markClosed ran first.
 */
package adapter.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

import app.sdkinfo.MediationUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {

    public RewardVideoAD rewardVideo;
    public IRewardVideoListener listener;
    public GdtRewardVideoController callbackHolder;
    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    /**
     * Reset to false by each playVideo and set by markClosed; at destroy time it selects result 1
     * or 2.
     */
    public boolean closed = false;

    /**
     * Registered on each playVideo call. It removes itself when a reward video activity is
     * destroyed.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.e("AdTest", "GDTRewardVideoMaterial::onActivityDestroyed()#safe#0 safeRewardVideoListener=" + listener);

            String name = activity.getClass().getSimpleName();

            // Matching is by simple class name, so only these four activity names clear the
            // showing flag and unregister the callback; other destroyed activities leave it
            // registered.
            switch (name) {
                case "PortraitADActivity":
                case "PortraitADCompatActivity":
                case "RewardvideoPortraitADActivity":
                case "RewardvideoPortraitADCompatActivity":
                    sIsRewardVideoShowing = false;
                    lifecycleObservable.removeActivityLifecycleCallback(lifecycleCallback);
                    break;
                default:
                    break;
            }

            // A RuntimeException from the CM lookup is treated as no scene stub, so only the main
            // app foreground check counts.
            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException ignore) {
            }

            // only a closed reward video activity while the app is visible reports the result
            if (!((lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive()))
                    && ("PortraitADActivity".equals(name)
                    || "PortraitADCompatActivity".equals(name)
                    || "RewardvideoPortraitADActivity".equals(name)
                    || "RewardvideoPortraitADCompatActivity".equals(name)))) {
                return;
            }

            Log.e("AdTest", "GDTRewardVideoMaterial::onAdClose()#safe#1 safeRewardVideoListener=" + listener);
            if (listener != null) {
                Log.e("AdTest", "GDTRewardVideoMaterial::onAdClose()#safe");
                IRewardVideoListener listener2 = listener;
                if (listener2 != null) {
                    // compareAndSet lets only the first report through for this material, even if
                    // the callback runs again later.
                    if (rewardSent.compareAndSet(false, true)) {
                        // Result 1 needs the app in the foreground and closed set, e.g. markClosed
                        // called before the activity ended; otherwise 2 is sent.
                        listener2.onComplete(new RewardVideoResult((lifecycleObservable.isAppForeground() && closed) ? 1 : 2));
                    }
                }
            }
            // Reached only after the foreground and name check passes; an early return keeps the
            // listener.
            listener = null;
        }
    };

    public RewardVideoMaterial(GdtRewardVideoController callbackHolder) {
        // No parsed data yet; sdkMaterialBean is filled by setRewardVideoAD once the video is
        // cached.
        super(null);
        this.callbackHolder = callbackHolder;
        // The controller receives the interaction listener as it is at construction time, together
        // with this material.
        this.callbackHolder.setCallbacks(getInteractionListener(), this);
    }

    public AtomicBoolean getRewardSent() {
        return rewardSent;
    }

    /**
     * Flipped once per material by the lifecycle callback and exposed through getRewardSent.
     */
    public AtomicBoolean rewardSent = new AtomicBoolean(false);

    public void setRewardVideoAD(RewardVideoAD rewardVideo) {
        this.rewardVideo = rewardVideo;
        // The parser reads the ad's internal JSON; on failure it still returns an object, with
        // fewer fields set.
        this.sdkMaterialBean = RewardVideoParser.parseRewardVideo(rewardVideo);
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }

    @Override
    public String getECPMLevel() {
        // A positive ECPM is returned as its number in text, e.g. 200 gives "200"; otherwise the
        // SDK's level string is returned.
        return rewardVideo.getECPM() > 0 ? (rewardVideo.getECPM() + "") : rewardVideo.getECPMLevel();
    }

    @Override
    public boolean isExpired() {
        // Expiry is the SDK's validity flag inverted: an ad the SDK no longer reports as valid
        // counts as expired.
        return !rewardVideo.isValid();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winECPM, String adnId) {
        // The winning price and bidder id are passed on as given.
        rewardVideo.sendLossNotification(
                winECPM,
                MediationUtils.normalizeType(lossReason),
                adnId);

        // Returns the unmapped reason as text, e.g. 3 gives "3".
        return "" + lossReason;
    }

    @Override
    public void winNotificationWrapper(int winECPM, int lossECPM) {
        rewardVideo.sendWinNotification(winECPM);
    }

    @Override
    public void playVideo(Activity activity) {
        // closed is cleared and the lifecycle callback added before showAD, so the destroy of this
        // showing is seen; listener keeps the inherited rewardVideoListener for the destroy
        // handler and the controller.
        closed = false;
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        setListener(listener = rewardVideoListener);
        // showAD runs only after setRewardVideoAD has supplied an ad.
        if (rewardVideo != null) {
            rewardVideo.showAD();
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.callbackHolder.setListener(listener);
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setVideoCompleted(boolean videoCompleted) {
        this.isVideoCompleted = videoCompleted;
    }

    @Override
    public void markShowing() {
        this.sIsRewardVideoShowing = true;
    }

    public void markClosed() {
        this.closed = true;
    }
}
