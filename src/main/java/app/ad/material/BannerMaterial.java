/*
 * Adapts an AdMaterial to the mediation layer's banner material interface and can float a banner
 * view over an activity in its own window. Most getters read through to the wrapped material and
 * fall back to null, or -1 for the image mode, when it is absent. showInWindow reuses the
 * container stored for an activity in the shared static windowLayouts map while that container is
 * still reachable, or else creates, attaches and records a touch-tracking one, then puts the given
 * view into it. removeFromWindow empties and detaches that container and drops its entry. Touches
 * on the container feed setClickInfo, and BannerMaterialListener forwards ad events to a mediation
 * listener.
 */
package app.ad.material;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ad.api.AdMaterial;
import app.ad.api.InteractionListener;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.ClickInfo;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.view.TouchContainer;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BannerMaterial extends BaseMaterial implements IBannerMaterial {

    /**
     * Shared by every banner instance, holding one container per activity; values are
     * WeakReferences so the map does not keep containers alive, and a new key wrapping the
     * activity is built for each lookup, put and remove.
     */
    public static final Map<HashWeakReference<Activity>, WeakReference<FrameLayout>> windowLayouts = new HashMap<>();

    public AdMaterial material;

    /**
     * Resolved once per instance through the CM component lookup and used to turn the 6 dp padding
     * into pixels.
     */
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    public BannerMaterial(AdMaterial material) {
        this.material = material;
    }

    /**
     * Does nothing when no entry exists or its container was already collected, and in that case
     * the stale entry stays in the map; any exception is swallowed.
     */
    public void removeFromWindow(Activity activity) {
        try {
            final HashWeakReference<Activity> key = new HashWeakReference<>(activity);
            WeakReference<FrameLayout> ref = windowLayouts.get(key);
            if (ref != null) {
                FrameLayout fl = ref.get();
                if (fl != null) {
                    // Children are cleared before the window is detached, and the entry is removed
                    // only after removeView returns, so a failing removal leaves the entry in
                    // place.
                    fl.removeAllViews();
                    activity.getWindowManager().removeView(fl);
                    windowLayouts.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Window parameters, padding and background are applied only when a new container is created;
     * a later call for the same activity while its container is alive just swaps the child, so its
     * gravity, offsets and addPadding have no effect. A null view leaves the container as it is,
     * possibly empty, and exceptions are swallowed.
     */
    public void showInWindow(Activity activity, View view, final int gravity,
                             final int x, final int y, boolean addPadding) {
        try {
            WindowManager.LayoutParams param = new WindowManager.LayoutParams();
            param.width = WindowManager.LayoutParams.WRAP_CONTENT;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            param.gravity = gravity;
            // NOT_TOUCH_MODAL lets touches outside the banner reach the activity below, and
            // NOT_FOCUSABLE leaves key input and focus with the activity.
            param.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            param.format = PixelFormat.TRANSLUCENT;
            param.x = x;
            param.y = y;

            FrameLayout fl = null;
            final HashWeakReference<Activity> key = new HashWeakReference<>(activity);
            WeakReference<FrameLayout> ref = windowLayouts.get(key);
            if (ref != null) fl = ref.get();
            if (fl == null) {
                fl = new TouchContainer(activity);
                attachTouchTracker(fl);
                // With addPadding the 6 dp value, converted to pixels, pads all four sides and the
                // banner background is drawn; without it every side gets 0.
                final int padding = densityUtils.dp2px(activity, 6.0F);
                fl.setPadding(addPadding ? padding : 0, addPadding ? padding : 0,
                        addPadding ? padding : 0, addPadding ? padding : 0);
                if (addPadding) {
                    fl.setBackgroundResource(R.drawable.adv_banner_bg);
                }
                // The container is recorded only after addView succeeds, so a failed add leaves no
                // map entry.
                activity.getWindowManager().addView(fl, param);
                windowLayouts.put(new HashWeakReference<>(activity), new WeakReference<>(fl));
            }
            if (view != null) {
                // A view can have only one parent, so it is detached from its current one first;
                // the container then holds only this view.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) parent.removeView(view);
                fl.removeAllViews();
                fl.addView(view);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getAdvId() {
        return material != null ? material.getRequestId() : null;
    }

    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDescription() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return material != null ? material.getEndCardUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public int getImageMode() {
        return material != null ? material.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return material != null ? material.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return material != null ? material.getLandingUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    // Records the touch-down position as the click position of this material
    private void attachTouchTracker(FrameLayout fl) {
        if (!(fl instanceof TouchContainer)) return;
        ((TouchContainer) fl).setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
            @Override
            public void onTouchPos(View v, MotionEvent event) {
                // Each press replaces the click info with a fresh object that is handed over
                // before being filled, and the up position is set equal to the down position: a
                // press at (40.7, 12.2) in a 320 x 50 view records down and up both as (40, 12),
                // width 320, height 50.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final ClickInfo clickInfo = new ClickInfo();
                    setClickInfo(clickInfo);

                    final int width = v.getWidth();
                    final int height = v.getHeight();
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    clickInfo.setDownX(x);
                    clickInfo.setDownY(y);
                    clickInfo.setUpX(x);
                    clickInfo.setUpY(y);
                    clickInfo.setWidth(width);
                    clickInfo.setHeight(height);
                }
            }
        });
    }

    /**
     * Same detach-then-replace steps as showInWindow on a caller-supplied parent; a null view
     * leaves parent untouched, while a null parent throws after the view has been detached.
     */
    public void replaceChild(ViewGroup parent, View view) {
        if (view != null) {
            ViewGroup container = (ViewGroup) view.getParent();
            if (container != null) container.removeView(view);
            parent.removeAllViews();
            parent.addView(view);
        }
    }

    public void clearChildren(ViewGroup child) {
        if (child == null) {
            return;
        }
        child.removeAllViews();
    }

    /**
     * Each event is dropped when no mediation listener was given; onAdClose is reported as
     * onAdvClose, and onAdDestroy does nothing.
     */
    public static class BannerMaterialListener implements InteractionListener {

        public IMaterial material;
        public IMaterialInteractionListener materialInteractionListener;


        public BannerMaterialListener(IMaterial material,
                                      IMaterialInteractionListener materialInteractionListener) {
            this.material = material;
            this.materialInteractionListener = materialInteractionListener;
        }

        @Override
        public void onAdShow() {
            if (this.materialInteractionListener != null) this.materialInteractionListener.onAdShow();
        }

        @Override
        public void onAdClick() {
            if (this.materialInteractionListener != null) this.materialInteractionListener.onAdClick();
        }

        @Override
        public void onAdClose() {
            if (this.materialInteractionListener != null) this.materialInteractionListener.onAdvClose();
        }

        @Override
        public void onDislikeSelect() {
            if (this.materialInteractionListener != null) this.materialInteractionListener.onDislikeSelect();
        }

        @Override
        public void onAdDestroy() {

        }
    }
}
