/*
 * Exposes native app features to H5 pages through @JavascriptInterface methods bound to one host
 * Activity. Methods whose names end in Sync either build and return a JSONObject or return
 * nothing. Methods ending in Async take a JsResultCallback, and some of them answer through it.
 * Most handlers read their input from a "params" object nested inside the argument. Shared state
 * is small: mActivity is used for every screen launch, lastUrl suppresses repeated page opens, and
 * mStrPageId is written by userPagePathAsync and read by getPageId.
 */
package com.rallero.bss.nativeh5.dsbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.ShareAct;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.core.WechatLoginManager;
import com.rallero.bss.login.view.activity.LoginActivity;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.nativeh5.util.MiniProgramLauncher;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.bss.nativeh5.jsbridge.RequestDispatcher;
import com.rallero.bss.personalcenter.PersonalAct;
import com.rallero.bss.polling.QueuePolling;
import com.rallero.bss.polling.verify.PollingVerifyCodeSwitch;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.anim.CloudAnimator;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.app.params.ChannelHelper;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.state.AppState;
import com.rallero.business.common.cache.store.CacheStore;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.util.ResourceUtil;
import com.rallero.business.util.LogUtil2;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.stats.log.ErrorLogUploader;
import com.rallero.common.util.AppInstallChecker;
import com.rallero.lib.common.util.ActivityUtil;
import com.rallero.lib.common.utils.MainHandler;
import com.rallero.lib.common.util.NotificationStatus;
import com.rallero.lib.common.util.ScreenUtil;
import com.fenvenex.shadow.branch.ad.InterstitialHelper;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApi {

    /**
     * Host screen used to start login, personal, share and H5 pages, to check notification
     * permission and to reach the clipboard; goBackAsync finishes it.
     */
    private Activity mActivity;
    /**
     * Null until userPagePathAsync receives a params object; after that, each such call overwrites
     * it, and getPageId returns the latest value.
     */
    private String mStrPageId; // 记录页面进入页面ID

    public JsApi(Activity activity) {
        mActivity = activity;
    }

    //获取个人用户信息
    @JavascriptInterface
    public JSONObject getInfoSync(JSONObject arg) {
        JSONObject obj = new JSONObject();

        // One catch covers every put, so an exception part way through returns the object holding
        // only the keys written before the failure.
        try {
            AccountManager accountManager = AccountManager.getInstance(mActivity);

            obj.put("nick", accountManager.getNickname());
            obj.put("image", accountManager.getAvatarUrl());
            // Flags are sent as the strings "1" or "0" so the page can compare them as text;
            // isAccountBindWx below is the exception and goes out as a JSON boolean.
            obj.put("istourists", accountManager.isVisitor() ? "1" : "0");
            obj.put("", ExtendedDeviceInfo.getUserInfoJson());
            obj.put("isLogin", ExtendedDeviceInfo.isAccountLoggedIn() ? "1" : "0");
            obj.put("", ExtendedDeviceInfo.getEmptyText());

            // Location comes from ExtendedDeviceInfo; note that the key "country" carries the
            // value of getDistrict().
            obj.put("position", ExtendedDeviceInfo.getProvince());
            obj.put("city", ExtendedDeviceInfo.getCity());
            obj.put("country", ExtendedDeviceInfo.getDistrict());

            obj.put("inviteCode", accountManager.getInviteCode());
            obj.put("pushStatus", NotificationStatus.isEnabled(mActivity) ? "1" : "0");
            obj.put("isAccountBindWx", accountManager.getWxBindInfo().isBinding());
            obj.put("verifyCode", PollingVerifyCodeSwitch.isVerifyCodeEnabled() ? "1" : "0");
            obj.put("appsubid", ResourceUtil.getString(R.string.aa));
            // "0" is produced only when ChannelHelper.getInitialized() returns false.
            obj.put("isFirstOpen", !ChannelHelper.getInitialized() ? "0" : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    //获取状态栏高度
    @JavascriptInterface
    public JSONObject getBarHeightSync(JSONObject arg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("height", ScreenUtil.getStatusBarHeight(AppContext.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    //应用下载状态，返回空对象
    @JavascriptInterface
    public JSONObject appDownloadStatusSync(JSONObject arg) {
        return new JSONObject();
    }

    //获取本地缓存
    @JavascriptInterface
    public JSONObject getCacheSync(JSONObject arg) {
        JSONObject obj = new JSONObject();

        try {
            // If the argument has no params object, the next line throws a NullPointerException
            // that the catch absorbs, and the page gets an empty object with no "result" key.
            JSONObject params = arg.optJSONObject("params");
            String key = params.optString("key");

            String bindAccid = params.optString("bindAccid");
            // Per-account keys: with bindAccid "1", key "task" and uid "123", the entry read is
            // "task123". When no account is logged in, the bare key is used instead, so logged-out
            // and logged-in values stay separate.
            if("1".equals(bindAccid) && ExtendedDeviceInfo.isAccountLoggedIn()) {
                key += ExtendedDeviceInfo.getAccountUid();
            }

            // A missing entry yields the default passed here rather than null, so "result" is
            // always a string once this line runs.
            String value = CacheStore.getInstance().getString(key, "");
            obj.put("result", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    //获取是否连接网络
    @JavascriptInterface
    public JSONObject getNetworkStatusSync(JSONObject arg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", ExtendedDeviceInfo.getNetworkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    //跳转到登录页面
    @JavascriptInterface
    public void goToViewLoginSync(JSONObject arg) {
        LoginActivity.start(mActivity);
    }

    //缓存数据到客户端
    @JavascriptInterface
    public void setCacheSync(JSONObject arg) {
        try {
            // Key derivation must stay identical to getCacheSync, or values written here will
            // never be found by reads; a missing params object throws and nothing is stored.
            JSONObject params = arg.optJSONObject("params");
            String key = params.optString("key");
            String value = params.optString("value");

            String bindAccid = params.optString("bindAccid");
            if("1".equals(bindAccid) && ExtendedDeviceInfo.isAccountLoggedIn()) {
                key += ExtendedDeviceInfo.getAccountUid();
            }

            CacheStore.getInstance().putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //邀请状态变更（H5调用）
    @JavascriptInterface
    public void inviteStatusUpdateSync(JSONObject arg) {
        // Only raises a flag on the shared AccountManager; nothing here clears it.
        AccountManager.getInstance(mActivity).setInviteStatusChanged(true);
    }

    //通知H5加载完成（H5调用）
    @JavascriptInterface
    public void h5LoadFinishSync(JSONObject arg) {
        EventBus.getInstance().postCode(44);
    }

    //通知开始加载（H5调用）
    @JavascriptInterface
    public void startLoadingSync(JSONObject arg) {
        EventBus.getInstance().postCode(43);
    }

    //金币图标相关（H5调用）
    @JavascriptInterface
    public JSONObject getAccountGoldInfoSync(JSONObject arg) {
        JSONObject obj = new JSONObject();
        try {
            // Reads the same AppState switch that setAccountGoldInfoSync writes, so the page can
            // read back a value it set earlier.
            obj.put("moneyChange", AppState.getInstance().getEnabled() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    //金币图标相关（H5调用）
    @JavascriptInterface
    public void setAccountGoldInfoSync(JSONObject arg) {
        try {
            JSONObject param = arg.optJSONObject("params");
            // Only the exact string "1" enables the switch; a missing or different value turns it
            // off.
            boolean enabled = "1".equals(param.optString("moneyChange"));
            AppState.getInstance().setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回上一页面（H5调用）
    @JavascriptInterface
    public void goBackAsync(JSONObject arg, JsResultCallback handler) {
        // Finishes the host screen without answering the callback.
        mActivity.finish();
    }

    /**
     * Holds the most recently opened URL so a second open of the same page in quick succession is
     * dropped; it is reset to null 500 ms after each accepted open.
     */
    private String lastUrl ="";

    //打开webView（H5调用）
    @JavascriptInterface
    public void openNewWebViewAsync(JSONObject arg, JsResultCallback handler) {

        JSONObject params = arg.optJSONObject("params");
        // 是否展示原生的导航栏
        boolean showNavBar = params == null || params.optBoolean("showNavBar", true);
        // 是否开启过度动画
        boolean showTransition = params != null && params.optBoolean("showTransition", false);

        if(showTransition){
            // Duration is read from the top-level argument, not from params, and defaults to 400.
            // Because it is a static field, it stays in effect for later transitions until
            // changed.
            CloudAnimator.duration = arg.optInt("duration", 400);
        }

        // Prefers params.url and falls back to a top-level "url" only when there is no params
        // object.
        String urlTarget;
        if (params != null) {
            urlTarget = params.optString("url");
        } else {
            urlTarget = arg.optString("url");
        }
        // Example: two calls for page A arriving 200 ms apart open A once. A call for A after the
        // 500 ms reset opens it again. An empty URL never matches, so it is not suppressed.
        if(!TextUtils.isEmpty(lastUrl) && lastUrl.equals(urlTarget)){
            return;
        }
        lastUrl =urlTarget;
        // Each accepted open schedules its own reset, so a reset left over from an earlier URL can
        // clear lastUrl before 500 ms have passed since the newest open.
        MainHandler.getInstance().postDelayed(() -> lastUrl =null,500);

        if (showNavBar) {
            H5Navigator.openWebPageAnimated(mActivity,urlTarget, showTransition);
        }else{
            H5Navigator.openNotTitleWebPage(mActivity,urlTarget, showTransition);
        }
    }

    @JavascriptInterface
    public void openBindAccountPageAsync(JSONObject arg, JsResultCallback handler) {
        PersonalAct.startWithBindDialog(mActivity, true, false);
    }

    //通用请求（H5调用）
    @JavascriptInterface
    public void nativeRequestAsync(JSONObject arg, JsResultCallback handler) {
        // Passes the whole argument and callback through; request parsing and the reply happen
        // inside RequestDispatcher.
        RequestDispatcher.sendRequest(arg, handler);
    }

    //激励播放（H5调用）
    @JavascriptInterface
    public void startRewardVideoAsync(JSONObject arg, JsResultCallback handler) {
        // The helper receives the callback, so the ad outcome is reported from there, not here.
        RewardVideoHelper.showRewardVideo(mActivity, arg, handler);
    }

    //插屏视频（H5调用）
    @JavascriptInterface
    public void showInterstitialVideoAsync(JSONObject arg, JsResultCallback handler) {
        InterstitialHelper.showInterstitial(mActivity, arg, handler);
    }

    // 打开小程序（H5调用）
    @JavascriptInterface
    public void openLiteAppAsync(JSONObject arg, JsResultCallback handler) {
        // Without a params object the callback is never answered.
        JSONObject params = arg.optJSONObject("params");
        if (params != null) {
            String path = params.optString("path");
            String originId = params.optString("originalId");
            relationSmallProgram(handler, path, originId);
        }
    }

    @JavascriptInterface
    public void toOpenAppAsync(JSONObject arg, JsResultCallback callback) {
        JSONObject params = arg.optJSONObject("params");
        if (params != null) {
            String url = params.optString("url");
            String packegName = params.optString("pkgName");
            String awakeLog = params.optString("needAwakeLog");

            boolean isInstalled = false;
            // A non-empty url takes priority; the package name is tried only when the url is
            // empty. isInstalled holds whatever the chosen open call returned.
            if(!TextUtils.isEmpty(url)) {
                isInstalled = AppInstallChecker.openByUrl(mActivity, url);
            }else {
                isInstalled = AppInstallChecker.openByPackage(mActivity, packegName);
            }

            // Reports the outcome on the callback: success with no data when the open call
            // succeeded, fail otherwise.
            if(isInstalled) {
                callback.successWithoutData();
            } else {
                callback.fail("");
            }
        }
    }

    @JavascriptInterface
    public void uploadErrorLogAsync(JSONObject arg, JsResultCallback handler) {
        JSONObject params = arg.optJSONObject("params");
        // Fire-and-forget: the three fields go to ErrorLogUploader and the callback is not
        // answered.
        if (params != null) {
            String socketType = params.optString("socketype");
            String errorInterfaceUrl = params.optString("errorInterfaceUrl");
            String errormsg = params.optString("errormsg");
            ErrorLogUploader.upload(socketType, errorInterfaceUrl, errormsg);
        }
    }

    @JavascriptInterface
    public void uploadActivityLogAsync(JSONObject arg, JsResultCallback handler) {
        JSONObject params = arg.optJSONObject("params");
        // Forwards the parsed fields to EventTracker, with the fourth argument fixed; the callback
        // is not answered.
        if (params != null) {
            String actentryid = params.optString("actentryid");
            String acttype = params.optString("acttype");
            String actid = params.optString("actid");
            String materialId = params.optString("materialid");
            String type = params.optString("type");
            EventTracker.uploadActivityLog(actentryid, acttype, actid, "", materialId, type);
        }
    }

    @JavascriptInterface
    public void toastAsync(JSONObject arg, JsResultCallback handler) {
        JSONObject params = arg.optJSONObject("params");
        if (params != null) {
            String msg = params.optString("msg");
            // A blank message shows nothing, so the page can call this without checking first.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        }
    }

    @JavascriptInterface
    public void copyAsync(JSONObject arg, JsResultCallback handler) {
        JSONObject params = arg.optJSONObject("params");
        if (params != null) {
            String text = params.optString("text");
            // Copies the text even when it is empty; the toast afterwards is optional and depends
            // only on msg.
            ActivityUtil.copyToClipboard(mActivity, text);
            String msg = params.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        }
    }
    
    @JavascriptInterface
    public void wxAuthorizeAsync(JSONObject arg, JsResultCallback handler) {
        // The reply reaches the page only from onSuccess, with the login fields mapped to name,
        // icon, openId and unionID. onError leaves the callback unanswered, and a JSONException
        // here also means no reply.
        WechatLoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo data) {

                JSONObject obj = new JSONObject();
                try {
                    obj.put("name", data.getNickname());
                    obj.put("icon", data.getFigureurl());
                    obj.put("openId", data.getOpenId());
                    obj.put("unionID", data.getUnionid());
                    handler.success(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int loginType, int errCode, String msg) {

            }
        });
    }

    @JavascriptInterface
    public void shareAsync(final JSONObject jObj, final JsResultCallback handler) {
        // A null argument is only logged; the callback is not answered in that case either.
        if (jObj == null) {
            LogUtil2.info(
                    "shareAsync：arg is null!");
        } else {
            LogUtil2.info("shareAsync：" + jObj.toString());

            JSONObject params = jObj.optJSONObject("params");
            if (params == null) {
                // Requires a params object before sharing, yet the whole argument, not just
                // params, is handed to ShareAct as a JSON string.
                return;
            }
            String strParams = jObj.toString();
            ShareAct.share(mActivity, strParams, new JsCallback() {

                // Relays the share result to the page; the null checks let the share run even when
                // no callback was supplied.
                @Override
                public void success(Object result) {
                    if (null != handler)
                        handler.success(result);
                }

                @Override
                public void fail(String error) {
                    if (null != handler)
                        handler.fail(error);
                }
            });
        }
    }

    @JavascriptInterface
    public void userPagePathAsync(JSONObject arg, JsResultCallback handler) {
        JSONObject params = arg.optJSONObject("params");
        // Without a params object the earlier page id is kept.
        if (params != null) {
            mStrPageId = params.optString("");
        }
    }

    @JavascriptInterface
    public void getPollingDataAsync(JSONObject arg, JsResultCallback handler) {
        // Replies with whatever QueuePolling.lastResult holds at the moment of the call, which may
        // be null before any poll has stored a result.
        handler.success(QueuePolling.lastResult);
    }


    /**
     * Used by openLiteAppAsync; the launcher's boolean is turned into 1 or 0 so the page receives
     * a number, and success is sent even when the launch failed.
     */
    private void relationSmallProgram(JsResultCallback callback, String relativePath, String originId) {
        boolean success = MiniProgramLauncher.launchMiniProgram(mActivity, relativePath, originId);
        callback.success(success ? 1 : 0);
    }
    
    /**
     * Lets native code read the id most recently reported by the page through userPagePathAsync.
     */
    public String getPageId() {
        return mStrPageId;
    }
}
