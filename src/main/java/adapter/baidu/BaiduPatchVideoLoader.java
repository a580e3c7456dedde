/*
 * Requests one Baidu patch video ad sized to the top activity and returns it as a
 * BaiduPatchVideoMaterial. load builds a full-width 16:9 RelativeLayout, creates the
 * PatchVideoNative bound to that layout and starts the request; the SDK listener then reports
 * success or failure through the LoadCallback. A PatchVideoState shared by load and the listener
 * carries the native ad into onAdLoad, and carries the created material into the later show and
 * click events, which are forwarded to it. With no live activity, load fails at once without
 * contacting the SDK.
 */
package adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduPatchVideoLoader implements MaterialLoader<BaiduPatchVideoMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<BaiduPatchVideoMaterial> loadCallback) {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // Fails with code -1 when there is no live top activity, because both the layout and the
        // ad object need one; nothing is requested in that case.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (loadCallback != null) {
                loadCallback.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        final RelativeLayout layout = new RelativeLayout(activity);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        // The width comes from the default display, so the ad spans the full screen width in
        // pixels.
        int width = metrics.widthPixels;
        // 16:9 video area
        int height = width * 9 / 16;
        // On a screen 1080 pixels wide, the height is 1080 * 9 / 16 = 607 after integer division.
        // The same size is sent in the request parameters below.
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Filled in after the listener exists. patchVideo is set before requestAd, so onAdLoad can
        // read it. material is set in onAdLoad, so later show and click events can reach it.
        PatchVideoState state = new PatchVideoState();

        PatchVideoNative.IPatchVideoNativeListener listener = new PatchVideoNative.IPatchVideoNativeListener() {

            @Override
            public void onAdLoad(String s) {
                // Wraps the loaded ad and the layout holding its view in a single material and
                // reports a one-element list.
                BaiduPatchVideoMaterial material = newMaterial(requestContext, state.patchVideo, layout);
                state.material = material;
                List<BaiduPatchVideoMaterial> list = new ArrayList<>();
                list.add(material);
                loadCallback.onSuccess(list);
            }

            @Override
            public void onAdShow() {
                // Null until onAdLoad has run, so any show or click event that arrives earlier is
                // dropped.
                BaiduPatchVideoMaterial material = state.material;
                if (material != null) {
                    material.notifyShow();
                }

            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdClick() {
                BaiduPatchVideoMaterial material = state.material;
                if (material != null) {
                    material.notifyClick();
                }

            }

            @Override
            public void onAdFailed(int i, String s) {
                // Passes the SDK's error code and message through unchanged.
                LoadMaterialError error = new LoadMaterialError(i, s);
                loadCallback.onError(error);

            }

            @Override
            public void playError() {

            }

        };

        PatchVideoNative patchVideo = new PatchVideoNative(activity, requestContext.pageType, layout, listener);
        // Must be stored before requestAd, because the listener's onAdLoad reads it from the
        // state.
        state.patchVideo = patchVideo;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(2)
                .build();
        patchVideo.requestAd(requestParameters);
    }

    /**
     * Ignores requestContext; the material is built only from the native ad and its layout.
     */
    private BaiduPatchVideoMaterial newMaterial(RequestContext requestContext, PatchVideoNative videoNative, RelativeLayout layout) {
        return new BaiduPatchVideoMaterial(videoNative, layout);
    }

    /**
     * Mutable holder shared by load and its anonymous listener, because locals captured by the
     * listener cannot be reassigned.
     */
    public static class PatchVideoState {
        public PatchVideoNative patchVideo;
        public BaiduPatchVideoMaterial material;
    }
}
