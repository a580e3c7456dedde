package app.ad.csj.material;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.ad.api.InteractionListener;
import app.ad.material.EmbeddedMaterial;
import app.sdkinfo.MediationUtils;

/**
 * Native stream material wrapping one TTVfObject. Title, images, pricing and click handling are
 * all read from, or forwarded to, that object.
 */
public class CsjNativeMaterial extends EmbeddedMaterial {

    public TTVfObject vfObject;
    public View adView;
    public TTAppDownloadListener _downloadListener;

    public CsjNativeMaterial(TTVfObject vfObject) {
        super(NativeMaterialParser.create(vfObject));
        this.vfObject = vfObject;
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    /**
     * Passes image modes 2, 3, 4 and 16 through unchanged and folds 15 into 5. Every other mode,
     * including -1, maps to -1.
     */
    @Override
    public int getMaterialType() {
        int mode = vfObject.getImageMode();
        if (mode == -1) {
            return -1;

        } else if (mode == 2) {
            return 2;

        } else if (mode == 4) {
            return 4;

        } else if (mode == 3) {
            return 3;

        } else if (mode == 16) {
            return 16;

        } else if (mode == 5 || mode == 15) {
            return 5;
        }

        return -1;
    }

    /**
     * Title and description are compared, and getDesc returns the shorter of the two while
     * getTitle returns the longer.
     */
    @Override
    public String getDesc() {
        String title = vfObject.getTitle();
        String desc = vfObject.getDescription();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public String getTitle() {
        String title = vfObject.getTitle();
        String desc = vfObject.getDescription();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public List<Image> getImageList() {
        List<TTImage> images = vfObject.getImageList();
        if (images == null || images.isEmpty()) {
            return Collections.emptyList();
        }
        List<Image> list = new ArrayList<>(images.size());
        for (TTImage image : images) {
            list.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
        }
        return list;
    }

    @Override
    public boolean isDownload() {
        return vfObject.getInteractionType() == 4;
    }

    @Override
    public String getSource() {
        // An empty or null source falls back to a fixed default label.
        String source = vfObject.getSource();
        return TextUtils.isEmpty(source) ? "\u7f51\u76df" : source;
    }

    @Override
    public void loadLabel(ImageView iv, int strategy) {
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(1 == strategy ? R.drawable.xm_label_csj_plus_round : R.drawable.xm_label_csj_plus);
        }
    }

    /**
     * The first ecpm is recorded locally before the SDK is told of the win.
     */
    @Override
    public void winNotificationWrapper(int winEcpm, int secondEcpm) {
        setFirstEcpm(winEcpm);
        vfObject.win((double) winEcpm);
    }

    @Override
    public String lossNotificationWrapper(int winEcpm, int secondEcpm, String advSource) {
        // Reason, scaled price and platform code are all derived from the winning ecpm. The
        // returned string is "null" when the reason is null, because string concatenation never
        // yields null.
        String reason = MediationUtils.bidStatusCode(winEcpm);
        Double ecpm = MediationUtils.scalePrice(winEcpm, secondEcpm);
        String winPlatform = MediationUtils.shortPlatformCode(winEcpm, advSource);
        vfObject.loss(ecpm, reason, winPlatform);
        return reason + "";
    }

    @Override
    public String getECPMLevel() {
        // Returns null only when the extra-info map is absent. A missing "price" key yields the
        // string "null".
        Map info = vfObject.getMediaExtraInfo();
        return info != null ? info.get("price") + "" : null;
    }

    /**
     * clickableViews must be mutable, because the SDK's own ad view is appended to it when
     * present. container must be a ViewGroup, since it is cast before registration.
     */
    @Override
    public View bindView(View container, List<View> clickableViews, List<View> creativeViews, List<View> splitClickViews, View closeView, IMaterialInteractionListener listener) {
        EmbeddedMaterialListener materialListener = new EmbeddedMaterialListener(this, listener);
        setInteractionListener(materialListener);
        View imageView = vfObject.getAdView();
        if (imageView != null) {
            clickableViews.add(imageView);
        }
        // The interaction listener is fetched again on every event rather than captured here.
        vfObject.registerViewForInteraction((ViewGroup) container, clickableViews, creativeViews, splitClickViews, null, new TTNtObject.AdInteractionListener() {
            @Override
            public void onClicked(View view, TTNtObject fancyAd) {
                InteractionListener clickListener = getInteractionListener();
                if (clickListener != null) {
                    clickListener.onAdClick();
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject fancyAd) {
                InteractionListener clickListener = getInteractionListener();
                if (clickListener != null) {
                    clickListener.onAdClick();
                }
            }

            @Override
            public void onShow(TTNtObject fancyAd) {
                // Exposure is counted even when no interaction listener is set.
                increaseExposedCount();
                InteractionListener clickListener = getInteractionListener();
                if (clickListener != null) {
                    clickListener.onAdShow();
                }
            }
        });

        return container;
    }

    @Override
    public void bindMediaView(FJMediaView container, MediaConfig mediaConfig, MediaBindOptions options) {
        // Only material type 5 (image modes 5 and 15) binds a media view, and other types leave
        // the container untouched. The SDK view is fetched once and cached in adView.
        if (getMaterialType() == 5) {
            if (adView == null) {
                adView = vfObject.getAdView();
            }
            if (adView == null) {
                return;
            }
            // 如果已经有父布局，需要从父布局中移除adView, 否则添加到其他容器时会引发crash
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }

            // Clearing the container first keeps the ad view as its only child when binding is
            // repeated.
            container.removeAllViews();
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        // Non-download ads ignore registration entirely, so their listeners are never stored.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);

            bindDownloadListener();
        }
    }

    /**
     * Attaches at most one SDK download listener per material. That listener reads the material's
     * listener set on every event, so later registrations need no new SDK listener.
     */
    private void bindDownloadListener() {
        if (_downloadListener == null) {
            _downloadListener = CsjDownloadListenerFactory.createDownloadListener(this);
            vfObject.setDownloadListener(_downloadListener);
        }
    }

}
