/*
 * Presents a group of several ad objects as one embedded material of type 7. The group's first
 * object supplies the parsed material data, the source, download behaviour, price and win or loss
 * reports. bindView hands every object to a TTFeedOnePointFiveView built with the request's slot
 * and maximum count. Clicks and impressions in that view go back through the interaction listener
 * set in bindView, and a click also records the clicked ad's parsed data on this material.
 */
package embedded.vfmaterial.item;

import app.ad.api.AdMaterial;
import app.ad.api.InteractionListener;
import app.ad.csj.material.CsjDownloadListenerFactory;
import app.ad.csj.material.NativeMaterialParser;
import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.onepointfive.TTFeedOnePointFiveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VfFeedMaterial extends EmbeddedMaterial {

    public TTVfObject sourceAd;
    public TTAppDownloadListener downloadListener;
    public VfObjectGroup group;
    public List<TTVfObject> objects;
    public String requestId;
    public String appId;
    public VfSlot slot;
    /**
     * Taken from the request's maxCount and passed to the group view when binding.
     */
    public final int adCount;

    public VfFeedMaterial(VfObjectGroup group, RequestContext requestContext, String reportToken, VfSlot slot) {
        // The group must hold at least one object, because its first one is parsed here and kept
        // as sourceAd.
        super(NativeMaterialParser.create(group.objects.get(0)));
        this.group = group;
        this.sourceAd = group.objects.get(0);
        this.objects = group.objects;
        this.requestId = requestContext.requestId;
        this.adCount = requestContext.maxCount;
        this.appId = reportToken;
        this.slot = slot;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public void bindMediaView(FJMediaView fjVideoView, MediaConfig mediaConfig, MediaBindOptions mediaBindOptions) {

    }

    @Override
    public View bindView(final View adContainer, List<View> clickableViews, List<View> creativeViews,
                         List<View> otherClosableViews, View closeView, IMaterialInteractionListener listener) {
        // adContainer must be a ViewGroup; the group view is appended to it with full width and
        // wrapped height.
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        ViewGroup container = (ViewGroup) adContainer;
        TTFeedOnePointFiveView fjGroupView = new TTFeedOnePointFiveView(adContainer.getContext(), slot, adCount);
        fjGroupView.setAdInteractionListener(new TTNtObject.AdInteractionListener() {
            @Override
            public void onClicked(View view, TTNtObject ad) {
                // Both kinds of click call the same onAdClick after recording which ad was
                // clicked.
                InteractionListener listener = getInteractionListener();
                reportClick(VfFeedMaterial.this, NativeMaterialParser.create(ad));
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {
                InteractionListener listener = getInteractionListener();
                reportCreativeClick(VfFeedMaterial.this, NativeMaterialParser.create(ad));
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(TTNtObject ad) {
                // The exposed count rises before the listener is told, whether or not a listener
                // is set.
                increaseExposedCount();
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });

        fjGroupView.setData(group, objects);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(fjGroupView, params);
        return adContainer;
    }

    /**
     * Both report methods only pass the clicked ad's parsed material to setMaterial on the given
     * instance.
     */
    public static void reportCreativeClick(VfFeedMaterial VfFeedMaterial, AdMaterial adMaterial) {
        VfFeedMaterial.setMaterial(adMaterial);
    }

    public static void reportClick(VfFeedMaterial VfFeedMaterial, AdMaterial adMaterial) {
        VfFeedMaterial.setMaterial(adMaterial);
    }

    @Override
    public List<Image> getImageList() {
        // Returns null when the material has no image URL, otherwise a one-element list.
        String imgStr = material.getImageUrl();
        List<Image> imageList = null;
        if (TextUtils.isEmpty(imgStr)) {
            return imageList;
        }
        Image image = new Image(imgStr);
        imageList = new ArrayList<>();
        imageList.add(image);

        return imageList;
    }

    @Override
    public String getSource() {
        String source = sourceAd.getSource();
        // An empty source from the SDK falls back to a fixed default label.
        if (TextUtils.isEmpty(source)) {
            source = "网盟";
        }

        return source;
    }

    @Override
    public boolean isDownload() {
        // True only when the source ad's interaction type equals 4; registerDownloadListener
        // relies on this.
        return sourceAd.getInteractionType() == 4;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = sourceAd.getMediaExtraInfo();
        String p = null;
        if (mediaExtraInfo != null) {
            // Concatenation turns the price into text, so 120 becomes "120" and a missing key
            // gives "null"; a null map returns null.
            p = mediaExtraInfo.get("price") + "";
        }
        return p;
    }

    @Override
    public void loadLabel(ImageView labelView, int groupId) {
        if (labelView == null) {
            return;
        }
        labelView.setVisibility(View.VISIBLE);
        // Group id 1 selects the round label drawable, and any other value selects the plain one.
        labelView.setImageResource(1 == groupId ? R.drawable.xm_label_csj_plus_round : R.drawable.xm_label_csj_plus);
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public String lossNotificationWrapper(int winECPM, int losECPM, String adnId) {
        // The MediationUtils results go straight into the source ad's loss report, and the status
        // code is also returned as text.
        String code = MediationUtils.bidStatusCode(winECPM);
        Double loss = MediationUtils.scalePrice(winECPM, losECPM);
        String winAdnId = MediationUtils.shortPlatformCode(winECPM, adnId);
        sourceAd.loss(loss, code, winAdnId);
        return code + "";
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        // Listeners are registered only for download ads; for other ads the call does nothing.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            ensureDownloadListener();
        }
    }

    @Override
    public void winNotificationWrapper(int winECPM, int losECPM) {
        // The winning price is stored as the first eCPM and reported to the source ad as a double.
        setFirstEcpm(winECPM);
        sourceAd.win((double) winECPM);
    }

    private void ensureDownloadListener() {
        // The SDK download listener is created and attached only once, and later calls reuse it.
        if (downloadListener == null) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            sourceAd.setDownloadListener(downloadListener);
        }
    }

}
