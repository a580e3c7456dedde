/*
 * Wraps one loaded Kuaishou interstitial ad and shows it, forwarding SDK events both to the base
 * class's interaction listener and to the listener passed to show. Each show call installs a fresh
 * SDK listener with its own closed flag. Both onPageDismiss and onAdClosed go through one close
 * path, so each listener hears at most one close per show. Unlike the full-screen video material,
 * it keeps no listener in shared state and uses no activity lifecycle hook.
 */
package ad.kuaishou.material;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import app.ad.material.InterstitialMaterial;
import app.ad.api.InteractionListener;

public class KsInterstitialMaterial extends InterstitialMaterial {


    public KsInterstitialAd ksInterstitialAd;

    public KsInterstitialMaterial(KsInterstitialAd ksInterstitialAd) {
        super(KsInterstitialAdParser.parse(ksInterstitialAd));
        this.ksInterstitialAd=ksInterstitialAd;
    }

    @Override
    public String getECPMLevel() {
        // Returns the SDK's eCPM as its decimal string.
        return ksInterstitialAd.getECPM()+"";
    }

    @Override
    public int getMaterialType() {
        return 7;

    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void onBiddingWin(int eCPM) {
        // The winning price goes to the SDK and is recorded through setFirstEcpm.
        ksInterstitialAd.setBidEcpm(eCPM);
        setFirstEcpm(eCPM);
    }

    @Override
    public void show(Activity activity, final IInterstitialListener interstitialListener) {
        // Counted on every show call, before the SDK listener is installed.
        increaseExposedCount();
        // Read once here, so an interaction listener set after show begins is not notified.
        final InteractionListener interactionListener = getInteractionListener();
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            // guards against reporting the close twice (onAdClosed and onPageDismiss)
            public boolean closed = false;

            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if(interstitialListener!=null){
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                onAdClosed();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onAdClosed() {
                // Example: onPageDismiss followed by onAdClosed sends onAdClose once to each
                // listener. The flag belongs to this listener instance, so a later show starts
                // again at false.
                if (closed)
                    return;
                closed = true;
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                // Show is reported from the SDK's onAdShow, not from video start as in the
                // full-screen material.
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }

                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onSkippedAd() {

            }
        });

        // Uses the default play config, so no orientation is forced.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();

        ksInterstitialAd.showInterstitialAd(activity,config);
    }
}
