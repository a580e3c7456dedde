/*
 * Adapts a native ad object to the interstitial material interface. The constructor extracts ad
 * parameters with NativeMaterialParser. bindView registers the caller's views with the ad object
 * and relays its click and show callbacks, counting an exposure on each show. Getters read title,
 * description, images, source, price and image mode straight from the ad object, and the bidding
 * and download hooks mirror the express material.
 */
package app.ad.csj.material;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.api.InteractionListener;
import app.ad.material.SrInterstitialMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ToutiaoNativeMaterial extends SrInterstitialMaterial {

    public TTNtObject ttNativeObj;
    public TTAppDownloadListener downloadListener;

    public ToutiaoNativeMaterial(TTNtObject ttNativeObj) {
        super(NativeMaterialParser.create(ttNativeObj));
        this.ttNativeObj = ttNativeObj;
    }

    @Override
    public View bindView(View container, List<View> clickViewList, List<View> creativeViewList,
                         List<View> shakeViewList, View adLogoView,
                         IMaterialInteractionListener listener) {
        // The listener must be set before registration so the SDK callbacks below can find it.
        setInteractionListener(new SrInterstitialMaterial.SrInterstitialListener(this, listener));
        // The container is cast to ViewGroup, and the adLogoView argument is not passed on; null
        // goes in its place.
        ttNativeObj.registerViewForInteraction((ViewGroup) container,
                clickViewList, creativeViewList, shakeViewList, null, new TTNtObject.AdInteractionListener() {

                    @Override
                    public void onClicked(View view, TTNtObject ad) {
                        InteractionListener l = getInteractionListener();
                        if (l != null) {
                            l.onAdClick();
                        }
                    }

                    // Plain clicks and creative clicks both report as one ad click.
                    @Override
                    public void onCreativeClick(View view, TTNtObject ad) {
                        InteractionListener l = getInteractionListener();
                        if (l != null) {
                            l.onAdClick();
                        }
                    }

                    @Override
                    public void onShow(TTNtObject ad) {
                        // Exposure is counted on each show callback, before the listener is told.
                        increaseExposedCount();
                        InteractionListener l = getInteractionListener();
                        if (l != null) {
                            l.onAdShow();
                        }
                    }
                });
        return container;
    }

    @Override
    public String getDesc() {
        // This pairs with getTitle: the same two strings go to shorterString here and to
        // longerString there.
        String title = ttNativeObj.getTitle();
        String dsc = ttNativeObj.getDescription();
        return CM.use(IStringUtils.class).shorterString(title, dsc);
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> map = ttNativeObj.getMediaExtraInfo();
        if (map != null) {
            // A map without price gives the text null, not a null reference.
            return map.get("price") + "";
        }
        return null;
    }

    @Override
    public List<Image> getImageList() {
        List<TTImage> ttImages = ttNativeObj.getImageList();
        // Returns an empty list, not null, when there are no images.
        if (ttImages == null || ttImages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Image> images = new ArrayList<>(ttImages.size());
        for (TTImage ttImage : ttImages) {
            // Each SDK image is copied into a new Image with its URL, width and height.
            images.add(new Image(ttImage.getImageUrl(), ttImage.getWidth(), ttImage.getHeight()));
        }
        return images;
    }

    @Override
    public int getMaterialType() {
        int imageMode = ttNativeObj.getImageMode();
        // Modes -1, 2, 3, 4 and 16 pass through, 5 and 15 both map to 5, and anything else maps to
        // -1. For example, mode 166 is level 2 in the parser but still gives -1 here.
        if (imageMode == -1) {
            return -1;
        } else if (imageMode == 2) {
            return 2;
        } else if (imageMode == 4) {
            return 4;
        } else if (imageMode == 3) {
            return 3;
        } else if (imageMode == 16) {
            return 16;
        } else if (imageMode == 5 || imageMode == 15) {
            return 5;
        }
        return -1;
    }

    @Override
    public String getSource() {
        String source = ttNativeObj.getSource();
        // An empty or null source falls back to a fixed label.
        if (TextUtils.isEmpty(source)) {
            return "网盟";
        }
        return source;
    }

    @Override
    public String getTitle() {
        String title = ttNativeObj.getTitle();
        String dsc = ttNativeObj.getDescription();
        return CM.use(IStringUtils.class).longerString(title, dsc);
    }

    @Override
    public boolean isDownload() {
        // Interaction type 4 is treated as a download ad, as in the express material.
        return ttNativeObj.getInteractionType() == 4;
    }

    @Override
    public View getSpecialLargeImageView() {
        return null;
    }


    @Override
    public void loadLabel(final ImageView iv, int style) {
        // A null view is ignored; style 1 picks the round label, and any other style picks the
        // plain one.
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
            if (1 == style) {
                iv.setImageResource(R.drawable.xm_label_csj_plus_round);
            } else {
                iv.setImageResource(R.drawable.xm_label_csj_plus);
            }
        }
    }

    @Override
    public void appendExtraParameters(String extra, String data) {
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public void winNotificationWrapper(int winnerPrice, int secondPrice) {
        // The winning price is stored first, then reported as a double.
        setFirstEcpm(winnerPrice);

        ttNativeObj.win((double) winnerPrice);
    }

    @Override
    public String lossNotificationWrapper(int winnerPrice, int secondPrice, String winnerDspId) {
        // The reason, price and winner code come from MediationUtils; the reason is returned as
        // text.
        String lossReason = MediationUtils.bidStatusCode(winnerPrice);
        Double costPrice = MediationUtils.scalePrice(winnerPrice, secondPrice);
        String winnerDspIdString = MediationUtils.shortPlatformCode(winnerPrice, winnerDspId);

        ttNativeObj.loss(costPrice, lossReason, winnerDspIdString);

        return "" + lossReason;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // Only download ads register the listener, with super or with the SDK.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            ensureDownloadListener();
        }
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig conf, MediaBindOptions options) {
    }

    private void ensureDownloadListener() {
        // The SDK listener is created and set at most once per material.
        if (null == downloadListener) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            ttNativeObj.setDownloadListener(downloadListener);
        }
    }

}
