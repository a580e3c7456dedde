// Stand-in for the XM SDK's device/app parameter source (com.xm.xmcommon.XMParam).
package com.xm.xmcommon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.xm.xmcommon.interfaces.IXMCustomParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Values come from the Context given to XMCommonManager.preInit; before that they are "". IMEI,
 * OAID, AAID and the Shumei id need services absent here and are "".
 */
public class XMParam {

    private static Context context() {
        return XMCommonManager.getInstance().getContext();
    }

    private static PackageInfo packageInfo() {
        Context c = context();
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getIme() {
        return "";
    }

    public static String getOAID() {
        return "";
    }

    public static String getAAID() {
        return "";
    }

    public static String getSmDeviceId() {
        return "";
    }

    /**
     * The Android ID.
     */
    public static String getDeviceId() {
        Context c = context();
        return c == null ? "" : nonNull(Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAppQid() {
        XMCommonConfig config = XMCommonManager.getInstance().getConfig();
        return config == null ? "" : nonNull(config.getAppQid());
    }

    public static String getCleanAppQid() {
        return getAppQid();
    }

    /**
     * No install attribution here, so the source qid is the app's own and the source platform is empty.
     */
    public static String getSrcqid() {
        return getAppQid();
    }

    public static String getSrcplat() {
        return "";
    }

    public static String getAppVer() {
        PackageInfo info = packageInfo();
        return info == null ? "" : nonNull(info.versionName);
    }

    public static String getInstallTimeForRiskControl() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    public static String getAppInfo() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("packagename", info.packageName);
            json.put("appver", nonNull(info.versionName));
            json.put("appverint", String.valueOf(info.versionCode));
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getShareInstallInviteCode() {
        return XMCommonManager.getInstance().getInviteCode();
    }

    public static String getShareInstallFrom() {
        return XMCommonManager.getInstance().getShareFrom();
    }

    public static String getProvince() {
        return XMCommonManager.getInstance().getProvince();
    }

    public static String getCity() {
        return XMCommonManager.getInstance().getCity();
    }

    public static String getDistrict() {
        return XMCommonManager.getInstance().getDistrict();
    }

    /**
     * App and device parameters, plus the account ids from the app's IXMCustomParams. A new map each call.
     */
    public static Map<String, String> getAppCommonParamMap() {
        Map<String, String> map = new HashMap<>();
        XMCommonConfig config = XMCommonManager.getInstance().getConfig();
        PackageInfo info = packageInfo();
        map.put("appqid", getAppQid());
        map.put("appcqid", getCleanAppQid());
        map.put("apptypeid", config == null ? "" : nonNull(config.getAppTypeId()));
        map.put("appver", getAppVer());
        map.put("appverint", info == null ? "" : String.valueOf(info.versionCode));
        map.put("os", "Android");
        map.put("osversion", nonNull(Build.VERSION.RELEASE));
        map.put("device", nonNull(Build.MODEL));
        map.put("devicebrand", nonNull(Build.BRAND));
        map.put("deviceid", getDeviceId());
        map.put("imei", getIme());
        map.put("oaid", getOAID());
        map.put("aaid", getAAID());
        IXMCustomParams custom = config == null ? null : config.getCustomParams();
        if (custom != null) {
            map.put("accid", nonNull(custom.getAccid()));
            map.put("muid", nonNull(custom.getMuid()));
            map.put("istourist", custom.isVisitor() ? "1" : "0");
        }
        return map;
    }

    /**
     * The common map plus the user's profile from IXMCustomParams. Sex and user type are left out:
     * login requests send their own under those keys and add this map after them.
     */
    public static Map<String, String> getSecondAppCommonParamMap() {
        Map<String, String> map = getAppCommonParamMap();
        XMCommonConfig config = XMCommonManager.getInstance().getConfig();
        IXMCustomParams custom = config == null ? null : config.getCustomParams();
        if (custom != null) {
            map.put("mobile", nonNull(custom.getMobile()));
            map.put("birthday", nonNull(custom.getBirthday()));
            map.put("regtime", nonNull(custom.getRegisterTime()));
            map.put("platformid", nonNull(custom.getPlatformId()));
            Map<String, String> extra = custom.getExtraUserInfoMap();
            if (extra != null) {
                map.putAll(extra);
            }
        }
        return map;
    }

    public static Map<String, String> getRiskControlAppCommonMap() {
        Map<String, String> map = new HashMap<>();
        map.put("smdeviceid", getSmDeviceId());
        map.put("installtime", getInstallTimeForRiskControl());
        map.put("srcqid", getSrcqid());
        map.put("srcplat", getSrcplat());
        map.put("province", getProvince());
        map.put("city", getCity());
        map.put("district", getDistrict());
        return map;
    }
}
