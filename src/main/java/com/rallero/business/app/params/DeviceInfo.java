/*
 * Static accessors that collect device identifiers, account state, app version and channel, OS
 * details, region and network type, mostly by delegating to XMParam, AccountManager, AppConfig,
 * RegionHelper and NetworkUtils. getUserInfoJson packs profile fields of the logged-in user into a
 * JSON string, and getCommonParams adds the package name to XMParam's shared parameter map. The
 * only state kept is the cached package name.
 */
package com.rallero.business.app.params;

import android.os.Build;
import android.text.TextUtils;

import com.sdk.core.SdkConfig;
import com.rallero.business.AppConfig;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.bean.LoginInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.location.RegionHelper;
import com.rallero.lib.common.util.NetworkUtils;
import com.xm.xmcommon.XMParam;

import java.util.Map;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * Filled on the first call; while it is null or empty, each call reads it again from the
     * application context.
     */
    private static String cachedPackageName;

    public static String getImei(){
        return XMParam.getIme();
    }

    public static String getOaid(){
        return XMParam.getOAID();
    }

    public static String getAaid(){
        return XMParam.getAAID();
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(cachedPackageName))
            cachedPackageName = AppContext.getContext().getPackageName();
        return cachedPackageName;
    }

    public static String getDeviceId() {
        return XMParam.getDeviceId();
    }

    public static String getAccountUid() {
        return AccountManager.getInstance(AppContext.getContext()).getAccountId();
    }

    public static String getAccountToken() {
        return AccountManager.getInstance(AppContext.getContext()).getLoginToken();
    }

    public static String getChannelId() {
        return AppConfig.getChannel();
    }

    public static String getAppQid() {
        return XMParam.getAppQid();
    }

    public static String getCleanAppQid() {
        return XMParam.getCleanAppQid();
    }

    public static String getAppVersion() {
        return AppConfig.getAppVersion();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProvince() {
        return RegionHelper.getProvince();
    }

    public static String getCity() {
        return RegionHelper.getCity();
    }

    public static String getDistrict() {
        return RegionHelper.getDistrict();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContext.getContext());
    }

    /**
     * Returns the text "1" or "0" rather than a boolean so it can go straight into a string
     * parameter.
     */
    public static String isLoggedIn() {
        return AccountManager.getInstance(AppContext.getContext()).isLoggedIn() ? "1" : "0";
    }

    public static String getSdkParam() {
        return SdkConfig.getSdkParam();
    }

    public static String getSrcqid() {
        return XMParam.getSrcqid();
    }

    public static String getSrcplat() {
        return XMParam.getSrcplat();
    }

    public static String getUserInfoJson() {
        // Each field defaults to the literal text "null", which is what a logged-out user sends.
        String gender = "null";
        String births = "null";
        String cts = "null";
        String usertype = "null";

        LoginInfo loginInfo = AccountManager.getInstance(AppContext.getContext()).getLoginInfo();
        if (loginInfo != null) {
            // Concatenating with "" turns any value into text; a null object becomes "null".
            gender = "" + loginInfo.getSex();
            cts = "" + loginInfo.getRegDate();
            usertype = "" + loginInfo.getPlatform();
        }
        String data = "null";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sex", gender);
            jsonObject.put("bd", births);
            jsonObject.put("regts", cts);
            // lastinstall comes from preferences and is "0" when the key has never been stored.
            jsonObject.put("lastinstall", SpUtils.getString("install_time_last", "0"));
            jsonObject.put("usertype", usertype);
            data = jsonObject.toString();
        } catch (Exception e) {
        }
        // If building the JSON throws, the result stays the text "null".
        return data;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> map;
        map = XMParam.getAppCommonParamMap();
        // The entry is put directly into the map XMParam returned; no copy is made here.
        map.put("packageName", getPackageName());
        return map;
    }
}
