/*
 * Keeps the current ad's state in static fields, adType and a JS bridge callback, and asks the
 * backend about VIP ad skipping. checkVipIgnoreAd asks the server about the current adType.
 * showVipTips uses the answer to add an animated button that opens the VIP purchase page. finishAd
 * reports a completed ad and then clears both fields. adType must be set before these calls,
 * because only "rewardvideonormal" and "Insertnormal" map to a server ad_type.
 */
package com.fenvenex.shadow.branch.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.business.util.DensityUtil;
import com.rallero.business.util.LogUtil2;
import com.rallero.business.app.manager.ActivityStack;
import com.fenvenex.shadow.branch.widgets.AnimationImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

abstract class VipAdHelper {

    /**
     * The current ad scene, read by the report and check methods and reset to null by finishAd.
     */
    public static String adType;
    /**
     * The callback of the bridge call that started the ad. notifyBuyVipSuccess answers it, and
     * finishAd then clears it.
     */
    static JsCallback bridgeCallback;

    interface VipCheckCallback {
        void onResult(boolean isVip);
    }

    /**
     * 广告完成时需要调用
     */
    public static void finishAd(boolean success, String message) {
        LogUtil2.error("doAdComplete: " + adType + ", " + success + ", " + message);
        try {
            // Only a successful finish is reported. A failed report is only logged, and the
            // finally block still clears the state so the next ad starts from nulls.
            if (success) {
                try {
                    reportBuyVipIgnoreAd();
                } catch (Exception e) {
                    LogUtil2.errorWithThrowable("doAdComplete", e);
                }
            }
        } finally {
            adType = null;
            bridgeCallback = null;
        }
    }

    static void notifyBuyVipSuccess(Object val){
        try {
            if (bridgeCallback != null) {
                bridgeCallback.success(val);
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("internalBuyVipSuccess", e);
        }finally {
            // Runs even if the callback throws, so the report still goes out with the current
            // adType before finishAd clears it.
            finishAd(true, null);
        }
    }

    /**
     * 广告页面点击VIP广告标签，进入VIP购买页面
     */
    static void showVipTips(final Activity activity, final ViewGroup resView) {
        // Returns without asking the server when the activity is no longer alive or there is no
        // container.
        if (!ActivityStack.isAlive(activity)) {
            return;
        }
        if (resView == null) {
            return;
        }
        checkVipIgnoreAd(new VipCheckCallback() {
            @Override
            public void onResult(final boolean isVip) {
                try {
                    if (isVip) {
                        // The tag lookup stops repeated calls from adding a second button to the
                        // same container.
                        if (resView.findViewWithTag("look_ad_video_tips") == null) {
                            AnimationImageView vipBtn = new AnimationImageView(AppContext.getContext());
                            vipBtn.setTag("look_ad_video_tips");
                            vipBtn.setBackgroundResource(R.drawable.gc);
                            // Top margin is 40 dp in landscape and 60 dp otherwise, centered
                            // horizontally.
                            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((FrameLayout.LayoutParams) lp).topMargin = DensityUtil.dpToPx(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 40 : 60);
                            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
                            vipBtn.setLayoutParams(lp);
                            resView.addView(vipBtn);
                            reportTipsShow();
                            vipBtn.start();
                            vipBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppActivity.showBuyVipAndToFront(activity);
                                    reportTipsClick();
                                }
                            });
                        }
                    }
                } catch (final Throwable t) {
                    // Any failure while building the button is logged, and no tips are shown.
                    LogUtil2.error(t.getMessage());
                }
            }
        });
    }

    static void reportTipsShow(){
        // Show and click events share event id 1600004 and differ only in the last argument.
        EventTracker.track("1600004", "page", "tanchishezx", "", "", "show");
    }

    static void reportTipsClick(){
        EventTracker.track("1600004", "page", "tanchishezx", "", "", "click");
    }

    //看广告完成的上报
    static void reportBuyVipIgnoreAd() {
        String ad_type = null;//1：激励视频，2插屏
        if ("rewardvideonormal".equals(adType)) {
            ad_type = "1";
        } else if ("Insertnormal".equals(adType)) {
            ad_type = "2";
        }
        // Any other adType, including null after finishAd, logs an error and sends nothing.
        if (TextUtils.isEmpty(ad_type)) {
            LogUtil2.error("reportBuyVipIgnoreAdNumber error. adType is empty!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ad_type", ad_type);
        HttpHelper.postParamsDecrypted(ApiUrls.VIDEO_SHOW_URL, params, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                LogUtil2.error("s rep: " + response);
            }

            @Override
            public void onFailure(String error) {
                LogUtil2.error("e rep: " + error);
            }
        }, true);
    }

    static void checkVipIgnoreAd(final VipCheckCallback callback) {
        String adTypeCode = null;//1：激励视频，2插屏
        if ("rewardvideonormal".equals(adType)) {
            adTypeCode = "1";
        } else if ("Insertnormal".equals(adType)) {
            adTypeCode = "2";
        }
        // With no known adType the callback is never called, so showVipTips adds nothing.
        if (TextUtils.isEmpty(adTypeCode)) {
            LogUtil2.error("checkVipIgnoreAdCloud error. adType is empty!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", adTypeCode);
        HttpHelper.postParamsDecrypted(ApiUrls.VIDEO_VIP_URL, params, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                LogUtil2.error("s rep: " + response);
                try {
                    // Only data.show equal to "0" gives true. A missing data object, any other
                    // show value, a parse error or a request failure all give false.
                    JSONObject object = new JSONObject(response);
                    JSONObject jData = object.optJSONObject("data");
                    if (jData == null) {
                        notifyCallback();
                        return;
                    }
                    String show = jData.optString("show");
                    if ("0".equals(show)) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        return;
                    }
                    notifyCallback();
                } catch (Exception e) {
                    notifyCallback();
                    LogUtil2.error(e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                notifyCallback();
                LogUtil2.error("e rep: " + error);
            }

            private void notifyCallback(){
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }, true);
    }

}
