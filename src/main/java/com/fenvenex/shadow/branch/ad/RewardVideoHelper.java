/*
 * Loads and plays rewarded video ads for game scenes, reporting the outcome either as a JSON
 * string to a JS bridge callback or as an AdResult to a ResultCallback. The two showRewardVideo
 * overloads check params.gameType and pass an IRewardVideoListener to loadRewardVideo. That method
 * shows a progress toast, requests the material from FJAdSdk and shows it with the listener, while
 * a static loading flag lets only one such request run at a time. Once an ad is shown, the static
 * currentGameType and adType record it, and checkActivityResumed logs currentGameType when a
 * listed ad activity resumes and may overlay VIP tips. showRewardDialog is a separate path with
 * its own Dialog and no loading flag.
 */
package com.fenvenex.shadow.branch.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.util.LogUtil2;
import com.rallero.lib.common.util.ActivityUtil;
import com.fenvenex.shadow.branch.AdResult;
import com.fenvenex.shadow.branch.LoadingDialog;
import com.fenvenex.shadow.branch.callback.ResultCallback;
import com.fenvenex.shadow.branch.listener.BaseRewardVideoListener;
import com.xm.base.core.util.ContextUtils;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoHelper extends VipAdHelper {
    /**
     * Set when loadRewardVideo starts a request and cleared in its onLoad or onError; a call made
     * while it is true returns at once and its listener hears nothing.
     */
    private static boolean loading = false;
    /**
     * Scene of the ad most recently shown, written both here and by InterstitialHelper; it is null
     * until some ad is shown.
     */
    public static String currentGameType;

    /**
     * JsResultCallback overload: it uses the "rewardvideo" page type and replies with a fixed JSON
     * string that carries no reward data.
     */
    public static void showRewardVideo(final Activity activity, JSONObject args, final JsResultCallback callback) {
        try {
            JSONObject params = args.optJSONObject("params");
            final String gameType = params.optString("gameType");
            if (TextUtils.isEmpty(gameType)) {
                callback.success("{\"result\":1,\"message\":\"该广告场景不存在\"}");
                return;
            }
            loadRewardVideo(activity, "rewardvideo", gameType, false, new IRewardVideoListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onComplete(RewardVideoResult result) {
                    // A verified result maps to result 0 and anything else to result 1; finishAd
                    // gets the same verified flag, or false plus the error message on failure.
                    if (result.isVerified()) {
                        callback.success((Object) "{\"result\":0,\"message\":\"广告播放成功\"}");
                    } else {
                        callback.success((Object) "{\"result\":1,\"message\":\"未观看完整视频，无法获得奖励\"}");
                    }
                    finishAd(result.isVerified(), null);
                }

                @Override
                public void onError(RewardVideoError rewardError) {
                    // Code 11 is kept by loadRewardVideo's onError for that load error, while
                    // every other load error arrives as -1, so only code 11 gets its own message.
                    if (11 == rewardError.code) {
                        callback.success((Object) "{\"result\":1,\"message\":\"广告观看过于频繁\"}");
                    } else {
                        callback.success((Object) "{\"result\":1,\"message\":\"获取广告失败\"}");
                    }
                    finishAd(false, rewardError.getMessage());
                }

                @Override
                public void onAdClick() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JsCallback overload: it stores the callback in the shared bridgeCallback and uses the
     * "rewardvideonormal" page type, and its listener extends BaseRewardVideoListener so that it
     * also receives the ad value data.
     */
    public static void showRewardVideo(final Activity activity, JSONObject args, final JsCallback callback) {
        try {
            JSONObject params = args.optJSONObject("params");
            final String gameType = params.optString("gameType");

            if (TextUtils.isEmpty(gameType)) {
                callback.success("{\"result\":1,\"message\":\"该广告场景不存在\"}");
                return;
            }

            bridgeCallback = callback;


            loadRewardVideo(activity, "rewardvideonormal", gameType, false, new BaseRewardVideoListener() {

                // Filled by onRewardExtra before the ad is shown; it stays null when the value
                // info is missing or can't be parsed, and then the success reply carries no
                // ecpmData.
                private String encodedData;

                @Override
                public void onRewardExtra(String extra) {
                    try {
                        // Flattens the JSON object into a string map, converting every value with
                        // optString, so {"a":1,"b":"x"} becomes a="1" and b="x", and then encodes
                        // that map with Encoder.encodeMap.
                        JSONObject obj = new JSONObject(extra);
                        Iterator<String> keys = obj.keys();
                        Map<String, String> m = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            m.put(key, obj.optString(key));
                        }

                        encodedData = Encoder.encodeMap(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete(RewardVideoResult result) {

                    if (result.isVerified()) {
                        // The reply includes ecpmData only when the ad was verified and encoded
                        // data exists; if building the JSON throws, the exception is printed and
                        // no reply is sent, though finishAd still runs.
                        if (encodedData != null) {
                            try {
                                JSONObject json = new JSONObject("{\"result\":0,\"message\":\"广告播放成功\"}");
                                json.put("ecpmData", encodedData);
                                callback.success(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            callback.success("{\"result\":0,\"message\":\"广告播放成功\"}");
                        }
                    } else {
                        callback.success("{\"result\":1,\"message\":\"未观看完整视频，无法获得奖励\"}");
                    }
                    finishAd(result.isVerified(), null);

                }

                @Override
                public void onError(RewardVideoError rewardError) {
                    if (11 == rewardError.code) {
                        callback.success("{\"result\":1,\"message\":\"广告观看过于频繁\"}");
                    } else {
                        callback.success("{\"result\":1,\"message\":\"获取广告失败\"}");
                    }
                    finishAd(false, rewardError.getMessage());
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClick() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orientation 2 and autoCache false are fixed here. The ProgressDialog from
     * DialogFactory.createToast is shown before the request and dismissed in both onLoad and
     * onError.
     */
    public static void loadRewardVideo(final Activity activity, final String pgType, final String gameType, final boolean useCacheFirst, final IRewardVideoListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        final ProgressDialog progressDialog = DialogFactory.createToast(activity);
        progressDialog.show();
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(pgType);
        sceneInfo.setUseCacheFirst(useCacheFirst);
        sceneInfo.setAutoCache(false);
        sceneInfo.setOrientation(2);
        sceneInfo.addExtraParameter("gametype", gameType);
        FJAdSdk.getAdManager().loadRewardVideoMaterial(sceneInfo, new MediationAdListener() {
            @Override
            public boolean onLoad(Object material) {
                return showMaterial((IRewardVideoMaterial) material);
            }

            private boolean showMaterial(final IRewardVideoMaterial material) {
                loading = false;
                if (progressDialog != null)
                    progressDialog.dismiss();
                // By this point loading and the dialog are already reset; when the activity is
                // gone, the listener receives a RewardVideoError with code -1 and nothing is
                // shown.
                if (!ContextUtils.isActivityAlive(activity)) {
                    if (listener != null) {
                        RewardVideoError error = new RewardVideoError(-1, "页面不存在");
                        listener.onError(error);
                    }
                    return false;
                }

                try {
                    // The material's ad value info is passed through IEncryptFunction.dr and
                    // handed to onRewardExtra, for BaseRewardVideoListener listeners only, before
                    // show is called. Any exception here skips that step, but the video is still
                    // shown.
                    String encodedData = CM.use(IEncryptFunction.class).dr(material.getAdValueParamInfo());
                    if (listener instanceof BaseRewardVideoListener) {
                        ((BaseRewardVideoListener) listener).onRewardExtra(encodedData);
                    }
                } catch (Exception e) {
                    // the ad value info is optional, the video is shown without it
                }
                // Both statics are written only when an ad is actually shown, so a failed load
                // leaves the previous scene and type in place.
                currentGameType = gameType;
                adType = pgType;
                material.show(activity, listener);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                loading = false;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Load error code 11 stays 11 and is also recorded by reportClick; every other
                // code becomes -1, and the SDK message is passed on in both cases.
                if (error.getCode() == 11) {
                    reportClick();
                    if (listener != null) {
                        RewardVideoError rewardError = new RewardVideoError(11, error.getMessage());
                        listener.onError(rewardError);
                    }
                } else {
                    if (listener != null) {
                        RewardVideoError rewardError = new RewardVideoError(-1, error.getMessage());
                        listener.onError(rewardError);
                    }
                }
            }
        });
    }

    private static void reportClick() {
        EventTracker.track("1500001", "page", "tanchishezx",
                "", "0",
                "click");
    }

    /**
     * VIP tips are considered only when the resumed activity's simple class name is one of those
     * listed below, its content view exists and the account passes isRewardEligible.
     */
    public static void checkActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }

        String activityname = activity.getClass().getSimpleName();

        // Matching is by simple class name only, so an activity from any package that has one of
        // these names qualifies.
        boolean allowShowTips = "TTRewardVideoActivity".equals(activityname)
                ||
                "TTRewardExpressVideoActivity".equals(activityname)
                ||
                "PortraitADActivity".equals(activityname)
                ||
                "RewardvideoPortraitADActivity".equals(activityname)
                ||
                "RewardvideoLandscapeADActivity".equals(activityname)
                ||
                "MobRewardVideoActivity".equals(activityname)
                ||
                "KsRewardVideoActivity".equals(activityname)
                ||
                "KSRewardLandScapeVideoActivity".equals(activityname)
                ||
                "RewardAdActivity".equals(activityname)
                ||
                "LuckRewardVideoActivity".equals(activityname)
                ||
                "MBRewardVideoActivity".equals(activityname);
        LogUtil2.error("onActivityResumed: " + activity + ", " + allowShowTips + ", " + currentGameType);

        if (allowShowTips) {
            ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
            if (container == null) {
                return;
            }

            if (!isRewardEligible(activity)) {
                return;
            }
            showVipTips(activity, container);
        }
    }

    /**
     * args is not read; this always sends the fixed result 0 string through notifyBuyVipSuccess.
     */
    public static void reportSuccess(JSONObject args) {
        notifyBuyVipSuccess("{\"result\":0,\"message\":\"广告播放成功\"}");
    }

    /**
     * Eligible means the account has reward VIP and is not ad-free; for example, rewardVip true
     * with isAdFree true gives false.
     */
    private static boolean isRewardEligible(Activity activity) {
        boolean rewardVip = AccountManager.getInstance(activity).isRewardVip();
        boolean closeAd = AccountManager.getInstance(activity).isAdFree();
        return rewardVip && !closeAd;
    }

    public static void showRewardDialog(final Activity activity, final String gameType, final ResultCallback callback) {
        showRewardDialog(activity, gameType, new LoadingDialog(activity, gameType), callback);
    }

    /**
     * Unlike loadRewardVideo, this path sets no loading flag, orientation or cache options and
     * does not update currentGameType or adType. The given dialog stays up until a result or a
     * load error arrives.
     */
    public static void showRewardDialog(final Activity activity, final String gameType, final Dialog dialog, final ResultCallback callback) {
        if (ActivityUtil.isDestroyed(activity)) {
            return;
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.addExtraParameter("gametype", gameType);
        sceneInfo.setPgtype("rewardvideonormal");
        sceneInfo.setSlotType("reward_video");

        FJAdSdk.getAdManager().loadRewardVideoMaterial(sceneInfo, new MediationAdListener() {
            @Override
            public boolean onLoad(Object material) {
                return showMaterial((IRewardVideoMaterial) material);
            }

            private boolean showMaterial(final IRewardVideoMaterial material) {
                // When the activity is destroyed, this returns false without dismissing the dialog
                // or calling the callback.
                if (ActivityUtil.isDestroyed(activity)) {
                    return false;
                }
                material.show(activity, new IRewardVideoListener() {
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onComplete(RewardVideoResult result) {
                        // Each outcome is dropped if the activity was destroyed in the meantime;
                        // otherwise the dialog is dismissed and the AdResult carries the raw
                        // getAdValueParamInfo, not the form decoded by dr in loadRewardVideo.
                        if (ActivityUtil.isDestroyed(activity)) {
                            return;
                        }
                        dialog.dismiss();
                        if (callback != null) {
                            AdResult ret = new AdResult(result);
                            ret.extraInfo = material.getAdValueParamInfo();
                            callback.onResult(ret);
                        }

                    }

                    @Override
                    public void onError(RewardVideoError rewardError) {
                        if (ActivityUtil.isDestroyed(activity)) {
                            return;
                        }
                        dialog.dismiss();
                        if (callback != null) {
                            AdResult ret = new AdResult(rewardError);
                            ret.extraInfo = material.getAdValueParamInfo();
                            callback.onResult(ret);
                        }

                    }

                    @Override
                    public void onAdClick() {

                    }
                });
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                if (ActivityUtil.isDestroyed(activity)) {
                    return;
                }
                dialog.dismiss();
                if (callback != null) {
                    // A load failure yields an AdResult with no extraInfo, since no material
                    // exists to read it from.
                    callback.onResult(new AdResult(error));
                }
            }
        });
    }
}
