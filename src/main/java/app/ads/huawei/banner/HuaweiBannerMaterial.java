package app.ads.huawei.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.lang.ref.WeakReference;

import app.ad.material.BannerMaterial;
import app.ads.huawei.HuaweiAdInfo;

/**
 * A loaded Huawei banner, shown in a window over the activity or in a container; the loader's
 * SDK listener forwards its events here.
 */
public class HuaweiBannerMaterial extends BannerMaterial {

    public PPSBannerView bannerView;
    public WeakReference<Activity> activityRef;

    public HuaweiBannerMaterial(PPSBannerView bannerView) {
        super(new HuaweiAdInfo());
        this.bannerView = bannerView;
    }

    @Override
    public void show(Activity activity, int gravity, int x, int y, boolean addPadding, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        showInWindow(activity, bannerView, gravity, x, y, addPadding);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();
        replaceChild(container, bannerView);
    }

    @Override
    public void dismiss() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            removeFromWindow(activity);
        } else if (bannerView.getParent() != null) {
            clearChildren((ViewGroup) bannerView.getParent());
        }
        getInteractionListener().onAdClose();
    }

    public void onShown() {
        resetNeedShowReported();
        getInteractionListener().onAdShow();
    }

    public void onClicked() {
        getInteractionListener().onAdClick();
    }
}
