/*
 * Wraps one GDT unified native ad for the app's own layout. The constructor parses the ad data
 * into the base material, and the getters read texts and price from the ad data. bindView places
 * the app's views inside the SDK's ad container and relays its exposure and click events to the
 * interaction listener. The win and loss methods pass bidding results back to the ad data.
 */
package adapter.gdt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.ad.api.InteractionListener;
import app.ad.material.EmbeddedMaterial;
import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

/**
 * GDT self-rendered feed ad: the app's views bound to one NativeUnifiedADData.
 */
public class FeedMaterial extends EmbeddedMaterial {

    /**
     * This is the SDK ad that every getter and bindView read; it is set once in the constructor.
     */
    public NativeUnifiedADData adData;

    public FeedMaterial(NativeUnifiedADData adData) {
        // The base material keeps the parsed info, which getImageList later reads as a GdtAdInfo.
        super(NativeUnifiedParser.parseNativeData(adData));
        this.adData = adData;
    }

    @Override
    public String getPlatform() {
        return "gdtsdk";
    }

    @Override
    public String getSource() {
        return "广点通";
    }

    /**
     * 1 image, 2 video; -1 for a pattern the app cannot show.
     */
    @Override
    public int getMaterialType() {
        return NativeUnifiedParser.mapPatternType(adData.getAdPatternType());
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    /**
     * From the parsed image list (a JSON array of urls).
     */
    @Override
    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        try {
            // A null or non-JSON image list, or an info that is not a GdtAdInfo, ends in the catch
            // with an empty list.
            JSONArray urls = new JSONArray(((GdtAdInfo) material).imageList);
            for (int i = 0; i < urls.length(); i++) {
                images.add(new Image(urls.optString(i)));
            }
        } catch (Exception e) {
            // no images
        }
        return images;
    }

    @Override
    public String getECPMLevel() {
        // A positive exact ECPM wins over the level: 150 gives "150", while 0 falls back to
        // getECPMLevel.
        return adData.getECPM() > 0 ? (adData.getECPM() + "") : adData.getECPMLevel();
    }

    @Override
    public void winNotificationWrapper(int winECPM, int lossECPM) {
        // Only the winning price is sent to the SDK.
        adData.sendWinNotification(winECPM);
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winECPM, String adnId) {
        adData.sendLossNotification(winECPM,
                MediationUtils.normalizeType(lossReason), adnId);
        // The SDK receives the normalized reason, but the method returns the raw reason as text;
        // for example, 4 gives "4".
        return "" + lossReason;
    }

    @Override
    public void loadLabel(ImageView imageView, int style) {
        if (imageView != null) {
            // The ad label image is hidden for this network.
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The SDK reports only for views inside its NativeAdContainer, so the container's views are
     * moved into one unless it is one.
     */
    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> adLogoViews,
                         View closeButton, IMaterialInteractionListener listener) {
        setInteractionListener(new EmbeddedMaterialListener(this, listener));
        NativeAdContainer adContainer;
        if (container instanceof NativeAdContainer) {
            adContainer = (NativeAdContainer) container;
        } else {
            // A container that is not a NativeAdContainer must be a ViewGroup, or this cast
            // throws.
            ViewGroup group = (ViewGroup) container;
            adContainer = new NativeAdContainer(container.getContext());
            while (group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                // Each child is removed before it is re-added, because an Android view can have
                // only one parent. Taking index 0 each time keeps the children in their order.
                group.removeViewAt(0);
                adContainer.addView(child);
            }
            // The new container fills the old one's width (-1) and wraps its content in height
            // (-2).
            group.addView(adContainer, new ViewGroup.LayoutParams(-1, -2));
        }
        // Click views and creative views are registered together as clickable. The logo views and
        // the close button are not passed to the SDK.
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The exposure count rises before the listener hears of the show.
                increaseExposedCount();
                InteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                InteractionListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClick();
                }
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        adData.bindAdToView(container.getContext(), adContainer, null, views);
        // Returns the container the caller passed in, which now holds the ad container when one
        // was added.
        return container;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaConfig mediaConfig, MediaBindOptions mediaBindOptions) {
    }
}
