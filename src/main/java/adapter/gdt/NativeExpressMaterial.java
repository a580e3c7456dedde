/*
 * Adapts one rendered native express ad view to the mediation EmbeddedMaterial API. The view's
 * data is parsed once in the constructor; bidding results, ECPM and download state are read from
 * or sent to the same view, and bindView places the view into the caller's container. The loader
 * calls notifyShow, notifyClick and notifyClose from SDK callbacks, and these reach the
 * interaction listener that bindView installed.
 */
package adapter.gdt;

import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import java.util.List;

import app.ad.material.EmbeddedMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

public class NativeExpressMaterial extends EmbeddedMaterial {

    public NativeExpressADView nativeExpressADView;

    public NativeExpressMaterial(NativeExpressADView nativeUnifiedADData) {
        super(NativeExpressAdParser.parseNativeExpressView(nativeUnifiedADData));
        this.nativeExpressADView = nativeUnifiedADData;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getSource() {
        return "广点通";
    }

    @Override
    public String getPlatform() {
        return "gdtsdk";
    }

    @Override
    public boolean isDownload() {
        // True only when the SDK reports a non-empty APK info URL.
        return !TextUtils.isEmpty(nativeExpressADView.getApkInfoUrl());
    }

    @Override
    public String getECPMLevel() {
        // A positive ECPM is returned as its number in text, e.g. 150 gives "150"; otherwise, e.g.
        // 0 or -1, the SDK's ECPM level string is used.
        return nativeExpressADView.getECPM() > 0 ? (nativeExpressADView.getECPM() + "") : nativeExpressADView.getECPMLevel();
    }

    @Override
    public void loadLabel(final ImageView imageView, int s) {
        // The label slot is hidden for this ad type; the int argument is not read.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public void notifyShow() {
        // Each notify method does nothing until bindView has set an interaction listener.
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void notifyClick() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyClose() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winECPM, String adnId) {
        // The loss reason is mapped by MediationUtils.normalizeType before it reaches the SDK, but
        // the returned text is the unmapped reason, e.g. lossReason 1 gives "1".
        nativeExpressADView.sendLossNotification(
                winECPM,
                MediationUtils.normalizeType(lossReason),
                adnId);

        return "" + lossReason;
    }

    @Override
    public void winNotificationWrapper(int winECPM, int lossECPM) {
        nativeExpressADView.sendWinNotification(winECPM);
    }

    @Override
    public List<Image> getImageList() {
        // No image list is supplied for express ads; callers get null, not an empty list.
        return null;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> adLogoViews, View closeButton, IMaterialInteractionListener adInteractionListener) {
        // A view can have only one parent, so the ad view is taken out of any earlier container
        // before it is added; container must be a ViewGroup or the casts throw ClassCastException.
        ViewGroup parent = (ViewGroup) nativeExpressADView.getParent();

        if (parent != null) {
            parent.removeView(nativeExpressADView);
        }
        ((ViewGroup) container).removeAllViews();
        ((ViewGroup) container).addView(nativeExpressADView, new ViewGroup.LayoutParams(-1,-2));
        // The view was added filling the container's width (-1, MATCH_PARENT) and wrapping its
        // height (-2, WRAP_CONTENT); the caller's listener is then wrapped, and each bind adds one
        // to the exposed count.
        setInteractionListener(new EmbeddedMaterialListener(NativeExpressMaterial.this, adInteractionListener));
        increaseExposedCount();
        return container;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions mediaBindOptions) {

    }
}
