/*
 * Adapts one native feed object to the EmbeddedMaterial contract, with metadata parsed by
 * NativeMaterialParser at construction. Title, description, images and source are read live from
 * the feed object, and getMaterialType maps its image mode to the layer's material types. bindView
 * registers the caller's views with the SDK after splitClickViews sorts them into click and
 * creative lists according to clickRegion and creativeRegion. bindMediaView moves the SDK's ad
 * view into the media view only for type 5. Win, loss and eCPM calls go straight to the feed
 * object.
 */
package app.ad.csj.material;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.material.EmbeddedMaterial;
import app.ad.api.InteractionListener;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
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

/**
 * 穿山甲信息流广告
 */
public class FeedAdMaterial extends EmbeddedMaterial {

    public TTVfObject feedObject; // 1个广告对应1个该对象
    public TTAppDownloadListener downloadListener;
    /**
     * These region codes decide in splitClickViews which SDK list the click views and creative
     * views join; only "1" and "2" are matched, and anything else takes the default.
     */
    public String clickRegion;
    public String creativeRegion;

    public FeedAdMaterial(TTVfObject ad, String clickRegion, String creativeRegion) {
        super(NativeMaterialParser.create(ad));
        this.feedObject = ad;
        this.clickRegion = clickRegion;
        this.creativeRegion = creativeRegion;
    }

    @Override
    public String lossNotificationWrapper(final int reason, int winBidPrice, String winType) {
        String bidFail = MediationUtils.bidStatusCode(reason);
        // The status code, scaled price and platform code all come from the same reason through
        // MediationUtils before the SDK's loss call.
        Double d = MediationUtils.scalePrice(reason,winBidPrice);
        String adn = MediationUtils.shortPlatformCode(reason,winType);
        feedObject.loss(d,bidFail,adn);
        return bidFail + "";
    }

    @Override
    public void winNotificationWrapper(int ecpm, int secBidP) {
        // The eCPM is stored on the material first, then passed to the SDK as a double.
        this.setFirstEcpm(ecpm);
        feedObject.win((double) ecpm);
    }

    @Override
    public String getECPMLevel() {
        // A present price is turned into text, for example 88 becomes "88"; with no map the result
        // is null.
        Map<String, Object> map = feedObject.getMediaExtraInfo();
        return map != null ? "" + map.get("price") : null;
    }

    @Override
    public int getMaterialType() {
        // Modes -1, 2, 3, 4 and 16 pass through unchanged, and modes 5, 15 and 166 collapse to 5.
        // Any other mode becomes 9 only when the one-point-five flag is set, and -1 otherwise; for
        // example, mode 166 yields 5 and mode 7 without the flag yields -1.
        int imageMode = feedObject.getImageMode();
        if (imageMode == -1) {
            return -1;
        }
        if (imageMode == 2) {
            return 2;
        }
        if (imageMode == 4) {
            return 4;
        }
        if (imageMode == 3) {
            return 3;
        }
        if (imageMode == 16) {
            return 16;
        }
        if (imageMode == 5 || imageMode == 15 || imageMode == 166) {
            return 5;
        }
        if (isOnePointFive(feedObject)) {
            return 9;
        }
        return -1;
    }

    @Override
    public boolean isDownload() {
        return feedObject.getInteractionType() == 4;
    }

    @Override
    public void loadLabel(ImageView labelView, int platformWidth) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(1 == platformWidth ?
                    R.drawable.xm_label_csj_plus_round :
                    R.drawable.xm_label_csj_plus);
        }
    }

    @Override
    public String getTitle() {
        return CM.use(IStringUtils.class).longerString(feedObject.getTitle(), feedObject.getDescription());
    }

    @Override
    public String getDesc() {
        return CM.use(IStringUtils.class).shorterString(feedObject.getTitle(), feedObject.getDescription());
    }

    @Override
    public List<Image> getImageList() {
        // A null or empty SDK list becomes an immutable empty list, so callers never see null.
        List<TTImage> iImages = feedObject.getImageList();
        // 可能可以为空
        if (iImages == null || iImages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Image> images = new ArrayList<>(iImages.size());
        for (TTImage image : iImages) {
            // Each SDK image is copied into the layer's Image with its URL, width and height,
            // keeping the SDK's order.
            images.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
        }
        return images;
    }

    @Override
    public String getSource() {
        String source = feedObject.getSource();
        // An empty or null source falls back to the fixed label.
        return TextUtils.isEmpty(source) ? "网盟" : source;
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            bindDownloadListener();
        }
    }

    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            feedObject.setDownloadListener(downloadListener);
        }
    }

    @Override
    public View bindView(final View container, List<View> viewsForInteraction, List<View> clickViews, List<View> creativeViews, View footerLayoutId, IMaterialInteractionListener listener) {
        // Stored so the SDK callbacks below reach the caller through getInteractionListener.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        Pair<List<View>, List<View>> pair = splitClickViews(clickViews, creativeViews);
        // pair.first becomes the SDK's click view list and pair.second its creative view list;
        // both SDK click callbacks report the same onAdClick.
        feedObject.registerViewForInteraction((ViewGroup) container, viewsForInteraction, pair.first, pair.second, null, new TTNtObject.AdInteractionListener() {
            @Override
            public void onClicked(View view, TTNtObject ad) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(TTNtObject ad) {
                // Exposure is counted only when the SDK reports the ad as shown, not at bind time.
                increaseExposedCount();
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

        });
        return container;
    }

    // 根据配置划分点击视图
    private Pair<List<View>, List<View>> splitClickViews(List<View> clickViews, List<View> creativeViews) {
        // vb collects views for the SDK's click list and ve for its creative list. With
        // clickRegion "1" the click views join ve, otherwise vb; with creativeRegion "2" the
        // creative views join vb, otherwise ve. For example, clickRegion "1" and creativeRegion
        // null put every view in ve and leave vb empty.
        List<View> vb = new ArrayList<>();
        List<View> ve = new ArrayList<>();

        if ("1".equals(clickRegion)) {
            ve.addAll(clickViews);
        } else if ("2".equals(clickRegion)) {
            vb.addAll(clickViews);
        } else {
            vb.addAll(clickViews);
        }

        if ("1".equals(creativeRegion)) {
            ve.addAll(creativeViews);
        } else if ("2".equals(creativeRegion)) {
            vb.addAll(creativeViews);
        } else {
            ve.addAll(creativeViews);
        }

        return new Pair<>(vb, ve);
    }

    /**
     * Cached after the first getAdView call, so later binds reuse and move the same view.
     */
    public View adView;

    @Override
    public void bindMediaView(FJMediaView FJMediaView, MediaConfig mediaConfig, MediaBindOptions mediaBindOptions) {
        // Only type 5, which covers image modes 5, 15 and 166, embeds an SDK view; other types
        // return without touching the media view.
        if (getMaterialType() == 5) {
            if (adView == null) {
                adView = feedObject.getAdView();
            }
            if (adView == null) {
                return;
            }
            // A view can have only one parent, so it is detached from its previous container
            // before being added to this media view.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            FJMediaView.removeAllViews();
            FJMediaView.addView(adView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // 适配布局
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Reads the one-point-five flag from the media extra map. A null feed, no map or no key gives
     * false, and a value that cannot be cast to boolean throws inside the try and also ends as
     * false.
     */
    public static boolean isOnePointFive(TTVfObject feed)  {
        try {
            Map<String, Object> map =  feed == null ? null : feed.getMediaExtraInfo();
            if (map != null && map.containsKey("_tt_ad_type_onepointfive")) {
                return (boolean) map.get("_tt_ad_type_onepointfive");
            }
        }  catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
