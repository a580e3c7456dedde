/*
 * Adapts a loaded native feed ad to the shared EmbeddedMaterial contract. Title, description,
 * images and material type are taken from the SDK ad on each call. bindMediaView inserts the SDK
 * video view for video-style ads only. bindView resolves a live Activity, registers the caller's
 * views with a per-view interaction style, and relays clicks and shows to the installed
 * interaction listener. For download ads, registerDownloadListener installs one SDK download
 * listener from DownloadListenerFactory; its events set the downloading flag, which makes clicks
 * during a download show a toast.
 */
package ad.kuaishou.material;

import app.ad.api.InteractionListener;
import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流嵌入式物料
 */
public class NativeAdMaterial extends EmbeddedMaterial {

    public KsNativeAd nativeAd;
    /**
     * Cached video view, created on the first bindMediaView for a video-style ad and moved between
     * media views after that.
     */
    public View videoView;
    /**
     * Written by the download listener that DownloadListenerFactory builds and read by the click
     * handler in bindView.
     */
    public boolean downloading = false;
    public IToastUtils toastUtils = CM.use(IToastUtils.class);
    /**
     * Non-null once registerDownloadListener has run for a download ad; it is created only once
     * per material.
     */
    public KsAppDownloadListener downloadListener;
    /**
     * Weak reference to the Activity used by the latest successful bindView; it stays null if no
     * live Activity is found.
     */
    public HashWeakReference<Activity> activityRef = null;

    public String adType;
    public String clickType;

    public NativeAdMaterial(KsNativeAd nativeAd, String adType, String clickType) {
        super(KsNativeAdConverter.convert(nativeAd));
        this.nativeAd = nativeAd;
        this.adType = adType;
        this.clickType = clickType;
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions bindOptions) {
        // Only SDK material type 1 gets a video view; for other types the media view is left as it
        // was.
        if (nativeAd.getMaterialType() == 1) {
            Context context = mediaView.getContext();
            if (videoView == null) {
                videoView = nativeAd.getVideoView(context, null);
            }
            final View videoView = this.videoView;
            if (videoView == null) {
                return;
            }
            // An Android view can have only one parent, so the cached view is removed from any
            // earlier media view first.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(this.videoView);
            }
            mediaView.removeAllViews();
            // The video view fills the media view's width but takes its own height, unlike the
            // draw ad's full-size binding.
            mediaView.addView(this.videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public List<Image> getImageList() {
        List<KsImage> list = nativeAd.getImageList();
        if (list == null || list.isEmpty()) {
            // A missing or empty SDK list gives an empty list, never null.
            return Collections.emptyList();
        }
        List<Image> images = new ArrayList<>(list.size());
        for (KsImage image : list) {
            // Each SDK image becomes an Image with its URL, width and height.
            images.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
        }
        return images;
    }

    /**
     * Static access to the instance's toast helper, used by the click callback through
     * NativeAdMaterial.this.
     */
    public static IToastUtils getToastUtils(NativeAdMaterial material) {
        return material.toastUtils;
    }

    @Override
    public int getMaterialType() {
        // Maps SDK material types to shared types: 1 becomes 5, 2 becomes 3, 3 becomes 4, and any
        // other value gives -1, for example 2 returns 3.
        int type = -1;
        int style = nativeAd.getMaterialType();
        if (style == 1) {
            type = 5;
        } else if (style == 2) {
            type = 3;
        } else if (style == 3) {
            type = 4;
        }
        return type;
    }

    @Override
    public String getSource() {
        String source = nativeAd.getAdSource();
        if (TextUtils.isEmpty(source)) {
            // A fixed default name is used when the SDK reports a null or empty source.
            source = "快手";
        }
        return source;
    }

    @Override
    public String getTitle() {
        // The candidate title is the app name when it is not empty, else the description; when it
        // is empty, both arguments below are the description.
        String description = nativeAd.getAdDescription();
        String title = description;
        String appTitle = nativeAd.getAppName();
        if (!TextUtils.isEmpty(appTitle)) {
            title = appTitle;
        }
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        // The same two strings are passed to shorterString in getDesc, so title and description
        // come from one pair of candidates.
        String result = stringUtils.longerString(title, description);
        return result;
    }

    @Override
    public String getDesc() {
        String description = nativeAd.getAdDescription();
        String desc = description;
        String appTitle = nativeAd.getAppName();
        if (!TextUtils.isEmpty(appTitle)) {
            // Same candidate choice as getTitle, so the app name is used first.
            desc = appTitle;
        }
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        String result = stringUtils.shorterString(desc, description);
        return result;
    }

    @Override
    public boolean isDownload() {
        int type = nativeAd.getInteractionType();
        // Only SDK interaction type 1 counts as a download ad.
        if (type == 1) {
            return true;
        }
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
        nativeAd.setBidEcpm(ecpm);
        setFirstEcpm(ecpm);
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // For non-download ads the listener is neither stored nor linked to the SDK.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            // Calling this again adds the listener through super but keeps the SDK listener
            // created the first time.
            bindDownloadListener();
        }
    }

    private Map<View, Integer> buildViewTypeMap(List<View> creativeViews, List<View> viewContainer) {
        // Creative views get the ad style and container views get the click style; a view in both
        // lists keeps the click style because the second loop overwrites it.
        Map<View, Integer> interactionViews = new HashMap<>(creativeViews.size() + viewContainer.size());
        // Any value other than "1" selects style 2
        int adStyle = "1".equals(adType) ? 1 : 2;
        // clickType "2" gives 2; "1", null or any other value gives 1, so clickType "3" yields 1.
        int clickStyle = "1".equals(clickType) ? 1 : "2".equals(clickType) ? 2 : 1;
        for (View view : creativeViews) {
            interactionViews.put(view, adStyle);
        }
        for (View view : viewContainer) {
            interactionViews.put(view, clickStyle);
        }
        return interactionViews;
    }

    @Override
    public String getECPMLevel() {
        final int ecpm = nativeAd.getECPM();
        return "" + ecpm;
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> viewContainer, View closeView, IMaterialInteractionListener listener) {
        Context context = container.getContext();
        // The container's own context is used when it is an Activity; otherwise the top Activity
        // is used instead.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
            activity = observable.topActivity();
            if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                // With no live Activity, the ad is not registered and no interaction listener is
                // set, so no clicks or shows are reported for this bind.
                return container;
            }
        }
        activityRef = new HashWeakReference<>(activity);
        // The wrapper is installed before registration so SDK callbacks find it through
        // getInteractionListener.
        EmbeddedMaterialListener interactionListener = new EmbeddedMaterialListener(this, listener);
        setInteractionListener(interactionListener);
        nativeAd.registerViewForInteraction(activity, (ViewGroup) container, buildViewTypeMap(creativeViews, viewContainer), new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                // While a download is in progress, a click also shows a short toast using the
                // application context from CoreShadow.
                if (downloading) {
                    Context context = CoreShadow.getInstance().getContext();
                    getToastUtils(NativeAdMaterial.this).showToast(context, "应用正在下载中...", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // Exposure is counted when the SDK reports the ad shown, not at bind time as the
                // draw material does.
                increaseExposedCount();
                InteractionListener interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }
            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        return container;
    }

    private void bindDownloadListener() {
        if (downloadListener == null) {
            // The listener holds this material, so its status updates and downloading flag land on
            // this object.
            downloadListener = DownloadListenerFactory.createDownloadListener(this);
            nativeAd.setDownloadListener(downloadListener);
        }
    }
}
