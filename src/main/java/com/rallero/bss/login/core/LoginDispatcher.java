/*
 * Routes a WeChat or QQ login to the matching platform manager and decides how the account info it
 * returns is used. login stores the caller's callback and activity on the singleton, then hands a
 * Forwarder to the manager. The Forwarder filters the nickname and, when a user is already logged
 * in, asks PhoneBinder whether the third-party identity exists on the server. An unbound identity
 * goes through the indulge check and then ThirdPartyLogin. A bound one the user confirms, or one
 * the indulge check denies, goes through ThirdPartyAccountLogin, and with no logged-in user
 * ThirdPartyAccountLogin runs directly. The bound flag records whether the new-account path was
 * taken.
 */
package com.rallero.bss.login.core;

import android.app.Activity;
import android.text.TextUtils;

import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.callback.LoginCallback;
import com.rallero.bss.login.helper.PhoneBinder;
import com.rallero.bss.login.model.ThirdPartyAccountLogin;
import com.rallero.bss.login.model.ThirdPartyLogin;
import com.rallero.bss.welcome.IndulgeGate;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.util.LogUtil2;
import com.rallero.lib.common.util.StringUtil;

import org.json.JSONObject;

/**
 * 登录分发器
 *
*/
public class LoginDispatcher {
    /**
     * Lazily created by getInstance, and kept for the life of the process.
     */
    private static LoginDispatcher instance;

    /**
     * Forwarder instances read this field when they report, so results always go to the callback
     * from the latest login call.
     */
    private LoginCallback callback;
    /**
     * Activity from the latest login, used for the account manager, the bind dialog, the indulge
     * check and the login models.
     */
    private Activity activity;
    /**
     * True only while the unbound-account path is in effect. The indulge denial and the
     * existing-account path clear it again.
     */
    private boolean bound;

    /**
     * Adapter handed to the platform managers: errors pass straight through, and successes go
     * through the bind check below.
     */
    private class Forwarder implements LoginCallback {

        @Override
        public void onError(int platform, int code, String msg) {
            callback.onError(platform, code, msg);
        }

