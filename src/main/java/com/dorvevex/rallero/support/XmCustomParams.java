package com.dorvevex.rallero.support;

import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies account and device values to the xmcommon SDK through IXMCustomParams, reading
 * ExtendedDeviceInfo and the AccountManager singleton fresh on each call. Sex, register time and
 * user type are returned only for a logged-in user and are empty strings otherwise. Birthday is
 * always empty and the platform id is null.
 */
public class XmCustomParams implements IXMCustomParams {

    @Override
    public String getLoginToken() {
        // The login token here is the account key, and getMuid below returns the account token.
        return ExtendedDeviceInfo.getAccountKey();
    }

    @Override
    public String getAccid() {
        return ExtendedDeviceInfo.getAccountUid();
    }

    @Override
    public String getMuid() {
        return ExtendedDeviceInfo.getAccountToken();
    }

    @Override
    public boolean isVisitor() {
        return AccountManager.getInstance(AppContext.getContext()).isVisitor();
    }

    @Override
    public String getMobile() {
        return ExtendedDeviceInfo.getAccountName();
    }

    @Override
    public String getBirthday() {
        return "";
    }

    @Override
    public String getSex() {
        // Appending "" turns the value into its string form, so for example a sex of 1 is returned
        // as "1".
        if (AccountManager.getInstance(AppContext.getContext()).isLoggedIn()) {
            return AccountManager.getInstance(AppContext.getContext()).getLoginInfo().getSex() + "";
        }

        return "";
    }

    @Override
    public String getRegisterTime() {
        // The logged-in check comes first, so getLoginInfo is only read when a login exists.
        if (AccountManager.getInstance(AppContext.getContext()).isLoggedIn()) {
            return AccountManager.getInstance(AppContext.getContext()).getLoginInfo().getRegDate() + "";
        }

        return "";
    }

    @Override
    public String getUserType() {
        if (AccountManager.getInstance(AppContext.getContext()).isLoggedIn()) {
            return AccountManager.getInstance(AppContext.getContext()).getUserType() + "";
        }

        return "";
    }

    @Override
    public String getPlatformId() {
        return null;
    }

    @Override
    public Map<String, String> getExtraUserInfoMap() {
        // A new map is built on every call, so the SDK always sees the current login type and VIP
        // status under the keys "ADabtest" and "vip".
        Map<String, String> map = new HashMap<>();
        map.put("ADabtest", ExtendedDeviceInfo.getLoginType());
        map.put("vip", AccountManager.getInstance(AppContext.getContext()).getVipStatus() + "");
        return map;
    }
}
