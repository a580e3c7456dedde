/*
 * Sends a device registration form to the REGISTER endpoint and marks the device as registered
 * when the server accepts it. The form holds the app key, SDK version, client id, OS fields, the
 * channel and blank location fields, followed by the common parameters. The response is decoded
 * through ResponseUtils before JSON parsing. Only status "1" sets the "register" preference that
 * ShareInstall2.registerDevice checks, so failures and parse errors leave it unset and a later
 * call retries.
 */
package com.sh.sdk.shareinstall.core.engine;

import android.content.Context;

import com.sh.sdk.shareinstall.core.net.ApiUrls;
import com.sh.sdk.shareinstall.core.net.HttpCallback;
import com.sh.sdk.shareinstall.core.net.HttpClient;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.util.Guard;
import com.sh.sdk.shareinstall.core.util.LogUtils;
import com.sh.sdk.shareinstall.core.util.ResponseUtils;
import com.sh.sdk.shareinstall.core.util.SystemUtils;

import java.util.HashMap;

import org.json.JSONObject;

// 注册类
public class Registration {
  public void register(final Context context, String appKey, String channel) {
    // With a null context nothing is sent and the registered flag stays unset.
    if (Guard.isNull(context)) {
      return;
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("appkey", appKey);
    map.put("v", ShareUtils.getSdkVersion());
    map.put("ime", ShareUtils.getClientId(context));
    map.put("os", "android");
    map.put("osver", SystemUtils.getOsVersion());
    map.put("channel", channel);
    map.put("province", "");
    map.put("city", "");
    map.put("country", "");
    // Added last, so a common parameter with the same name as a field above overwrites that field.
    map.putAll(ShareUtils.getCommonParams());
    HttpClient.postForm(ApiUrls.REGISTER, map, new HttpCallback() {
      @Override
      public void onSuccess(Object result) {
        handleResponse((String) result);
      }

      public void handleResponse(String result) {
        try {
          result = ResponseUtils.decode(result);
          JSONObject object = new JSONObject(result);
          String status = object.optString("status");
          // 注册成功
          if ("1".equals(status)) {
            ShareUtils.putBoolean(context,
                "register", true);
          }
        } catch (Exception e) {
          // Decode or parse errors are only logged; the flag stays false.
          LogUtils.error(e.getMessage());
        }
      }

      @Override
      public void onFailure(int code, String message) {
      }
    }, true);
  }
}
