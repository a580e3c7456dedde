/*
 * Wraps a GDT UnifiedBannerView as a BannerMaterial whose ad info the constructor builds from the
 * view. show places the view either in a window over an activity or inside a given ViewGroup, and
 * dismiss takes it out again and destroys it. Show, click and close events from the source's
 * listener come in through the notify methods and go to the interaction listener set by show.
 * Bidding results are passed back to the view as win and loss notifications.
 */
package adapter.gdt;

import app.ad.api.InteractionListener;
import app.ad.material.BannerMaterial;
import app.sdkinfo.MediationUtils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;

public class GdtBannerAd extends BannerMaterial {
    public UnifiedBannerView bannerView;
    /**
     * Set only by the activity form of show; dismiss uses it being non-null to choose removal from
     * the window over clearing the view's parent.
     */
    public WeakReference<Activity> activityRef;

    public GdtBannerAd(UnifiedBannerView fnBannerad) {
        super(UnifiedBannerAdParser.parseUnifiedBannerView(fnBannerad));
        this.bannerView = fnBannerad;
    }

    public void notifyShow() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            // resetNeedShowReported runs before onAdShow on every exposure that reaches a
            // listener.
            resetNeedShowReported();
            interactionListener.onAdShow();
        }
    }

    public void notifyClose() {
        // dismiss() reports onAdClose to the listener.
        dismiss();
    }

    public void notifyClick() {
        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void dismiss() {
        // Removal errors are swallowed so that destroy and onAdClose below still run.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                // A finished or destroyed activity is skipped, but the view is still destroyed.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    removeFromWindow(activity);
                }
            } else {
                // Here the view was placed by the ViewGroup form of show, or not at all; every
                // child of its parent is removed, not just the banner.
                ViewParent parentView = bannerView.getParent();
                if (parentView != null) {
                    clearChildren((ViewGroup) parentView);
                }
            }
        } catch (Exception e) {
        }
        bannerView.destroy();

        InteractionListener interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }

    }

    @Override
    public String getECPMLevel() {
        // A positive eCPM is returned as its decimal string, for example 150 gives "150"; zero or
        // less falls back to the SDK's level string.
        if (bannerView.getECPM() > 0) {
            return bannerView.getECPM() + "";
        }
        return bannerView.getECPMLevel();
    }

    @Override
    public void winNotificationWrapper(int gdtPrice, int priceLevel) {
        // Only gdtPrice is reported; priceLevel is not sent.
        bannerView.sendWinNotification(gdtPrice);
    }

    @Override
    public String lossNotificationWrapper(int lossReason, int winnerPrice, String winnerAdnId) {
        // 竞价失败，上报相关的信息
        int reasonCode = MediationUtils.normalizeType(lossReason);
        // The given winning price is sent; the incoming loss reason is
        // returned as text, for example 3 gives "3".
        bannerView.sendLossNotification(winnerPrice,
                reasonCode, "");
        return lossReason + "";
    }

    @Override
    public void show(Activity activity, int width, int height, int bottom, boolean center,
                     IMaterialInteractionListener interactionListener) {
        // Each show wraps the caller's listener together with this material, and the notify
        // methods report through that wrapper.
        setInteractionListener(new BannerMaterialListener(GdtBannerAd.this,
                interactionListener));
        // Counted once per show call, in either form.
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        showInWindow(activity, bannerView, width, height, bottom, center);
    }

    @Override
    public void show(ViewGroup decorView,
                     IMaterialInteractionListener interactionListener) {
        setInteractionListener(new BannerMaterialListener(GdtBannerAd.this,
                interactionListener));
        increaseExposedCount();
        // replaceChild puts the banner into decorView; activityRef keeps whatever value it already
        // had.
        replaceChild(decorView, bannerView);
    }

}
