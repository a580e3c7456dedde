/*
 * Adapts a loaded draw video ad to the shared DrawVideoMaterial contract. bindMediaView creates
 * the ad's view once and moves it into whatever media view it is given. bindView installs an
 * interaction listener, counts one exposure immediately, and relays the SDK's click and show
 * events to that listener. Bidding results are forwarded to the SDK ad and recorded locally.
 * Download hooks stay inactive because isDownload is fixed to false.
 */
package ad.kuaishou.material;

import app.ad.api.InteractionListener;
import app.ad.material.DrawVideoMaterial;
import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

public class DrawAdMaterial extends DrawVideoMaterial {
    public KsDrawAd drawAd;
    /**
     * Cached after the first bindMediaView call so later binds reuse the same view instead of
     * asking the SDK again.
     */
    public View drawView;

    public DrawAdMaterial(KsDrawAd ad) {
        super(KsDrawAdConverter.convert(ad));
        this.drawAd = ad;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions bindOptions) {
        Context context = mediaView.getContext();
        if (drawView == null) {
            // Created lazily with the media view's context; if the SDK returns null, the next bind
            // tries again.
            drawView = drawAd.getDrawView(context);
        }
        final View videoView = drawView;
        if (videoView == null) {
            return;
        }
        // An Android view can have only one parent, so the cached view is detached from any
        // earlier media view before being added here.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(drawView);
        }
        mediaView.removeAllViews();
        // The draw view fills the media view in both directions.
        mediaView.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public List<Image> getImageList() {
        // No image list is given for this material; callers get null, not an empty list.
        return null;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 7 for every draw ad, independent of the SDK object.
        return 7;
    }

    @Override
    public boolean isDownload() {
        // Always false, so the body of registerDownloadListener never runs and listeners are not
        // stored.
        return false;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelFlag) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public void onBiddingWin(int ecpm) {
        // The winning price goes to the SDK ad first and is then kept as this material's first
        // eCPM.
        drawAd.setBidEcpm(ecpm);
        setFirstEcpm(ecpm);
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        if (isDownload()) {
            super.registerDownloadListener(listener);
            setupDownload();
        }
    }

    private void setupDownload() {

    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> adLogoViewContainers, View closeView, IMaterialInteractionListener listener) {
        EmbeddedMaterial.EmbeddedMaterialListener interactionListener = new EmbeddedMaterial.EmbeddedMaterialListener(this, listener);
        // The wrapper is set before the SDK listener is attached, so any SDK callback finds it in
        // place.
        setInteractionListener(interactionListener);

        // Exposure is counted once per bindView call at bind time, not when the SDK reports the ad
        // shown.
        increaseExposedCount();

        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                // The listener is read at callback time, so a later bindView's wrapper is the one
                // notified.
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onVideoPlayEnd() {

            }
        });
        // The container is returned unchanged; no views are added to it here.
        return container;
    }

    @Override
    public String getECPMLevel() {
        final int ecpm = drawAd.getECPM();
        // The SDK's integer eCPM is returned as decimal text, for example 150 becomes "150".
        return "" + ecpm;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }
}
