/*
 * Loads and shows a full-screen interstitial ad for a game scene requested over the JS bridge. It
 * answers the bridge with a JSON string whose result is 0 once the ad is closed, and 1 when the
 * scene is rejected or the ad can't be shown. Both public overloads read params.gameType, check it
 * and pass an AdLifecycleListener to loadInterstitial, which builds the SceneInfo and asks FJAdSdk
 * for the material. The static loading flag is shared by every call: it is set before the SDK
 * request and cleared in the load or error callback, so only one request runs at a time.
 */
package com.fenvenex.shadow.branch.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.business.analytics.event.EventTracker;
import com.fenvenex.shadow.branch.listener.AdLifecycleListener;
import com.xm.base.core.GameConfig;
import com.xm.base.core.util.ContextUtils;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.json.JSONObject;

public class InterstitialHelper {

    /**
     * True from the start of an SDK request until its onLoad or onError callback; while it is
     * true, further requests return without calling their listener, so that bridge call gets no
     * reply.
     */
    private static boolean loading = false;

    /**
     * JsResultCallback overload: it rejects only an empty or absent gameType, does not check
     * GameConfig.gameTypes and does not touch the static fields reached through RewardVideoHelper.
     */
    public static void showInterstitial(final Activity activity, JSONObject args, final JsResultCallback callback) {
        try {
            // optJSONObject returns null when params is absent, so the next line then throws a
            // NullPointerException, which the catch only prints, and the callback is never
            // answered.
            JSONObject params = args.optJSONObject("params");
            String gameType = params.optString("gameType");
            if (TextUtils.isEmpty(gameType)) {
                callback.success((Object) "{\"result\":1,\"message\":\"广告场景不存在\"}");
                return;
            }
            // onAdStart is the failure path here (dead activity, null material or load error), and
            // onAdEnd fires when the ad is closed.
            loadInterstitial(activity, "Insertnormal", gameType, false, new AdLifecycleListener() {
                @Override
                public void onAdStart() {
                    callback.success((Object) "{\"result\":1,\"message\":\"获取广告失败\"}");
                }

                @Override
                public void onAdEnd() {
                    callback.success((Object) "{\"result\":0,\"message\":\"广告播放成功\"}");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitial(final Activity activity, JSONObject args, final JsCallback callback) {
        try {
            JSONObject params = args.optJSONObject("params");
            final String gameType = params.optString("gameType");
            // Besides being non-empty, the scene must be listed in GameConfig.gameTypes; any other
            // value is answered at once with result 1 and no ad is requested.
            if (TextUtils.isEmpty(gameType) || !GameConfig.gameTypes.contains(gameType)) {
                callback.success("{\"result\":1,\"message\":\"广告场景不存在\"}");
                return;
            }
            // Stores this bridge callback and the "Insertnormal" type in the static fields reached
            // through RewardVideoHelper, overwriting the values of any earlier request.
            RewardVideoHelper.bridgeCallback = callback;
            RewardVideoHelper.adType = "Insertnormal";
            loadInterstitial(activity, "Insertnormal", gameType, false, new AdLifecycleListener() {

                @Override
                public void onAdStart() {
                    callback.success("{\"result\":1,\"message\":\"获取广告失败\"}");
                    // finishAd is given false after a result 1 reply here, and true after the
                    // result 0 reply on close.
                    RewardVideoHelper.finishAd(false, null);
                }

                @Override
                public void onAdEnd() {

                    callback.success("{\"result\":0,\"message\":\"广告播放成功\"}");
                    RewardVideoHelper.finishAd(true, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orientation 1 and autoCache false are fixed for every interstitial; useCacheFirst is passed
     * through, and both callers pass false.
     */
    private static void loadInterstitial(final Activity activity, String pgType, final String gameType, final boolean useCacheFirst, final AdLifecycleListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(pgType);
        sceneInfo.setUseCacheFirst(useCacheFirst);
        sceneInfo.setOrientation(1);
        sceneInfo.addExtraParameter("gametype", gameType);
        sceneInfo.setAutoCache(false);
        FJAdSdk.getAdManager().loadInterstitialFullVideoMaterial(sceneInfo, new MediationAdListener() {
            @Override
            public boolean onLoad(Object material) {
                return showMaterial((IInterstitialMaterial) material);
            }

            // Clears loading first so that a new request is allowed whether or not this ad is
            // shown; it returns false when nothing is shown and true once show has been called.
            private boolean showMaterial(IInterstitialMaterial material) {
                loading = false;
                if (!ContextUtils.isActivityAlive(activity) || material == null) {
                    listener.onAdStart();
                    return false;
                }
                // Records the scene in the static field that
                // RewardVideoHelper.checkActivityResumed writes into its log line.
                RewardVideoHelper.currentGameType = gameType;
                material.show(activity, new IInterstitialListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onAdClose() {
                        // Only the close event reaches the listener; show, skip and click are
                        // ignored.
                        listener.onAdEnd();
                    }

                    @Override
                    public void onAdClick() {

                    }
                });
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                loading = false;
                listener.onAdStart();

                // Every load error first reports failure through onAdStart; code 11 also records a
                // tracking event through reportClick.
                if (error.getCode() == 11) {
                    reportClick();
                }
            }
        });
    }


    private static void reportClick() {
        EventTracker.track("1500003", "page", "tanchishezx",
                "", "0",
                "click");
    }
}
