/*
 * Native end of a bridge used by a Cocos game page. Each public method takes the call's
 * JSONObject, whose payload is usually under "params", and a JsCallback. It answers with
 * handler.success or hands the handler to a helper for ads, pickers or sharing. Some handlers are
 * parked in fields so a later event can answer them: the polling caller gets one reply and is
 * cleared, the user-center caller is answered on the next onResume, and mCommonFunc stays as a
 * channel for native-initiated messages. The object observes EventBus from construction until
 * destory, and the host must forward onResume and onPause to it.
 */
package com.rallero.bss.nativeh5.dsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import com.dorvevex.rallero.HuaWeiHelper;
import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.content.activity.SettingAct;
import com.rallero.bss.content.activity.ShareAct;
import com.rallero.bss.content.helper.CityPicker;
import com.rallero.bss.content.helper.ImagePicker;
import com.rallero.bss.content.helper.ReminderDialog;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.nativeh5.jsbridge.H5Request;
import com.rallero.bss.nativeh5.jsbridge.ResponseCallback;
import com.rallero.bss.polling.QueuePolling;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.device.info.DeviceInfoCollector;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.util.LogUtil2;
import com.rallero.business.indulge.IndulgeManager;
import com.rallero.common.app.AppFlags;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.util.NotificationStatus;
import com.fenvenex.shadow.branch.ad.EmbeddedAdView;
import com.fenvenex.shadow.branch.ad.EmbeddedMaterialLoader;
import com.fenvenex.shadow.branch.ad.InterstitialHelper;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmcommon.XMParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosApi implements Observer {

    /**
     * Used by most handlers to start screens and reach system services. It becomes null after
     * destory unless setActivity rebinds it.
     */
    private Activity mActivity;
    /**
     * H5提供给原生的回调
     */
    private JsCallback mCommonFunc;
    private JsCallback installCompletionHandler;
    private JsCallback notifyCompletionHandler;
    /**
     * The pending getPollingData caller. It is answered at most once, then set back to null.
     */
    private JsCallback pollingCompletionHandler;
    /**
     * Answered with a "return from user center" event on the next onResume after openUserCenter.
     */
    private JsCallback mOpenUserCenterHandler;
    /**
     * Created lazily by addFeedAd and dropped by removeFeedAd. onResume and onPause resume or
     * pause its video while it exists.
     */
    private EmbeddedAdView feedHelper;


    public CocosApi(Activity activity) {
        mActivity = activity;
        // EventBus keeps a reference to this object, and so to the Activity, until destory
        // deregisters it.
        EventBus.getInstance().addObserver(this);
    }

    /**
     * Rebinds the Activity without registering with EventBus again.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Each of these common-parameter queries returns the map from XMParam serialized as a JSON
     * string.
     */
    public void getAppCommonParamMap(JSONObject params, JsCallback handler) {
        Map<String, String> param = XMParam.getAppCommonParamMap();
        handler.success(JsonUtils.toJson(param));
    }

    public void getSecondAppCommonParamMap(JSONObject params, JsCallback handler) {
        Map<String, String> param = XMParam.getSecondAppCommonParamMap();
        handler.success(JsonUtils.toJson(param));
    }

    public void getRiskControlAppCommonMap(JSONObject params, JsCallback handler) {
        Map<String, String> param = XMParam.getRiskControlAppCommonMap();
        handler.success(JsonUtils.toJson(param));
    }

    public void getAppInfoListForRisk(JSONObject params, JsCallback handler) {
        String info = DeviceInfoCollector.getAppInfoList();
        handler.success(info);
    }

    /**
     * Adds an "i_w_l" = true entry to the request before delegating to H5Request. Null params are
     * forwarded unchanged, and the raw response string is passed straight back to the page.
     */
    public void nativeRequest(JSONObject params, final JsCallback handler) {
        try {
            if (params != null) {
                params.put("i_w_l", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        H5Request.request(params, new ResponseCallback() {
            @Override
            public void response(String result) {
                handler.success(result);
            }
        });
    }

    /**
     * Always replies with the constant {"isDebug":false}.
     */
    public void getLoginMessage(JSONObject params, JsCallback handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("isDebug", false);
        handler.success(JsonUtils.toJson(param));
    }

    @Override
    public void update(Observable observable, Object event) {
        // A null event already fails instanceof, so this one check covers both cases.
        if (event == null || !(event instanceof AppEvent)) {
            return;
        }
        // On event code 24: if no polling request is waiting, a {"type":"updatePolling"} notice is
        // pushed through the common channel so the page can ask. returnPolling then answers any
        // request that is waiting.
        if (((AppEvent) event).getCode() == 24) {
            if (pollingCompletionHandler == null && getCommonCallback() != null) {
                getCommonCallback().success("{\"type\":\"updatePolling\"}");
            }
            returnPolling();
        }
    }

    public void getPollingData(JSONObject params, JsCallback handler) {
        // Overwrites any earlier waiting handler, so that earlier caller is never answered.
        pollingCompletionHandler = handler;
        returnPolling();
    }

    private void returnPolling() {
        // While QueuePolling is still requesting, the reply is deferred. The next code 24 event
        // calls returnPolling again.
        if (QueuePolling.getInstance().requesting || pollingCompletionHandler == null) {
            return;
        }
        // The reply is the cached JSON stored under "polling_all", or "{}" when nothing is cached.
        String cache = SpUtils.getString("polling_all", "{}");
        pollingCompletionHandler.success(cache);
        // Clearing the field limits each getPollingData call to one reply.
        pollingCompletionHandler = null;
    }

    /**
     * Logs out through AccountManager and sends no reply to the page.
     */
    public void logout(JSONObject params, JsCallback handler) {
        AccountManager.getInstance(AppContext.getContext()).logout();
    }

    public void goToSetting(JSONObject params, JsCallback handler) {
        SettingAct.start(mActivity, null);
    }

    public void setGameLeftOrRight(JSONObject params, JsCallback handler) {
        JSONObject data = params.optJSONObject("params");
        // Defaults to 1 when the key is missing. The value is only persisted, and no reply is
        // sent.
        int gameLeftOrRight = data.optInt("gameLeftOrRight", 1);
        SpUtils.putInt("gameLeftOrRight", gameLeftOrRight);

    }

    /**
     * Login is triggered only when no common channel is registered yet. Later calls just replace
     * the channel with the new page handler.
     */
    public void commonFunc(JSONObject params, JsCallback handler) {
        if (mCommonFunc == null) {
            AppActivity.mThis.login();
        }
        // Wrapped so that every native-to-page message on this channel is logged.
        mCommonFunc = new SimpleCocosCompletionHandler(handler);
    }


    public void buyVipFinishCallback(JSONObject params, JsCallback handler) {
        LogUtil2.info("buyVipFinishCallback: " + params);
        AppActivity.buyVipFinishCallback(params);
    }

    /**
     * Returns null until commonFunc has been called. update uses it to push the polling notice.
     */
    public JsCallback getCommonCallback() {
        return mCommonFunc;
    }

    public void showVibrator(JSONObject params, JsCallback handler) {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 30 ms, and the page gets no reply.
        vibrator.vibrate(30);
    }

    /**
     * Deregisters from EventBus and drops the Activity. Methods that use mActivity need
     * setActivity before they can work again.
     */
    public void destory() {
        EventBus.getInstance().deleteObserver(this);
        mActivity = null;
    }

    public void onResume() {
        if (feedHelper != null) {
            feedHelper.resumeVideo();
        }

        // Any resume after openUserCenter counts as the return. The finally block clears the
        // handler even if building the reply throws, so it fires at most once.
        if (mOpenUserCenterHandler != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("event", "return from user center");
                mOpenUserCenterHandler.success(result.toString());
            } catch (Exception e) {

            } finally {
                mOpenUserCenterHandler = null;
            }
        }
    }

    public void onPause() {
        if (feedHelper != null) {
            feedHelper.pauseVideo();
        }
    }

    public void getIsOpenNoticeTask(JSONObject params, JsCallback handler) {
        // Replies {"openSuccess":1} when notifications are enabled for the app and
        // {"openSuccess":0} otherwise.
        int isOpen = NotificationStatus.isEnabled(mActivity) ? 1 : 0;
        String cb = "{\"openSuccess\":" + isOpen + "}";
        handler.success(cb);
    }

    public void openNoticeTask(JSONObject params, JsCallback handler) {
        // Stored here, but no reply is sent from this method. The settings screen's result comes
        // back to the Activity with request code 1000.
        this.notifyCompletionHandler = handler;
        Intent intent = new Intent();
        // The intent is chosen by API level. 26 and up uses EXTRA_APP_PACKAGE, 21 to 25 use the
        // "app_package"/"app_uid" extras, and 19 opens the app details page. Example: API 23 takes
        // the second branch. API 20 and levels below 19 fall to the last branch: app details by
        // action string, or an explicit settings component at 8 or below.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mActivity.getPackageName());
            intent.putExtra("app_uid", mActivity.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == 19) { //4.4
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", mActivity.getPackageName());
            }
        }
        mActivity.startActivityForResult(intent, 1000);
    }

    public void encodeParams(JSONObject params, JsCallback handler) {
        // Stays empty if anything throws, and the empty string is still sent to the page.
        String resultStr = "";
        try {
            Map<String, String> paramsobj = new HashMap<>();
            JSONObject paramsJson = params.optJSONObject("params");
            // A missing "params" object throws here. The catch below turns that into an empty
            // reply.
            Iterator<String> it = paramsJson.keys();
            String key = "";
            String value = "";

            while (it.hasNext()) {
                key = it.next();
                // getString turns every value into text, so numbers and nested objects reach the
                // cipher as their string form.
                value = paramsJson.getString(key);
                paramsobj.put(key, value);
            }
            // "encryptType" is read from the outer object, not from "params". 2, also the default,
            // encrypts the map with ParamCipher; any other value encrypts the map's JSON text with
            // SignCipher.
            int saveType = params.optInt("encryptType", 2);
            if (saveType == 2) {
                resultStr = com.house.ParamCipher.encrypt(paramsobj);
            } else {
                resultStr = com.beinasong.SignCipher.encrypt(JsonUtils.toJson((Object) paramsobj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.success(resultStr);
    }

    public void decodeResult(JSONObject params, JsCallback handler) {
        // Sent unchanged when "params" is missing or decryption throws.
        String defaultResult = "{\"code\": -1,\"message\":\"网络异常\",\"data\": {}}";
        String resultStr = defaultResult;
        try {
            JSONObject paramsJson = params.optJSONObject("params");
            // Uses the same type switch as encodeParams: 2 or absent selects ParamCipher, anything
            // else SignCipher.
            int decryptType = params.optInt("decryptType", 2);
            if (decryptType == 2) {
                resultStr = com.house.ParamCipher.decrypt(paramsJson.toString());
            } else {
                resultStr = com.beinasong.SignCipher.decrypt(paramsJson.toString());
            }
        } catch (Exception e) {
        }
        handler.success(resultStr);
    }

    public void weichatFriends(JSONObject params, JsCallback handler) {
        H5Navigator.openWebPageAnimated(mActivity, ApiUrls.INVITE_PAGE_URL, false);
    }

    public void openUserCenter(JSONObject params, JsCallback handler) {
        // Kept so onResume can tell the page when the user comes back.
        mOpenUserCenterHandler = handler;
        JSONObject dataJson = params.optJSONObject("params");

        //跳转到H5的promo
        JSONObject extra = new JSONObject();
        try {
            // The extra always carries from=gameIndex, whichever screen opens.
            extra.put("from", "gameIndex");
        } catch (Exception e) {

        }

        // When "isTryMode" is true, the settings screen opens. Otherwise, including when "params"
        // is absent, the promo page opens.
        if (dataJson != null) {
            if (dataJson.optBoolean("isTryMode")) {
                SettingAct.start(mActivity, extra);
            } else {
                H5Navigator.openWebPageWithParams(mActivity, ApiUrls.PROMO_HOST, extra);
            }
        } else {
            H5Navigator.openWebPageWithParams(mActivity, ApiUrls.PROMO_HOST, extra);
        }
    }


    public void startRewardVideoCache(JSONObject jsonObject, JsCallback mJsHandler) {
    }

    public void onBack(JSONObject jsonObject, JsCallback mJsHandler) {
        HuaWeiHelper.checkNetworkAndExit(mActivity);
        // Replies with an empty string right after the network check and exit call.
        mJsHandler.success("");
    }

    public void copy(JSONObject jsonObject, JsCallback mJsHandler) {
        JSONObject json = jsonObject.optJSONObject("params");
        if (json != null) {
            String content = json.optString("content");
            // The toast shows only when the copy reports success. No reply is sent either way.
            if (ActivityUtil.copyToClipboard(mActivity, content)) {
                ToastUtil.show(R.string.ay);
            }

        }
    }

    public void startFeedCache(JSONObject jsonObject, JsCallback mJsHandler) {
        try {
            JSONObject json = jsonObject.optJSONObject("params");
            String gameType = json.optString("gameType");
            // Preloads with the fixed style "bignormal". A missing "params" object is caught
            // below, and no reply is sent.
            EmbeddedMaterialLoader.preload("bignormal", gameType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showRewardVideo(JSONObject params, JsCallback handler) {
        // The whole call object and the handler go to RewardVideoHelper, which answers the page
        // itself.
        RewardVideoHelper.showRewardVideo(mActivity, params, handler);
    }

    public void showInterstitialVideo(JSONObject params, JsCallback handler) {
        InterstitialHelper.showInterstitial(mActivity, params, handler);
    }


    public void addFeedAd(JSONObject params, JsCallback handler) {
        // A single view is reused across calls. After removeFeedAd, the next call creates a fresh
        // one.
        if (feedHelper == null) {
            feedHelper = new EmbeddedAdView(mActivity);
        }
        feedHelper.showAd(params, handler);
    }

    public void removeFeedAd(JSONObject params, JsCallback handler) {
        if (feedHelper != null) {
            feedHelper.removeAd();
            // Cleared so onResume and onPause skip the removed view.
            feedHelper = null;
        }
    }

    public void hideFeedAd(JSONObject params, JsCallback handler) {
        if (feedHelper != null) {
            feedHelper.setAdHidden(params, handler);
        }
    }

    public void getIdentifyInfo(JSONObject jsonObject, JsCallback jshandler) {
        try {
            // Replies with the last anti-addiction message as JSON, or "{}" when there is none.
            if (IndulgeManager.getInstance().getLastMessage() == null) {
                jshandler.success("{}");
            } else {
                jshandler.success("" + JsonUtils.toJson(IndulgeManager.getInstance().getLastMessage()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toIdentification(JSONObject params, final JsCallback jshandler) {
        JSONObject dataJson = params.optJSONObject("params");
        String name = dataJson.optString("name");
        String IdCard = dataJson.optString("IdCard");
        // The reply comes later from this callback. Success and error both answer with whatever
        // IndulgeManager holds at that moment.
        XMAntiAddictionManager.getInstance().realNameAuthentication(name, IdCard, new IRealNameAuthenticationCallback() {
            @Override
            public void onSuccess(AntiAddictionMsg xmAntiAddictionMsg) {
                IndulgeManager.getInstance().updateMessage(xmAntiAddictionMsg);
                // Status "2" shows the in-progress toast and "3" or "4" show the success toast.
                // "1" or "5" show the failure toast, and other statuses show nothing.
                if ("2".equals(xmAntiAddictionMsg.getStatus()) || "3".equals(xmAntiAddictionMsg.getStatus()) || "4".equals(xmAntiAddictionMsg.getStatus())) {
                    String text;
                    if ("2".equals(xmAntiAddictionMsg.getStatus())) {
                        text = "身份认证中";
                    } else {
                        text = "身份认证成功";
                    }
                    ToastUtil.show(text);
                } else if ("1".equals(xmAntiAddictionMsg.getStatus()) || "5".equals(xmAntiAddictionMsg.getStatus())) {
                    ToastUtil.show("认证失败");
                }

                if (IndulgeManager.getInstance().getLastMessage() == null) {
                    jshandler.success("{}");
                } else {
                    jshandler.success("" + JsonUtils.toJson(IndulgeManager.getInstance().getLastMessage()));
                }
            }

            @Override
            public void onError() {
                ToastUtil.show("认证失败");
                // An error does not update IndulgeManager, so the page gets the earlier stored
                // message, or "{}".
                if (IndulgeManager.getInstance().getLastMessage() == null) {
                    jshandler.success("{}");
                } else {
                    jshandler.success("" + JsonUtils.toJson(IndulgeManager.getInstance().getLastMessage()));
                }
            }
        });

    }

    private JSONObject parseParams(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        try {
            return jsonObject.optJSONObject("params");
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("pp", e);
            return null;
        }
    }

    /**
     * Forwards to the page handler it wraps, logging each success or fail first. A null wrapped
     * handler is skipped.
     */
    private class SimpleCocosCompletionHandler implements JsCallback {

        private JsCallback mCommonFunc;

        public SimpleCocosCompletionHandler(JsCallback mJsHandler) {
            LogUtil2.debug("Reg#mCommonFunc" + mJsHandler);
            mCommonFunc = mJsHandler;
        }

        @Override
        public void success(Object result) {
            LogUtil2.debug("call cocos success: " + mCommonFunc + " ---> " + result);
            if (mCommonFunc != null) {
                mCommonFunc.success(result);
            }
        }

        @Override
        public void fail(String message) {
            LogUtil2.debug("call cocos fail: " + mCommonFunc + " ---> " + message);
            if (mCommonFunc != null) {
                mCommonFunc.fail(message);
            }
        }
    }

    @JavascriptInterface
    public void showShare(JSONObject params, JsCallback handler) {
        // With null params, or with no "params" object, the method returns without replying.
        // Otherwise the whole outer object is passed to ShareAct.
        if (params == null) {
            LogUtil2.info("showShare：arg is null!");
            return;
        }
        LogUtil2.info("showShare：" + params.toString());
        JSONObject dataJson = params.optJSONObject("params");
        if (dataJson == null) {
            return;
        }

        ShareAct.share(mActivity, params.toString(), handler);
    }

    @JavascriptInterface
    public void toWX(JSONObject params, JsCallback handler) {
        try {
            JSONObject data = params.optJSONObject("params");
            String id = data.optString("id");
            String originalId = data.optString("original_id");
            String url = data.optString("url");
            // Opens through Cocos2dxHelper's activity, not mActivity. Missing "params" is caught
            // below.
            ShareHelper.openWeChat(Cocos2dxHelper.getActivity(), id, originalId, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeSetting(JSONObject params, JsCallback handler) {
        // Only posts event code 38 on EventBus, and no reply is sent.
        EventBus.getInstance().postCode(38);
    }

    @JavascriptInterface
    public void openAgeBox(JSONObject params, JsCallback handler) {
        ReminderDialog.show(mActivity);
    }

    @JavascriptInterface
    public void selectPicture(JSONObject params, JsCallback handler) {
        try {
            JSONObject data = params.optJSONObject("params");
            // Type 1 opens the cropping picker. Any other type, or no "params", opens the plain
            // picker.
            int clipsEnable = data != null ? data.optInt("type") : 0;
            // Raised before picking and lowered again only by closeSelectPicture.
            AppFlags.enabled = true;
            if (clipsEnable == 1) {
                ImagePicker.pickCroppedImage(mActivity, handler);
            } else {
                ImagePicker.pickImage(mActivity, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void closeSelectPicture(JSONObject params, JsCallback jshandler) {
        AppFlags.enabled = false;
    }

    @JavascriptInterface
    public void selectCity(JSONObject params, JsCallback handler) {
        // The picker receives the handler and answers the page itself.
        CityPicker.showCityPicker(mActivity, handler);
    }
}
