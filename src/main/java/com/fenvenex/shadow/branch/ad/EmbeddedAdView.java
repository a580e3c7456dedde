/*
 * Places an embedded ad inside the activity's content frame, at a position and size sent by a JS
 * bridge call. showAd turns the fractional coordinates into pixels and builds a layout through
 * AdLayoutFactory. It swaps that layout into the content view on the UI thread and asks the SDK
 * for an embedded material. A loaded material is rendered into the layout's material view. The JS
 * callback gets result 0 when the ad shows and result 1 on error. The layout and current material
 * are shared fields, used by removeAd, setAdHidden and the video pause/resume calls.
 */
package com.fenvenex.shadow.branch.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.util.DensityUtil;
import com.rallero.lib.common.util.ScreenUtil;
import com.fenvenex.shadow.branch.listener.ShowListener;
import com.fenvenex.shadow.branch.widgets.AdToScreenLayout;
import com.fenvenex.shadow.branch.widgets.EndlessModeEndLayout;
import com.xm.game.ad.GameAdTypes;
import com.xm.game.ad.layout.AdLayoutAdjuster;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.display.BaseMaterialView;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.json.JSONObject;

public class EmbeddedAdView {

    /**
     * The real screen size, including system bars, is filled once in the constructor and used for
     * every fraction-to-pixel conversion.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();

    private final Activity activity;

    private AdToScreenLayout adLayout;
    private IEmbeddedMaterial material;

    public EmbeddedAdView(Activity activity) {
        this.activity = activity;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    }

    public void showAd(JSONObject jsObj, JsCallback callback) {
        try {
            JSONObject jsParams = jsObj.optJSONObject("params");
            String gameType = jsParams.optString("gameType");
            String fx = jsParams.optString("fx");
            String fy = jsParams.optString("fy");
            String fw = jsParams.optString("fw");
            String fh = jsParams.optString("fh");
            // An empty or unsupported game type returns without ever calling the callback.
            if (TextUtils.isEmpty(gameType) || !GameAdTypes.supportedTypes.contains(gameType))
                return;

            final FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);

            // position and size are given as fractions of the screen
            int adWidth = (int) (metrics.widthPixels * Float.parseFloat(fw));
            int adHeight = (int) (metrics.heightPixels * Float.parseFloat(fh));
            // For example, on a 1080×2340 screen, fx "0.1" gives adX 108 and fy "0.5" gives adY
            // 1170, with the int cast truncating. A missing fraction makes parseFloat throw, and
            // the catch below swallows it without calling the callback.
            int adX = (int) (metrics.widthPixels * Float.parseFloat(fx));
            int adY = (int) (metrics.heightPixels * Float.parseFloat(fy));

            ShowListener listener = new ShowListener() {
                @Override
                public void onError(int code, String msg) {
                    callback.success("{\"result\":1,\"message\":\"获取广告失败\"}");
                    if (adLayout != null) {
                        adLayout.hide();
                    }

                    // Code 11 also calls onLoadFailed after the callback and hide.
                    if (code == 11) {
                        onLoadFailed();
                    }
                }

                @Override
                public void onShow() {
                    callback.success("{\"result\":0,\"message\":\"广告展示成功\"}");
                    if (adLayout != null) {
                        adLayout.show();
                    }
                }
            };

            // The old layout is captured before the field is replaced, so the UI-thread task
            // removes the view that was actually attached.
            final AdToScreenLayout previous = adLayout;
            adLayout = AdLayoutFactory.createLayout(activity, gameType,
                    adX, adY, adWidth, adHeight, metrics.widthPixels, metrics.heightPixels);
            // This task only runs on the UI thread, and the load call below does not wait for it.
            activity.runOnUiThread(() -> {
                if (previous != null) container.removeView(previous);
                addAdLayout(container, adWidth, adX);
            });
            loadMaterial(adLayout.getAdvMaterialView(), gameType, 0, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addAdLayout(FrameLayout container, int adWidth, int adX) {
        // The layout is added invisible; the listener shows it only once the ad displays and hides
        // it on error.
        adLayout.setVisibility(View.INVISIBLE);
        container.addView(adLayout);
        AdLayoutAdjuster.adjust(adLayout, adWidth, metrics.widthPixels, adX);
    }

    public synchronized void removeAd() {
        if (adLayout != null) {
            FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);
            container.removeView(adLayout);
            // Clearing material makes pauseVideo and resumeVideo do nothing until the next ad
            // loads.
            material = null;
            adLayout = null;
        }
    }

    public void setAdHidden(JSONObject jsObj, JsCallback callback) {
        try {
            JSONObject jsParams = jsObj.optJSONObject("params");
            String hide = jsParams.optString("hide");
            if (adLayout != null) {
                // hide "true" (any case) gives GONE. Anything else, including a missing value,
                // gives VISIBLE.
                adLayout.setVisibility(Boolean.parseBoolean(hide) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMaterial(BaseMaterialView bmv, String gameType, int dp, ShowListener listener) {
        final SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype("bignormal");
        // Slot width is the screen width minus the dp margin on both sides. showAd passes 0, so
        // the slot is the full screen width.
        int width = ScreenUtil.getScreenWidth((Context) activity) - DensityUtil.dpToPx(dp) * 2;
        sceneInfo.setUseCacheFirst(true);
        sceneInfo.setSlotWidth(width);
        sceneInfo.setAutoCache(false);
        sceneInfo.addExtraParameter("gametype", gameType);
        FJAdSdk.getAdManager().loadEmbeddedMaterial(sceneInfo, new MediationAdListener() {
            @Override
            public boolean onLoad(Object o) {
                return onMaterial((IEmbeddedMaterial) o);
            }

            public boolean onMaterial(IEmbeddedMaterial material) {
                if (activity == null) {
                    if (listener != null) {
                        listener.onError(-1, "mActivity is null");
                    }
                    return false;
                } else {
                    // Keeps the material so pauseVideo and resumeVideo can reach its video. true
                    // is returned only after the material is handed to renderMaterial.
                    EmbeddedAdView.this.material = material;
                    renderMaterial(material, bmv, listener);
                    return true;
                }
            }

            @Override
            public void onError(LoadMaterialError error) {
                if (listener != null) {
                    listener.onError(error.getCode(), error.getMessage());
                }
            }
        });
    }

    private void renderMaterial(final IEmbeddedMaterial material, final BaseMaterialView bmv, final ShowListener listener) {
        // The style comes from the stored preference key_gold_dia_style and defaults to 0.
        int style = SpUtils.getInt("key_gold_dia_style", 0);
        final MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        spec.mSupportStyles = new int[]{8, 1};
        spec.radiusDp = 2;
        spec.style = style;
        // 1.7777778 is 16 divided by 9.
        spec.ratio = 1.7777778F;
        FJDisplayTools.render(bmv, material, spec, new IMaterialInteractionListener() {

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdvClose() {
            }

            @Override
            public void onCreativeButtonClick() {
            }

            @Override
            public void onDislikeSelect() {
            }
        });
    }

    public void pauseVideo() {
        // The field is read once into a local, so a removeAd that clears it cannot slip in between
        // the null check and the call.
        IEmbeddedMaterial current = material;
        if (current != null) current.pauseVideo();
    }

    public void resumeVideo() {
        IEmbeddedMaterial current = material;
        if (current != null) current.resumeVideo();
    }

    public int dpToPx(int valDp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (valDp * scale + 0.5);
    }

    private void onLoadFailed() {
    }

    static class AdLayoutFactory {
        /**
         * Only "bigend" and "scbigend" get an EndlessModeEndLayout, and every other type returns
         * null. The layout params place the view at left margin l and top margin t, with size w by
         * h.
         */
        public static AdToScreenLayout createLayout(Activity activity, String adFrom, int l, int t, int w, int h, int cw, int ch) {
            AdToScreenLayout layout;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            // only the end-of-game slots have a layout
            if (!"bigend".equals(adFrom) && !"scbigend".equals(adFrom)) {
                layout = null;
            } else {
                layout = new EndlessModeEndLayout(activity);
            }

            lp.leftMargin = l;
            lp.topMargin = t;
            if (layout != null) {
                layout.setLayoutParams(lp);
            }

            return layout;
        }
    }
}
