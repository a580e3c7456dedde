/*
 * Turns the JSON string of request parameters from an H5 page into a string map. Values written as
 * double-underscore placeholders are replaced with data read on the device. parseParams walks
 * every key and sends only values that both start and end with "__" to resolvePlaceholder.
 * resolvePlaceholder matches each value against a fixed set of names and reads account, SDK or
 * device values.
 */
package com.rallero.bss.nativeh5.jsbridge;

import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.util.sdk.SdkManager;
import com.rallero.lib.common.util.ActivityUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 参数的解析
 */
public class ParamsParser {

    /**
     * Returns null rather than a partial map when anything fails, such as null or malformed JSON;
     * RequestDispatcher treats null as a failed request.
     */
    public static Map<String, String> parseParams(String jsonStr) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                // For example, "__tsid__" is replaced by the account's value, while "abc" or
                // "__tsid" is kept as it is.
                if (value != null && value.startsWith("__") && value.endsWith("__")) {
                    value = resolvePlaceholder(value);
                    // A lookup that yields null is sent as the text "null", so the key is never
                    // dropped from the map.
                    if (value == null) {
                        value = "null";
                    }
                }
                params.put(key, value);
            }

            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static String resolvePlaceholder(String placeholder) {
        if (placeholder == null) {
            return "null";
        }
        if (placeholder.equals("")) {
            return ExtendedDeviceInfo.getAccountKey();
        } else if (placeholder.equals("__tsid__")) {
            return AccountManager.getInstance(AppContext.getContext()).getTsid();
        } else if (placeholder.equals("__accountname__")) {
            return ExtendedDeviceInfo.getEmptyString();
        } else if (placeholder.equals("__avator__")) {
            return AccountManager.getInstance(AppContext.getContext()).getAvatarUrl();
        } else if (placeholder.equals("__nickname__")) {
            return AccountManager.getInstance(AppContext.getContext()).getNickname();
        } else if (placeholder.equals("__installedwechat__")) {
            // Reported as "1" or "0", not as true or false.
            return SdkManager.getInstance(AppContext.getContext()).isWechatInstalled() ? "1" : "0";
        } else if (placeholder.equals("__appinfo__")) {
            return ExtendedDeviceInfo.getAppInfo();
        } else if (placeholder.equals("__laststat__")) {
            return ExtendedDeviceInfo.getFallbackInfo();
        } else if (placeholder.equals("__thisstat__")) {
            return ExtendedDeviceInfo.refreshFallbackInfo();
        } else if (placeholder.equals("__smdeviceid__")) {
            return ExtendedDeviceInfo.getSmDeviceId();
        } else if (placeholder.equals("__appinfolist__")) {
            return ExtendedDeviceInfo.getDeviceFingerprint();
        } else if (placeholder.equals("__startingprogram__")) {
            return ExtendedDeviceInfo.getEmptyText();
        } else if (placeholder.equals("__installphone__")) {
            return ActivityUtil.getInstallPhone(AppContext.getContext());
        } else if (placeholder.equals("__installtime__")) {
            return ExtendedDeviceInfo.getInstallTimeForRiskControl();
        } else if (placeholder.equals("__usertype__")) {
            // Concatenating with an empty string turns the value into text.
            return AccountManager.getInstance(AppContext.getContext()).getUserType() + "";
        }

        // Unknown names pass through unchanged, so "__foo__" is sent as "__foo__".
        return placeholder;
    }
}
