/*
 * Shared base for the login flows. It turns a server login response into a saved account, builds
 * common request parameters, and checks whether an account is in a deregistration cooling-off
 * state. Subclasses call handleLoginSuccess or applyLoginInfo after a response with code "0".
 * applyLoginInfo builds an AccountInfo and hands it, with an AppEvent, to AccountManager.
 * checkCoolingOffState queries the server with the returned login token and reports through
 * CoolingOffCallback, falling back to a blocking dialog when the query gives no usable answer.
 * showCoolingOffDialog lets the user either retry a third-party login through
 * ThirdPartyAccountLogin or finish every activity.
 */
package com.rallero.bss.login.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorvevex.rallero.HuaWeiHelper;
import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.login.bean.LoginOptions;
import com.rallero.bss.login.bean.LoginResponseInfo;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.helper.LoginBackground;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.bean.AccountInfo;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.CommonDialogBuilder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.util.LogUtil2;
import com.rallero.lib.common.util.AppUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseLogin {
    /**
     * Picks the AppEvent type before saving: source 0 always gives 18, otherwise isT chooses 3
     * (true) or 2 (false). For example, SmsLogin passes source 1 and false, which gives 2. If the
     * context, the response or the options are null, the whole call does nothing: nothing is saved
     * and no event is sent.
     */
    protected void handleLoginSuccess(Context context, LoginResponseInfo loginResponseInfo, int loginSource, boolean isT, LoginOptions loginOptions) {
        if (context == null || loginResponseInfo == null || loginOptions == null) return;
        AppEvent appEvent = new AppEvent();
        if (loginSource == 0) {
            appEvent.setType(18);
        } else {
            if (isT) {
                appEvent.setType(3);
            } else {
                appEvent.setType(2);
            }
        }
        // Saving goes through applyLoginInfo, which can itself return without saving when the
        // response lacks data or user info.
        applyLoginInfo(context, loginResponseInfo, loginSource, appEvent);

        // The crash reporter's user id is read from AccountManager only after saveAccount has run.
        // Any exception here is swallowed, so a reporting problem cannot fail a login that has
        // already been saved.
        try {
            String uid = AccountManager.getInstance(context).getAccountId();
            CrashReport.setUserId(uid);
        } catch (Exception e) {}
    }

    /**
     * @param loginMode 登录方式
     */
    public void applyLoginInfo(Context context, LoginResponseInfo loginResponseInfo, int loginMode, AppEvent event) {
        // loginResponseInfo must be non-null because getData is called on it directly. A missing
        // data or user-info object ends the method before anything is saved.
        LoginResponseInfo.DataBean dataBean = loginResponseInfo.getData();
        if (dataBean == null) return;
        LoginResponseInfo.DataBean.UserinfoBean userinfoBean = dataBean.getUserinfo();
        if (userinfoBean == null) return;

        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoBeanList = userinfoBean.getInfo();
        // Entries are keyed by the parsed usertype, so two info entries with the same usertype
        // keep only the later one. A null list leaves the map empty, and the account is still
        // saved.
        Map<Integer, LoginInfo> loginInfoMap = new HashMap<>();
        if (infoBeanList != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean infoBean : infoBeanList) {
                int sex = AppUtil.parseInt(infoBean.getSex());
                int type = AppUtil.parseInt(infoBean.getUsertype());
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setNickname(infoBean.getNickname());
                loginInfo.setFigureurl(infoBean.getFigureurl());
                loginInfo.setAccount(infoBean.getAccountname());
                loginInfo.setSex(sex);
                loginInfo.setPlatform(type);
                loginInfo.setRegDate(infoBean.getCreatetime());
                loginInfoMap.put(type, loginInfo);
            }
        }

        // The account is marked online and set for auto-login whatever the login mode is.
        AccountInfo accountInfo = new AccountInfo(loginInfoMap, true, loginMode);
        accountInfo.setNeedAutoLogin(true);
        accountInfo.setOnLine(true);
        accountInfo.setLoginToken(dataBean.getLogin_token());
        accountInfo.setTsid(dataBean.getTsid());
        accountInfo.setInviteCode(dataBean.getInvite_code());
        accountInfo.setAccid(userinfoBean.getAccid());
        accountInfo.setMid(userinfoBean.getMid());
        accountInfo.setMobile(userinfoBean.getMobile());  // 存储手机号码。
        // Only mode 7 records HuaWeiHelper.sdkToken as the play id; other modes do not set it
        // here.
        if (loginMode == 7) accountInfo.setPlayId(HuaWeiHelper.sdkToken);
        // 首次登录时上报注册事件。
        if ("1".equals(dataBean.getFirst_login())) ShareHelper.handleJsAction("onEventRegister", loginMode);
        // 是否已有邀请人，有邀请人时清除本地的邀请信息。
        if ("1".equals(dataBean.getHave_invited())) {
            accountInfo.setHaveInvited(true);
            XMCommonManager.getInstance().clearInviteInfoAfterLogin();
        } else {
            // Any value other than "1", including null, counts as not invited and leaves the local
            // invite info in place.
            accountInfo.setHaveInvited(false);
        }
        // Saving comes last so the saved account carries every field set above, together with the
        // caller's event.
        AccountManager.getInstance(context).saveAccount(accountInfo, event);
    }

    /**
     * Merges the two XMParam maps into a fresh map. Where both have the same key, the risk-control
     * value wins because it is added second. Callers in this package add this map after their own
     * keys, so these common values override any same-named keys they set.
     */
    protected Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.putAll(XMParam.getSecondAppCommonParamMap());
        params.putAll(XMParam.getRiskControlAppCommonMap());
        return params;
    }

    // 注销状态查询结果回调。
    interface CoolingOffCallback {
        /**
         * success 为 true 表示注销状态正常，可以继续登录
         */
        void onResult(CoolingOffState state, boolean success);
    }

    // 用户注销状态类型集合。
    enum CoolingOffState {
        /**
         * Each state string is compared with the "status" field of the cooling-off query. UNKNOWN
         * is never mapped from a status; it marks a query that could not run or was abandoned.
         */
        NORMAL("0"),  // 正常状态
        COOLING_OFF_PERIOD("1"),  // 冷静期状态
        LOGGED_OFF("-1"), // 注销状态
        UNKNOWN("UNKNOWN");

        public final String state;
        CoolingOffState(String state) {
            this.state = state;
        }
    }

    // 用户登陆状态
    enum LoginState {
        /**
         * These strings are matched against a response's code field. ThirdPartyAccountLogin
         * branches on "911" and "96" to open the cooling-off dialog.
         */
        NORMAL("0"),  // 登陆正常状态
        LOGIN_ERROR("6"),
        LOGIN_THIRD_ERROR("8"),
        LOG_OFF_IN_THREE_DAYS("95"),  // 注销三天内
        LOG_OFF("96"),  // 已注销状态
        ACCOUNT_LIMIT("97"),
        VIOLATION("99"),    // 违规状态
        NETWORK_ERROR("100"),   // 网络出错
        COOLING_OFF_PERIOD("911");  // 账号处于冷静期的状态

        public final String state;

        LoginState(String state) {
            this.state = state;
        }
    }

    /**
     * Keeps the null check in one place so every path of the cooling-off query can report without
     * guarding the callback.
     */
    private void notifyCoolingOff(CoolingOffCallback callback, CoolingOffState state, boolean success) {
        if (callback == null) return;
        callback.onResult(state, success);
    }

    // 查询账号的注销状态，查询失败时弹窗提示
    protected void checkCoolingOffState(Context context, LoginResponseInfo loginResponseInfo, CoolingOffCallback callback) {
        // Without a response or its data there is no login token to query with, so UNKNOWN is
        // reported at once and no request is made.
        if (loginResponseInfo == null || loginResponseInfo.getData() == null) {
            notifyCoolingOff(callback, CoolingOffState.UNKNOWN, false);
            return;
        }
        final LoginResponseInfo.DataBean dataBean = loginResponseInfo.getData();

        Map<String, String> params = new HashMap<>();
        params.putAll(ExtendedDeviceInfo.getCommonParams());
        params.put("lt", dataBean.getLogin_token());
        // The query sends the device common parameters plus the new login token as "lt". The
        // result arrives asynchronously in the callback below.
        HttpHelper.postParamsDecrypted(ApiUrls.COOLING_OFF_INFO_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        // Only code "0" counts as an answer. An empty body, any other code or a
                        // parsing exception falls through to the dialog at the end.
                        if ("0".equals(object.optString("code"))) {
                            JSONObject jsonObject = object.optJSONObject("data");
                            String coolingOffState = jsonObject.optString("status");
                            // Status "0" removes the login background and reports success. Status
                            // "1" reports COOLING_OFF_PERIOD without a toast. Any other value
                            // shows a toast and reports LOGGED_OFF; this includes "-1" and the
                            // empty string that optString gives when status is missing.
                            if (BaseLogin.CoolingOffState.NORMAL.state.equals(coolingOffState)) {
                                LoginBackground.removeBackground("cooling off state normal login");
                                notifyCoolingOff(callback, BaseLogin.CoolingOffState.NORMAL, true);  // 状态为0，查询状态正常
                            } else if (!BaseLogin.CoolingOffState.COOLING_OFF_PERIOD.state.equals(coolingOffState)) {
                                // 既不是正常状态也不是冷静期，认定账号已被注销
                                ToastUtil.show(R.string.fq);
                                notifyCoolingOff(callback, BaseLogin.CoolingOffState.LOGGED_OFF, false);
                            } else {
                                notifyCoolingOff(callback, BaseLogin.CoolingOffState.COOLING_OFF_PERIOD, false);
                            }
                            // Returning here stops a decided status from also opening the failure
                            // dialog.
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A missing data object or malformed JSON lands here and, after logging, also
                    // ends in the dialog.
                    LogUtil2.error(e.getMessage());
                }
                showLoggedOffDialog(context, callback);
            }

            @Override
            public void onFailure(String error) {
               // A network failure is handled the same way as an unusable answer.
               showLoggedOffDialog(context, callback);
            }
        }, false);
    }

    /**
     * The dialogs are built on an Activity, so a context that is not an Activity is replaced by
     * the top of ActivityStack.
     */
    private Context resolveContext(Context context) {
        Context act = null;
        if (context instanceof Activity) {
            act = context;
        } else {
            act = ActivityStack.top();
        }
        return act;
    }

    /**
     * The dialog cannot be cancelled by the back key or by touching outside it. Only the right
     * button reports to the callback, with UNKNOWN and false. The left button, given empty text,
     * only dismisses the dialog and reports nothing.
     */
    private void showLoggedOffDialog(Context context, CoolingOffCallback callback) {
        final CommonDialogBuilder dialog = new CommonDialogBuilder(resolveContext(context));
        dialog.create().setCancelable(false).setCanceledOnTouchOutside(false).setTitle(AppContext.getContext().getString(R.string.fv))
                .setRightButtonText(AppContext.getContext().getString(R.string.b3))
                .setMessage(AppContext.getContext().getString(R.string.fu))
                .setLeftButtonText("").setButtonListener(new CommonDialogBuilder.ButtonActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                notifyCoolingOff(callback, BaseLogin.CoolingOffState.UNKNOWN, false);
            }
        }).show();
    }

    // 显示注销冷静期的对话框
    protected void showCoolingOffDialog(Context context, String responseMessage, boolean isLoggedOff, LoginInfo loginInfo, LoginCallback callback) {
        // The message shown is the server's response message. context is used directly for the
        // left button text, so it must be non-null, even though resolveContext tolerates a context
        // that is not an Activity.
        final CommonDialogBuilder dialog = new CommonDialogBuilder(resolveContext(context));
        // The same tracking id is logged with "show", "close" or "click", so each dialog's outcome
        // can be counted.
        EventTracker.track("100008", "page", "", "", "", "show");
        dialog.create().setCancelable(false).setCanceledOnTouchOutside(false).setTitle(AppContext.getContext().getString(R.string.fw))
                .setRightButtonText(AppContext.getContext().getString(R.string.ep))
                .setMessage(responseMessage)
                .setLeftButtonText(context.getString(R.string.b7))
                .setButtonListener(new CommonDialogBuilder.ButtonActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                EventTracker.track("100008", "page", "",  "", "", "close");
                // Declining ends the session by finishing every activity on the stack.
                clearSession();
            }

            @Override
            public void onRightClick() {
                // 确认后撤销注销状态并重新登陆
                dialog.dismiss();
                // Retries with del_destory_status "1". re_register_confirm is "1" only when
                // isLoggedOff is true (the "96" case) and "0" for "911". The same LoginCallback is
                // passed on, so the retry's outcome reaches the original caller.
                new ThirdPartyAccountLogin(context).loginAccountWithOptions(loginInfo, callback, true, isLoggedOff);
                EventTracker.track("100008", "page", "", "", "", "click");
            }
        }).show();
    }

    private void clearSession() {
        ActivityStack.finishAll();
    }
}
