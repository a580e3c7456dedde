/*
 * Wraps an express ad object and its ready-made view as an embedded material. The constructor
 * builds ad parameters through ExpressMaterialFactory. bindView moves the express view into the
 * caller's container, installs an interaction listener, and forwards the ad object's click, show
 * and dislike callbacks to it. Bidding results go back to the ad object through win and loss, and
 * a download listener is attached once, only for download ads.
 */
package app.ad.csj.material;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.api.InteractionListener;
import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.utils.IUtils;

import java.util.List;
import java.util.Map;

public class ToutiaoExpressMaterial extends EmbeddedMaterial {

    public TTNtExpressObject ttNativeExpressObject;
    public TTAppDownloadListener downloadListener;
    /**
     * This is the view shown by bindView; it is moved between containers and is only assigned in
     * the constructor.
     */
    public View expressView;

    public ToutiaoExpressMaterial(TTNtExpressObject ttNativeExpressObject, View view) {
        // Parameters are extracted before the fields are set, because super must run first.
        super(ExpressMaterialFactory.create(ttNativeExpressObject));
        this.ttNativeExpressObject = ttNativeExpressObject;
        this.expressView = view;
    }


    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig conf, MediaBindOptions options) {
    }

    @Override
    public View bindView(View container, List<View> clickViewList, List<View> creativeViewList,
                         List<View> shakeViewList, View adLogoView,
                         IMaterialInteractionListener listener) {
        // The container must be a ViewGroup, or this cast throws.
        ViewGroup bannerContainer = (ViewGroup) container;
        // 先从原父布局移除，再加入当前容器
        ViewGroup parentView = (ViewGroup) expressView.getParent();
        if (parentView != null) {
            parentView.removeView(expressView);
        }
        // The view gets FILL_PARENT width and wrapped height; the click, creative and shake lists
        // are not used here.
        bannerContainer.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The listener is set before the ad callbacks are registered, since each callback reads it
        // through getInteractionListener.
        setInteractionListener(new EmbeddedMaterial.EmbeddedMaterialListener(this, listener));

        // Exposure is counted at bind time here, not in onShow.
        increaseExposedCount();

        ttNativeExpressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                InteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClick();
                }
            }

            @Override
            public void onShow(View view, int type) {
                InteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdShow();
                }
            }

            // Render results are not acted on.
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // The dislike callback needs a live activity; without one, dislike selections are not
        // reported.
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity))

        {
            ttNativeExpressObject.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    InteractionListener l = getInteractionListener();
                    if (l != null) {
                        l.onDislikeSelect();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }

            });
        }

        return container;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> map = ttNativeExpressObject.getMediaExtraInfo();
        if (map != null) {
            // Reads price from the extra info; a map without it gives the text null rather than a
            // null reference.
            return map.get("price") + "";
        }
        return null;
    }

    @Override
    public String getSource() {
        return "网盟";
    }

    @Override
    public boolean isDownload() {
        // Interaction type 4 is what this code treats as a download ad.
        return ttNativeExpressObject.getInteractionType() == 4;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadLabel(final ImageView iv, int style) {
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public void winNotificationWrapper(int winnerPrice, int secondPrice) {
        // Stores the winning price before reporting the win to the ad object as a double.
        setFirstEcpm(winnerPrice);

        ttNativeExpressObject.win((double) winnerPrice);
    }

    @Override
    public String lossNotificationWrapper(int winnerPrice, int secondPrice, String winnerDspId) {
        // The loss reason, price and winner code are all derived by MediationUtils and passed to
        // the ad object; the reason is also returned as text.
        String lossReason = MediationUtils.bidStatusCode(winnerPrice);
        Double costPrice = MediationUtils.scalePrice(winnerPrice, secondPrice);
        String winnerDspIdString = MediationUtils.shortPlatformCode(winnerPrice, winnerDspId);
        ttNativeExpressObject.loss(costPrice, lossReason, winnerDspIdString);

        return "" + lossReason;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // Non-download ads ignore the listener entirely and do not even pass it to super.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            ensureDownloadListener();
        }
    }

    private void ensureDownloadListener() {
        // The SDK download listener is created and attached only once per material.
        if (null == downloadListener) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            ttNativeExpressObject.setDownloadListener(downloadListener);
        }
    }
}
