/*
 * Adapts one Mintegral native campaign to the shared EmbeddedMaterial model. MintegralNativeSource
 * sets campaign after a load, and the type, image and media methods all read it, so they must not
 * run before a load succeeds. bindView registers the views with the SDK handler, and an optional
 * video goes into a reused MBMediaView. The two download hooks push status changes to whichever
 * listeners are still reachable.
 */
package app.mintegral;

import app.ad.api.DownloadStatus;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.ad.material.EmbeddedMaterial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

public class MintegralNativeMaterial extends EmbeddedMaterial {

    /**
     * Set by the source's onAdLoaded to the first campaign in the list; it stays null until then.
     */
    public Campaign campaign;
    public MBNativeHandler nativeHandler;
    /**
     * Created on the first video bind and then reused, moving between containers as bindMediaView
     * needs.
     */
    public MBMediaView mediaView;

    public MintegralNativeMaterial(MBNativeHandler nativeHandler) {
        super(null);
        this.nativeHandler = nativeHandler;
    }

    @Override
    public View bindView(View clickContainer, List<View> originImageViews, List<View> contentListViews, List<View> excludeViews, View rejectionView, IMaterialInteractionListener interactionListener) {
        // Wraps the caller's listener, so the SDK's click and impression callbacks, read through
        // getInteractionListener, reach it.
        setInteractionListener(new EmbeddedMaterialListener(this, interactionListener));
        // The exclude views are appended to the caller's originImageViews list, which changes that
        // list, and the whole list is registered with the campaign.
        originImageViews.addAll(excludeViews);
        nativeHandler.registerView(clickContainer, originImageViews, campaign);
        return clickContainer;
    }

    @Override
    public String getPlatform() {
        return "mtgsdk";
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public int getMaterialType() {
        // A campaign with a positive video length yields 5, and any other yields 3; bindMediaView
        // adds a video view only for 5.
        return campaign.getVideoLength() > 0 ? 5 : 3;
    }

    @Override
    public void loadLabel(ImageView labelView, int type) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(R.drawable.adv_label);
        }
    }

    @Override
    public List<Image> getImageList() {
        // Returns one image, the campaign's main image URL, with 0 for both sizes.
        ArrayList<Image> list = new ArrayList<>(1);
        list.add(new Image(campaign.getImageUrl(), 0, 0));
        return list;
    }

    @Override
    public void bindMediaView(FJMediaView container, MediaConfig data, MediaBindOptions options) {
        if (getMaterialType() == 5) {
            if (mediaView == null) {
                mediaView = new MBMediaView(container.getContext());
            }
            mediaView.setNativeAd(campaign);
            // Detaching first matters: a view can have only one parent, so adding a mediaView
            // still held by an old container would throw.
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (parent != null) {
                parent.removeView(mediaView);
            }
            container.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(mediaView, new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /** The SDK started downloading the app: status 2 (active) to the download listeners. */
    public void callOnDownloadStart() {
        setDownloadStatus(new DownloadStatus(2, 0));
        for (DownloadListener listener : downloadListeners()) {
            listener.onDownloadActive(0);
        }
    }

    /** The app is downloaded: status 3 (finished) to the download listeners. */
    public void callOnDownloadFinish() {
        setDownloadStatus(new DownloadStatus(3, 100));
        for (DownloadListener listener : downloadListeners()) {
            listener.onDownloadFinished();
        }
    }

    private List<DownloadListener> downloadListeners() {
        // Copies the live referents from the weak set and skips cleared ones; a null set gives an
        // empty list, so the callers' loops simply do nothing.
        List<DownloadListener> list = new ArrayList<>();
        if (getDownloadListenerRefSet() != null) {
            for (HashWeakReference<DownloadListener> ref : getDownloadListenerRefSet()) {
                if (ref.get() != null) list.add(ref.get());
            }
        }
        return list;
    }
}
