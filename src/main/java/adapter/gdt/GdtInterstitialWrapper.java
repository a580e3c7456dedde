/*
 * Mediation material for a full-screen interstitial video, together with a process-wide fallback
 * for its close event. show records the caller's listener both on the instance and in the static
 * currentListener, then displays the ad. notifyClosed fires the instance listener only while it is
 * still the current one, then clears the static slot. A lifecycle callback, registered by the
 * first wrapper constructed, closes the current listener when one of four named ad activities is
 * destroyed while the app or a scene is in the foreground. ECPM and bidding results are delegated
 * to the SDK ad.
 */
package adapter.gdt;

import android.app.Activity;

import app.ad.api.InteractionListener;
import app.ad.material.InterstitialMaterial;
import app.sdkinfo.MediationUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.utils.ISceneStub;

public class GdtInterstitialWrapper extends InterstitialMaterial {
    /**
     * Listener of the most recently shown wrapper, shared across instances. It becomes null once a
     * close has been delivered by either path.
     */
    public static IInterstitialListener currentListener;
    /**
     * Guards the one-time registration done in the constructor.
     */
    public static boolean callbackRegistered;
    /**
     * Resolved once at class initialization and reused by the constructor and by
     * lifecycleCallback.
     */
    public static IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    /**
     * 广告页被销毁时补发关闭回调
     */
    public static final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // The close is sent only when the main app is in the foreground or, failing that, when
            // some scene reports being active.
            boolean showing = lifecycleObservable.isMainAppForeground();
            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
                // 未注册场景组件时按无场景处理
            }
            if (!showing && sceneStub != null && sceneStub.anySceneActive()) {
                showing = true;
            }
            if (showing) {
                // Matching is by simple class name against these four names only.
                if ("PortraitADActivity".equals(name) ||
                        "GDTPortraitRockActivity".equals(name) ||
                        "RewardvideoPortraitADActivity".equals(name) ||
                        "GDTRVPortraitRockActivity".equals(name)) {
                    if (getCurrentListener() != null) {
                        IInterstitialListener listener = getCurrentListener();
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                    // Clearing the slot after the call makes a later notifyClosed for the same
                    // listener skip it, because the listener no longer equals currentListener.
                    // This way onAdClose is delivered once.
                    setCurrentListener(null);
                }
            }
        }
    };

    public IInterstitialListener listener;
    public UnifiedInterstitialAD ad;
    public Activity hostActivity;

    public GdtInterstitialWrapper(Activity activity, UnifiedInterstitialAD ad) {
        // The base material is built from data parsed from the SDK ad.
        super(GdtReflector.parseInterstitial(ad));
        this.ad = ad;
        this.hostActivity = activity;
        // The first wrapper registers the shared callback and later ones skip it, so the callback
        // is added once while the flag stays set.
        if (!callbackRegistered) {
            callbackRegistered = true;
            lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    public static IInterstitialListener setCurrentListener(IInterstitialListener listener) {
        GdtInterstitialWrapper.currentListener = listener;
        return listener;
    }

    public static IInterstitialListener getCurrentListener() {
        return currentListener;
    }

    /**
     * 通知用户曝光、视图展示。
     */
    public void notifyExposed() {
        // The interaction listener is notified first, then the show-time listener, and each is
        // skipped when null.
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * 通知用户点击关闭。
     */
    public void notifyClosed() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
        // The instance listener is notified only if it is still current. If the lifecycle callback
        // already delivered the close, currentListener is null and this call is skipped. The
        // interaction listener above is notified either way.
        if (listener != null && listener == currentListener) {
            listener.onAdClose();
        }
        // Cleared unconditionally, even when a different wrapper's listener was current.
        currentListener = null;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public String getECPMLevel() {
        // For example, an ECPM of 80 returns "80", while 0 returns the SDK's level string.
        final int ecpm = ad.getECPM();
        if (ecpm > 0) {
            return ecpm + "";
        }

        return ad.getECPMLevel();
    }

    /**
     * 宿主 Activity
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winnerPrice, String adNetworkId) {
        // The normalized reason is sent to the SDK, while the original reason is returned as text.
        int normalizedReason = MediationUtils.normalizeType(lossReason);
        ad.sendLossNotification(winnerPrice, normalizedReason, adNetworkId);
        return lossReason + "";
    }

    /**
     * 展示
     */
    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // Exposure is counted before the ad is displayed.
        increaseExposedCount();
        this.listener = listener;
        // Publishing the listener statically lets the lifecycle callback deliver the close if the
        // ad activity is destroyed.
        currentListener = listener;
        ad.showFullScreenAD(activity);
    }

    @Override
    public void winNotificationWrapper(int winPrice, int secondPrice) {
        // Only the winning price is forwarded to the SDK.
        ad.sendWinNotification(winPrice);
    }

    /**
     * 通知用户点击
     */
    public void notifyClicked() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        // The show-time listener is null until show has run, so clicks before that reach only the
        // interaction listener.
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