        @Override
        public void onSuccess(final LoginInfo info) {
            // The nickname is filtered before any login model sees the info.
            info.setNickname(StringUtil.filterNickname(info.getNickname()));
            // 用户已登录时, 先检查绑定状态
            AccountManager am = AccountManager.getInstance(activity);
            if (am.isLoggedIn()) {
                PhoneBinder pb = new PhoneBinder();
                // The union id is sent as the account name and the platform number as the user
                // type, so the server check is keyed by the third-party identity.
                pb.bindPhone(activity, info.getUnionid(), info.getPlatform(),
                        new PhoneBinder.BindListener() {
                            @Override
                            public void onNewAccount() {
                                // Marks the new-account path for isBound. onDenied below clears it
                                // if the indulge check refuses.
                                bound = true;
                                // The false argument is passed to IndulgeGate unchanged. Allowed
                                // leads to the third-party login, and denied falls back to the
                                // account login.
                                IndulgeGate.checkIndulgeWith(activity, false,
                                        new IndulgeGate.IndulgeCallback() {

                                            @Override
                                            public void onAllowed() {
                                                loginWithThirdParty();
                                            }

                                            @Override
                                            public void onDenied() {
                                                // A denied check is handled like an existing
                                                // account: bound is cleared and the account login
                                                // reports straight to the caller's callback.
                                                bound = false;
                                                ThirdPartyAccountLogin tpa = new ThirdPartyAccountLogin(activity);
                                                tpa.loginAccount(info, callback);
                                            }
                                        });
                            }

                            @Override
                            public void onExistingAccount() {
                                bound = false;
                                ThirdPartyAccountLogin tpa = new ThirdPartyAccountLogin(
                                        activity);
                                tpa.loginAccount(info, callback);
                            }

                            @Override
                            public void onBindFailed() {
                                // Only platforms 2 and 3 get a label. Any other platform leaves
                                // method empty, so the message is just the fixed suffix. For
                                // example, platform 3 gives "QQ绑定失败".
                                int plat = info.getPlatform();
                                String method = "";
                                switch (plat) {
                                    case 2:
                                        method = "微信";
                                        break;
                                    case 3:
                                        method = "QQ";
                                        break;
                                }
                                // Code -4 is kept distinct from the -3 and -2 codes the platform
                                // managers send.
                                callback.onError(info.getPlatform(),
                                        -4,
                                        method + "绑定失败");
                            }

                            // Runs ThirdPartyLogin with its own callback, so that after success
                            // the account info can also be pushed over the bridge.
                            private void loginWithThirdParty() {
                                ThirdPartyLogin tpl = new ThirdPartyLogin(
                                        activity);
                                tpl.loginThirdParty(info, new LoginCallback() {
                                    @Override
                                    public void onError(int platform, int code,
                                            String msg) {
                                        if (callback != null) {
                                            callback.onError(platform, code, msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(
                                            LoginInfo result) {
                                        if (callback != null) {
                                            // Success is reported to the caller first. The update
                                            // that follows uses the original info, not result.
                                            callback.onSuccess(result);
                                        }
                                        refreshAccountInfo(info);
                                    }

                                    // Builds {"type":"updateAccount","data":{...}} from only the
                                    // non-empty fields among nickname and figureurl, and sends
                                    // nothing when both are empty. For example, nickname "Ann"
                                    // with an empty figureurl gives
                                    // {"type":"updateAccount","data":{"nickname":"Ann"}}.
                                    private void refreshAccountInfo(
                                            LoginInfo loginInfo) {
                                        if (loginInfo == null) {
                                            LogUtil2.error("refreshAccountInfo: info is null!");
                                            return;
                                        }
                                        try {
                                            JSONObject json = new JSONObject();
                                            boolean hasValidValue = false;
                                            String nickname = loginInfo.getNickname();
                                            if (!TextUtils.isEmpty(nickname)) {
                                                json.put("nickname", nickname);
                                                hasValidValue = true;
                                            }
                                            String figureurl = loginInfo.getFigureurl();
                                            if (!TextUtils.isEmpty(figureurl)) {
                                                json.put("figureurl", figureurl);
                                                hasValidValue = true;
                                            }
                                            if (!hasValidValue) {
                                                LogUtil2.error("refreshAccountInfo: nickname and figureurl is null!");
                                                return;
                                            }

                                            JSONObject data = new JSONObject();
                                            data.put("type", "updateAccount");
                                            data.put("data", json);
                                            AppActivity.mCocosBridgeHelper.getCocosApi().getCommonCallback()
                                                    .success(data.toString());
                                        } catch (Exception e) {
                                            // Any exception from building the JSON or calling the
                                            // bridge is only logged with the info. The caller has
                                            // already been told of success.
                                            LogUtil2.errorWithThrowable(
                                                    "bind acc: " + info, e);
                                        }
                                    }
                                });
                            }
                        });
            } else {
                // With no logged-in user there is no bind check, and bound stays false.
                ThirdPartyAccountLogin tpal = new ThirdPartyAccountLogin(
                        activity);
                tpal.loginAccount(info, callback);
            }
        }
    }

    /**
     * Double-checked lazy creation. The single dispatcher carries callback, activity and bound
     * from one login to the next.
     */
    public static LoginDispatcher getInstance() {
        if (instance == null) {
            synchronized (LoginDispatcher.class) {
                if (instance == null) {
                    instance = new LoginDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 发起第三方登录
     *
     * @param platType
     *            2 微信 3 QQ
     */
    public void login(Activity act, int platType,
            LoginCallback loginCallback) {
        // Both values are stored on the singleton because the Forwarder created below reads them
        // only when results arrive.
        this.callback = loginCallback;
        this.activity = act;
        this.bound = false;

        // A new Forwarder is created per call. It has no state of its own and reads the
        // dispatcher's fields.
        Forwarder forwarder = new Forwarder();
        // Any platType other than 3 or 2 starts no login, so the callback is never called.
        switch (platType) {
            case 3:
                QqLoginManager qlm = QqLoginManager.getInstance();
                // QQ needs the activity to start its authorization screen. The WeChat manager
                // below sends an SDK request without one.
                qlm.login(activity, forwarder);
                break;
            case 2:
                WechatLoginManager wlm = WechatLoginManager
                        .getInstance();
                wlm.login(forwarder);
                break;
        }
    }

    /**
     * 是否走了新账号绑定流程
     */
    public boolean isBound() {
        // Reflects the bind flow of the most recent login. login resets it.
        return bound;
    }
}
