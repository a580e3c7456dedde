/*
 * Shows a reward video ad when the page asks for one, and reports the outcome to the page as an
 * integer "code" in a JSON reply. videoAsync checks the requested game type and replies -1 with a
 * toast when it is empty. Otherwise showRewardVideo either replies 0 at once or opens
 * RewardVideoHelper's dialog, then maps the AdResult code to a page code. Every reply in the shown
 * code goes through handler.success, never fail, so the page must read "code" to tell success from
 * failure.
 */
package com.rallero.bss.nativeh5.dsbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dorvevex.rallero.R;
import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.bss.polling.verify.PollingVerifyCodeSwitch;
import com.rallero.business.common.util.ToastUtil;
import com.fenvenex.shadow.branch.AdResult;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.fenvenex.shadow.branch.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsApi {

    /**
     * Set only by the constructor and used as the host for the reward dialog.
     */
    private Activity mActivity;

    //Postback状态码，打给H5使用，0成功；-1失败；
    private static final int CODE_AD_LOAD_FAILED = -1;
    /**
     * Sent when the ad layer reports code 1, and the ecpm_info is still attached.
     */
    private static final int CODE_VIDEO_AD_NOT_VERIFIED = -2;
    /**
     * Sent when the ad layer reports code 4, together with the R.string.g6 toast.
     */
    private static final int CODE_AD_LOAD_FAILED_LOWER_PRICE = -3;

    /**
     * The WebView argument is accepted but not kept; only the Activity is stored.
     */
    public AdJsApi(Activity activity, WebView webView) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void videoAsync(JSONObject args, final JsResultCallback handler) {
        // The payload sits under a nested "params" object. optString returns an empty string for a
        // missing key, so an absent "gametype" takes the rejection branch below.
        JSONObject params = args.optJSONObject("params");
        String condition = params.optString("gametype");
        String videoCondition = params.optString("preloadTuwenGametype");
        if (TextUtils.isEmpty(condition)) {
            ToastUtil.show("广告位不支持");
            JSONObject resultJson = new JSONObject();
            putValueIntoJson(resultJson, "code", CODE_AD_LOAD_FAILED);
            handler.success(resultJson);
        } else {
            //显示激励视频广告
            showRewardVideo(condition, videoCondition, handler);
        }
    }

    /**
     * 显示激励视频广告
     */
    private void showRewardVideo(String posType, String conditionGameType, final JsResultCallback handler) {
        // While this switch is on, no ad is shown and the page gets code 0 with no ecpm_info, just
        // as after a watched video.
        if (PollingVerifyCodeSwitch.isVerifyCodeEnabled()) {
            JSONObject resultJson = new JSONObject();
            putValueIntoJson(resultJson, "code", 0);
            handler.success(resultJson);
            return;
        }
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(@NonNull AdResult result) {
                JSONObject resultJson = new JSONObject();
                // Example: result.code 4 shows toast g6 and replies -3, and code 5 shows toast eq
                // and replies -1. Any code other than 0, 1, 4 or 5 replies -1 with no toast.
                if (result.code == 0) {
                    putValueIntoJson(resultJson, "code", 0);
                    putValueIntoJson(resultJson, "ecpm_info", result.extraInfo);
                } else if (result.code == 1) {
                    putValueIntoJson(resultJson, "code", CODE_VIDEO_AD_NOT_VERIFIED);
                    putValueIntoJson(resultJson, "ecpm_info", result.extraInfo);
                } else if (result.code == 5) {
                    ToastUtil.show(R.string.eq);
                    putValueIntoJson(resultJson, "code", CODE_AD_LOAD_FAILED);
                } else if (result.code == 4) {
                    ToastUtil.show(R.string.g6);
                    putValueIntoJson(resultJson, "code", CODE_AD_LOAD_FAILED_LOWER_PRICE);
                } else {
                    putValueIntoJson(resultJson, "code", CODE_AD_LOAD_FAILED);
                }
                handler.success(resultJson);
            }
        };
        // The dialog drives the ad, and the page is answered only when it calls cb.onResult.
        RewardVideoHelper.showRewardDialog(mActivity, posType, cb);
    }

    /**
     * Generic wrapper around JSONObject.put that swallows JSONException, so callers never have to
     * catch it. If the put fails, the key is simply missing from the reply.
     */
    private static <T> void putValueIntoJson(JSONObject json, String key, T value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
