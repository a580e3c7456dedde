/*
 * Loads one splash ad into a given container. load picks an image size from the request context or
 * the screen, builds a slot, and requests a splash ad with 3000 as the timeout argument. The
 * loaded ad is wrapped in ToutiaoSplashMaterial and handed to the callback together with the
 * container.
 */
package app.ad.csj.material;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.MainThread;

import app.ad.api.AdMaterial;
import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.IDensityUtils;

public class ToutiaoSplashLoader implements SplashLoader {

    /**
     * This does nothing, so a started request is not stopped.
     */
    @MainThread
    @Override
    public void cancel() {
    }

    @Override
    public void load(Activity activity, final RequestContext context, final ViewGroup container, final SplashCallback callback) {
        // The manager gets the application context, not the activity itself.
        final TTVfNative mVfNative = TTVfSdk.getVfManager().createVfNative(activity.getApplicationContext());

        int imageWidth;
        int imageHeight;
        // Both context values must be positive to be used as width and height in pixels. Otherwise
        // the screen width is used and the height is 1.5 times it, e.g. 1080 wide gives 1620 high.
        if (context.clickCount > 0 && context.maxCount > 0) {
            imageWidth = context.clickCount;
            imageHeight = context.maxCount;
        } else {
            final DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            imageWidth = dm.widthPixels;
            imageHeight = (int) (imageWidth * 1.5f);
        }
        // The express view size is the same box converted from pixels to dp.
        float displayWidth = CM.use(IDensityUtils.class).px2dp(activity, imageWidth);
        float displayHeight = CM.use(IDensityUtils.class).px2dp(activity, imageHeight);

        VfSlot slot;
        // The same flag rule as the native loader applies: load sequence and prime rit are set
        // only for non-preload requests with KEY_ADV_DROP_OPEN set.
        if (!context.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false)) {
            slot = new VfSlot.Builder()
                    .setCodeId(context.pageType)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setAdloadSeq(context.priority)
                    .setPrimeRit(context.sourceChannel)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setExpressViewAcceptedSize(displayWidth, displayHeight)
                    .build();
        } else {
            slot = new VfSlot.Builder()
                    .setCodeId(context.pageType)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setExpressViewAcceptedSize(displayWidth, displayHeight)
                    .build();
        }

        mVfNative.loadSphVs(slot, new TTVfNative.SphVfListener() {

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSphVsLoad(TTSphObject ad) {
                // With no callback, the loaded ad is dropped without building a material.
                if (callback != null) {
                    AdMaterial material = CsjAdInfoFactory.create(ad);
                    SplashMaterial sm = new ToutiaoSplashMaterial(ad, material, callback);
                    callback.onLoaded(container, sm);
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    // A timeout is reported as error -3.
                    callback.onError(-3, "timeout");
                }
            }
        }, 3000);

    }
}
