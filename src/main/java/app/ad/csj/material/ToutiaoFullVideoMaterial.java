/*
 * Wraps a loaded full-screen video object as an interstitial material for the mediation layer. The
 * price is read from the object's media-extra map, and bid outcomes go back to the object through
 * win and loss. show connects the object's interaction events to two listeners before it starts
 * playback. One is the material's own InteractionListener and the other is the
 * IInterstitialListener passed in for that show.
 */
package app.ad.csj.material;

import android.app.Activity;

import app.ad.material.InterstitialMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 穿山甲全屏视频物料实现类
 */
public class ToutiaoFullVideoMaterial extends InterstitialMaterial {
    public TTFullVideoObject fullVideoObject;
    public WeakReference<Activity> activityRef;

    public ToutiaoFullVideoMaterial(TTFullVideoObject fullVideoObject) {
        super(CsjAdInfoFactory.create(fullVideoObject));
        this.fullVideoObject = fullVideoObject;
    }

    @Override
    public String getECPMLevel() {

        // Returns the map's "price" entry as a string; string concatenation turns a missing entry
        // into the text "null", while a missing map returns a null reference.
        Map map = fullVideoObject.getMediaExtraInfo();

        if (map != null) {

            return "" + map.get("price");
        }

        return null;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {

        return false;
    }

    /**
     * MediationUtils turns the mediation loss code into the SDK's failure code, a scaled winning
     * price and a short platform code. These are reported to the ad object, and the failure code
     * is returned as a string.
     */
    @Override
    public String lossNotificationWrapper(int lossCode, int winECpm, String adnId) {

        String bidFailedCode = MediationUtils.bidStatusCode(lossCode);

        Double winPrice = MediationUtils.scalePrice(lossCode, winECpm);

        String adn = MediationUtils.shortPlatformCode(lossCode, adnId);

        fullVideoObject.loss(winPrice, bidFailedCode, adn);

        return bidFailedCode + "";
    }

    @Override
    public void show(final Activity activity, final IInterstitialListener adListener) {

        // The exposure is counted as soon as show is called, before the SDK confirms display
        // through onShow.
        increaseExposedCount();

        activityRef = new WeakReference<>(activity);

        // The listener is attached before showFullVideoVs starts playback, so callbacks raised
        // once the video is on screen reach it.
        fullVideoObject.setFullScreenVideoAdInteractionListener(
                new TTFullVideoObject.FullVideoVsInteractionListener() {
                    @Override
                    public void onShow() {
                        InteractionListener interactionListener = getInteractionListener();
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoBarClick() {
                        InteractionListener interactionListener = getInteractionListener();
                        if (interactionListener != null) {
                            interactionListener.onAdClick();
                        }
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    }

                    // Only the per-show listener hears the close; the material's
                    // InteractionListener gets no close event here.
                    @Override
                    public void onClose() {
                        if (adListener != null) {
                            adListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onAdSkip();
                        }
                    }
                });

        fullVideoObject.showFullVideoVs(activity);
    }


    /**
     * Records the winning price as the first eCPM before reporting the win to the SDK object as a
     * double.
     */
    @Override
    public void winNotificationWrapper(int winPrice, int price2) {
        setFirstEcpm(winPrice);

        fullVideoObject.win((double) winPrice);
    }

}
