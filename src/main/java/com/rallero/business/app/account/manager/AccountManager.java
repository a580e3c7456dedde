package com.rallero.business.app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallero.business.app.account.bean.AccountInfo;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.lib.common.utils.JsonUtils;

/**
 * The current account. It is kept as JSON in the "account" preferences, so it is read back at the
 * next start, and every getter answers from it (null, 0 or false when there is none).
 */
public class AccountManager {
    private static final String PREFS_NAME = "account";
    private static final String KEY_ACCOUNT = "account_info";
    // Posted when the account is logged out or removed; the screens go back to login.
    private static final int EVENT_LOGGED_OUT = 6;

    private static AccountManager instance;

    private final SharedPreferences prefs;
    private AccountInfo accountInfo;
    private boolean inviteStatusChanged;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        accountInfo = JsonUtils.fromJson(prefs.getString(KEY_ACCOUNT, null), AccountInfo.class);
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the account as the current one, then posts the caller's event.
     */
    public void saveAccount(AccountInfo info, AppEvent event) {
        accountInfo = info;
        store();
        EventBus.getInstance().postEvent(event);
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Ends the session: the account stays stored (token and all) but is no longer online.
     */
    public void logout() {
        if (accountInfo != null) {
            accountInfo.setOnLine(false);
            store();
        }
        postLoggedOut();
    }

    /**
     * Removes the stored account, as after the account was deleted.
     */
    public void clearAccount() {
        accountInfo = null;
        prefs.edit().remove(KEY_ACCOUNT).commit();
        postLoggedOut();
    }

    /**
     * An account is stored, online or not.
     */
    public boolean hasAccount() {
        return accountInfo != null;
    }

    /**
     * The stored account is online.
     */
    public boolean isLoggedIn() {
        return accountInfo != null && accountInfo.isOnLine();
    }

    /**
     * The start screen may open the app directly: an online account saved for automatic login.
     */
    public boolean canEnterApp() {
        return isLoggedIn() && accountInfo.isNeedAutoLogin();
    }

    /**
     * Signed in as a visitor (login mode 0).
     */
    public boolean isVisitor() {
        return accountInfo != null && accountInfo.getLoginMode() == 0;
    }

    /**
     * The login mode of the account, which is the usertype of its current sign-in.
     */
    public int getUserType() {
        return accountInfo == null ? 0 : accountInfo.getLoginMode();
    }

    /**
     * The sign-in the account is logged in with.
     */
    public LoginInfo getLoginInfo() {
        return accountInfo == null ? null : getLoginInfo(accountInfo.getLoginMode());
    }

    /**
     * The account's sign-in on that platform, or null if it has none there.
     */
    public LoginInfo getLoginInfo(int platform) {
        if (accountInfo == null || accountInfo.getAccountMap() == null) {
            return null;
        }
        return accountInfo.getAccountMap().get(platform);
    }

    public String getAccountId() {
        return accountInfo == null ? null : accountInfo.getAccid();
    }

    public String getLoginToken() {
        return accountInfo == null ? null : accountInfo.getLoginToken();
    }

    public String getTsid() {
        return accountInfo == null ? null : accountInfo.getTsid();
    }

    public String getInviteCode() {
        return accountInfo == null ? null : accountInfo.getInviteCode();
    }

    /**
     * The account name is the mobile number the account is registered with.
     */
    public String getAccountName() {
        return accountInfo == null ? null : accountInfo.getMobile();
    }

    public String getNickname() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : info.getNickname();
    }

    public String getAvatarUrl() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : info.getFigureurl();
    }

    public WxBindInfo getWxBindInfo() {
        return new WxBindInfo(getLoginInfo(2) != null);
    }

    public int getVipStatus() {
        return accountInfo == null ? 0 : accountInfo.getVipStatus();
    }

    public boolean isRewardVip() {
        return accountInfo != null && accountInfo.isRewardVip();
    }

    public boolean isAdFree() {
        return accountInfo != null && accountInfo.isAdFree();
    }

    /**
     * Set when the H5 page reports that the invite status changed.
     */
    public void setInviteStatusChanged(boolean changed) {
        inviteStatusChanged = changed;
    }

    private void store() {
        // commit, not apply: the login screen may end the process right after a save.
        prefs.edit().putString(KEY_ACCOUNT, JsonUtils.toJson(accountInfo)).commit();
    }

    private void postLoggedOut() {
        AppEvent event = new AppEvent();
        event.setType(EVENT_LOGGED_OUT);
        EventBus.getInstance().postEvent(event);
    }

    /**
     * Whether a WeChat sign-in (platform 2) is bound to the account.
     */
    public static class WxBindInfo {
        private final boolean binding;

        WxBindInfo(boolean binding) {
            this.binding = binding;
        }

        public boolean isBinding() {
            return binding;
        }
    }
}
