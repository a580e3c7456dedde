/*
 * Adapts one express draw object to the DrawVideoMaterial contract used by the mediation layer.
 * Metadata comes from ExpressMaterialFactory at construction, and the title and description are
 * reordered so the longer text is the title. bindView attaches click and show callbacks and
 * renders the object. bindMediaView separately moves the SDK's express view into the supplied
 * media view. Download listeners are attached only for download-type ads, and at most once per
 * material.
 */
package app.ad.csj.material;

import app.ad.material.DrawVideoMaterial;
import app.ad.material.EmbeddedMaterial;
import app.ad.api.InteractionListener;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.List;
import java.util.Map;

/**
 * 穿山甲Draw模板广告接口
 */
public class ExpressDrawMaterial extends DrawVideoMaterial {

    public TTNtExpressObject expressObject; // 1个广告对应1个该对象
    /**
     * Created lazily by bindDownloadListener; once it is non-null, the SDK already holds it.
     */
    public TTAppDownloadListener downloadListener;
    /**
     * Cached after the first fetch in bindMediaView, so later binds move this same view.
     */
    public View expressView;


    public ExpressDrawMaterial(TTNtExpressObject expressObject) {
        super(ExpressMaterialFactory.create(expressObject));
        this.expressObject = expressObject;
    }

    @Override
    public String lossNotificationWrapper(final int reason, int winBidPrice, String winType) {
        String bidFail = MediationUtils.bidStatusCode(reason);
        Double winBid = MediationUtils.scalePrice(reason,winBidPrice);
        String adn = MediationUtils.shortPlatformCode(reason,winType);
        expressObject.loss(winBid,bidFail, adn);
        return "" + bidFail;
    }

    @Override
    public void winNotificationWrapper(int ecpm, int secBidP) {
        this.setFirstEcpm(ecpm);
        expressObject.win((double) ecpm);
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> map = expressObject.getMediaExtraInfo();
        return map != null ? "" + map.get("price") : null;
    }

    @Override
    public int getMaterialType() {
        // Always 15, independent of the image mode the express object reports.
        return 15;
    }

    @Override
    public boolean isDownload() {
        // Only interaction type 4 counts as a download ad, and registerDownloadListener depends on
        // this check.
        return expressObject.getInteractionType() == 4;
    }

    @Override
    public void loadLabel(ImageView labelView, int platformWidth) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            // A platformWidth of 1 selects the rounded label; any other value selects the plain
            // one.
            labelView.setImageResource(1 == platformWidth ?
                    R.drawable.xm_label_csj_plus_round :
                    R.drawable.xm_label_csj_plus);
        }
    }

    @Override
    public List<Image> getImageList() {
        // Draw ads expose no image list, so callers get null here rather than an empty list.
        return null;
    }

    @Override
    public String getSource() {
        return "网盟";
    }

    @Override
    public String getTitle() {
        // The longer of the factory's title and description becomes the title and the shorter
        // becomes the description; for example, a 4-character title and a 20-character description
        // swap places.
        return CM.use(IStringUtils.class).longerString(super.getTitle(), super.getDesc());
    }

    @Override
    public String getDesc() {
        return CM.use(IStringUtils.class).shorterString(super.getTitle(), super.getDesc());
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        // Non-download ads ignore the request entirely, so neither the base class nor the SDK
        // receives the listener.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            bindDownloadListener();
        }
    }

    private void bindDownloadListener() {
        // The null check keeps a single SDK download listener across repeated registrations, while
        // the base class still receives each DownloadListener passed in.
        if (downloadListener == null) {
            downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            expressObject.setDownloadListener(downloadListener);
        }
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> otherViewIds, View footerLayoutId, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterial.EmbeddedMaterialListener(this, listener));
        // Unlike FeedAdMaterial, exposure is counted at bind time rather than when the SDK reports
        // a show.
        increaseExposedCount();
        // 绑定广告关键事件的回调
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onRenderFail(View view, String msg, int i) {

            }

            @Override
            public void onClicked(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        // Binding only renders; the returned container is the one passed in, and the express view
        // itself is placed by bindMediaView.
        expressObject.render();
        return container;
    }

    @Override
    public void bindMediaView(FJMediaView view, MediaConfig mediaConfig, MediaBindOptions options) {
        // Media binding happens only when the SDK reports image mode 15; any other mode leaves the
        // media view untouched.
        if (expressObject.getImageMode() == 15) {
            if (expressView == null) {
                expressView = expressObject.getExpressNtView();
            }
            if (expressView == null) {
                return;
            }
            // An Android view can have only one parent, so the cached view is detached from any
            // earlier container first; rebinding to a second media view moves it instead of
            // failing in addView.
            ViewGroup parent = (ViewGroup) expressView.getParent();
            if (parent != null) {
                parent.removeView(expressView);
            }
            view.removeAllViews();
            view.addView(expressView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // 适配布局
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
