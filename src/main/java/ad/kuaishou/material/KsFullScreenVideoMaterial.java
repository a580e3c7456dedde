/*
 * Wraps one loaded Kuaishou full-screen video ad as an interstitial material and shows it. The
 * first instance created registers a static activity-lifecycle callback once for the whole
 * process, and show stores the caller's listener in the static currentListener before playback
 * starts. The close is reported either by the SDK's onPageDismiss or by the destruction of one of
 * the SDK's full-screen activities. Both paths clear currentListener, so whichever runs second
 * finds nothing to notify.
 */
package ad.kuaishou.material;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import app.ad.material.InterstitialMaterial;
import app.ad.api.InteractionListener;

public class KsFullScreenVideoMaterial extends InterstitialMaterial {

    /**
     * Set by the first constructor call so lifecycleCallback is added only once across all
     * instances; nothing in this class removes it again.
     */
    public static boolean registered = false;


    public KsFullScreenVideoAd ksAd;


    /**
     * Shared by all instances and resolved when the class is initialized.
     */
    public static IActivityLifecycleObservable lifecycleObservable= CM.use(IActivityLifecycleObservable.class);
    // Reports a close to the current listener when a Kuaishou full-screen video activity is destroyed
    public static final ActivityLifecycleCallback lifecycleCallback=new ActivityLifecycleCallbackAdapter(){
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Matches the four SDK activity classes by simple name; any other destroyed activity
            // is ignored and leaves currentListener untouched.
            if ("KsFullScreenVideoActivity".equals(name)
                    ||"KsFullScreenLandScapeVideoActivity".equals(name)
                    ||"KsFullScreenLandScapeVideoCompatActivity".equals(name)
                    ||"KsFullScreenVideoCompatActivity".equals(name)) {
                if (getListener() != null) {
                    IInterstitialListener listener = getListener();
                    if(listener !=null){
                        listener.onAdClose();
                    }
                }
                // Clearing here makes a later onPageDismiss skip its own onAdClose, because its
                // listener no longer equals getListener().
                setListener(null);
            }
        }
    };


    public KsFullScreenVideoMaterial(KsFullScreenVideoAd ksAd) {
        super(KsFullScreenVideoAdParser.parse(ksAd));
        this.ksAd=ksAd;
        if(!registered){
            registered = true;
            lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    @Override
    public String getECPMLevel() {
        // Converts the SDK's eCPM value to a decimal string by concatenation.
        return ksAd.getECPM()+"";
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
    public void onBiddingWin(int eCPM) {
        // The winning price is passed to the SDK and also recorded in the base class through
        // setFirstEcpm.
        ksAd.setBidEcpm(eCPM);
        setFirstEcpm(eCPM);
    }

    /**
     * Only one listener is tracked process-wide. If a second ad is shown before the first closes,
     * its listener replaces the first one, and the destroy path then reports the close to the
     * newer listener.
     */
    public static IInterstitialListener currentListener;
    public static IInterstitialListener getListener(){
        return currentListener;
    }

    public static IInterstitialListener setListener(IInterstitialListener listener){
        currentListener=listener;
        return listener;
    }

    @Override
    public void show(Activity activity, final IInterstitialListener interstitialListener) {
        // Stored before playback starts so the lifecycle callback can find it if the activity is
        // destroyed without a dismiss.
        setListener(interstitialListener);
        // Counted once per show call, before the SDK is asked to display anything.
        increaseExposedCount();
        final InteractionListener interactionListener = getInteractionListener();
        ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                // The interaction listener is told about the close unconditionally, while the
                // caller's listener is told only if it is still current.
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }

                // Identity check: if the activity-destroyed path has already closed and cleared
                // this listener, or another show has replaced it, no second close is sent.
                if (interstitialListener != null && interstitialListener == getListener()) {
                    interstitialListener.onAdClose();
                }
                setListener(null);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onSkippedVideo() {
                // Skips are forwarded only to the caller's listener, not to the interaction
                // listener.
                if (interstitialListener != null) {
                    interstitialListener.onAdSkip();
                }
            }

        });
        // Requests non-landscape playback on every show.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig
                .Builder()
                .showLandscape(false)
                .build();
        ksAd.showFullScreenVideoAd(activity,videoPlayConfig);

    }

}
