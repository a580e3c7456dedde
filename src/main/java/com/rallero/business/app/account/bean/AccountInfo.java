/*
 * A plain holder whose constructor fixes the sign-in map, the active flag and the login mode,
 * while the session fields are filled by setters afterwards. AccountManager stores it as JSON and
 * reads through it.
 */
package com.rallero.business.app.account.bean;

import java.util.Map;

/**
 * The account saved by AccountManager: its sign-ins keyed by platform, the login mode it was
 * signed in with, and the session fields from the login reply.
 */
public class AccountInfo {
    /**
     * Keyed by platform number as in LoginInfo. AccountManager looks up the current sign-in with
     * loginMode as the key, so a mode with no entry yields no LoginInfo.
     */
    private Map<Integer, LoginInfo> accountMap;
    private boolean active;
    private int loginMode;
    /**
     * Together with onLine, this decides AccountManager.canEnterApp: both must be true for the
     * start screen to open the app directly.
     */
    private boolean needAutoLogin;
    /**
     * AccountManager.logout sets this false but keeps the token and the rest stored, so hasAccount
     * stays true while isLoggedIn turns false.
     */
    private boolean onLine;
    private String loginToken;
    private String tsid;
    private String inviteCode;
    private String accid;
    private String mid;
    private String mobile;
    private String playId;
    private boolean haveInvited;
    // Not in the login reply; false/0 unless a stored account carries them.
    private int vipStatus;
    private boolean rewardVip;
    private boolean adFree;

    /**
     * The map is kept by reference, not copied, so later changes to the caller's map show here;
     * every other field starts at null, false or 0.
     */
    public AccountInfo(Map<Integer, LoginInfo> accountMap, boolean active, int loginMode) {
        this.accountMap = accountMap;
        this.active = active;
        this.loginMode = loginMode;
    }

    public Map<Integer, LoginInfo> getAccountMap() {
        return accountMap;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public boolean isNeedAutoLogin() {
        return needAutoLogin;
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setHaveInvited(boolean haveInvited) {
        this.haveInvited = haveInvited;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public boolean isRewardVip() {
        return rewardVip;
    }

    public boolean isAdFree() {
        return adFree;
    }
}
