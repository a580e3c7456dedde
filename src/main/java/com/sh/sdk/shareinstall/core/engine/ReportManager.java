/*
 * Batches install-channel records in a dedicated preference file and uploads them together once a
 * count or time threshold is reached. report joins its seven fields with tabs into a key, adds one
 * to that key's counter in the stored JSON map, and then decides whether to upload. upload builds
 * one tab-separated device line plus one "count\tkey" entry per stored record and posts them as a
 * single body. The static reporting flag blocks new passes until the current one ends; early
 * returns, caught exceptions and both HTTP callbacks clear it. Server status "0" empties the batch
 * and restarts the time window.
 */
package com.sh.sdk.shareinstall.core.engine;

import android.content.Context;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.core.ShareInstall2;
import com.sh.sdk.shareinstall.core.net.ApiUrls;
import com.sh.sdk.shareinstall.core.net.HttpCallback;
import com.sh.sdk.shareinstall.core.net.HttpClient;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.prefs.SpConstants;
import com.sh.sdk.shareinstall.core.util.AppInfoUtils;
import com.sh.sdk.shareinstall.core.util.CarrierUtils;
import com.sh.sdk.shareinstall.core.util.DisplayUtils;
import com.sh.sdk.shareinstall.core.util.LogUtils;
import com.sh.sdk.shareinstall.core.util.NetworkInfo;
import com.sh.sdk.shareinstall.core.util.SystemUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 渠道数据上报
 */
public class ReportManager {
  /**
   * Upload windows in milliseconds: 2 minutes is 120000, and 10 minutes is 600000.
   */
  private final static Long shortIntervalMillis = 2 * 60 * 1000L;
  private final static Long longIntervalMillis = 10 * 60 * 1000L;
  private static boolean reporting = false;
  private static Map<String, Integer> pendingReports;

  /**
   * 渠道数据上报：将渠道数据汇总
   */
  public static void report(Context context, String packageName, String channel,
                            String paramKey, String sourceId, String appKey, String appName,
                            String customString) {
    // A call made while a pass is running is dropped entirely, and its record is not stored
    // either.
    if (context == null || reporting) return;
    reporting = true;
    // Empty or null fields become the literal "null", so every key always has seven tab-separated
    // parts.
    packageName = TextUtils.isEmpty(packageName) ? "null" : packageName;
    channel = TextUtils.isEmpty(channel) ? "null" : channel;
    paramKey = TextUtils.isEmpty(paramKey) ? "null" : paramKey;
    sourceId = TextUtils.isEmpty(sourceId) ? "null" : sourceId;
    appKey = TextUtils.isEmpty(appKey) ? "null" : appKey;
    appName = TextUtils.isEmpty(appName) ? "null" : appName;
    customString = TextUtils.isEmpty(customString) ? "null" : customString;
    try {
      boolean first = false;
      // 最后上报时间
      long lastReportTime = ShareUtils.getLong(context,
          "last_report_time", 0L);
      // On the very first call the time is only recorded; the record is stored below and the
      // method then returns without uploading.
      if (lastReportTime == 0) {
        first = true;
        // 首次上报，记录上报时间
        ShareUtils.putLong(context,
            "last_report_time", System.currentTimeMillis());
      }
      // Example: ("com.a", "ch", "", "s", "k", "App", null) gives the key
      // "com.a\tch\tnull\ts\tk\tApp\tnull".
      String reportString = packageName + "\t" + channel + "\t" + paramKey + "\t"
          + sourceId + "\t" + appKey + "\t" + appName + "\t" + customString;
      int size = 0;
      // 当前上报数据map
      String spReportString = ShareUtils.getString(context,
          SpConstants.REPORT_SP_NAME, "sp_report_string", "");
      pendingReports = new HashMap<>();
      // 上报数据已经存在
      if (!TextUtils.isEmpty(spReportString)) {
        JSONObject jsonObject = new JSONObject(spReportString);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          pendingReports.put(key, jsonObject.optInt(key));
          // size sums the stored counts, not the number of distinct keys; for example, {A:3, B:2}
          // gives 5.
          size += jsonObject.optInt(key);
        }
      }
      // 存储新的map
      if (pendingReports.containsKey(reportString)) {
        int times = pendingReports.get(reportString);
        pendingReports.put(reportString, times + 1);
      } else {
        pendingReports.put(reportString, 1);
      }
      JSONObject o = new JSONObject();
      Iterator<Map.Entry<String, Integer>> iterator = pendingReports.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, Integer> entry = iterator.next();
        o.put(entry.getKey(), entry.getValue());
      }
      boolean isSuccess = ShareUtils.putString(context,
          SpConstants.REPORT_SP_NAME, "sp_report_string", o.toString());
      if (isSuccess) {
        // The new record counts toward size only if the write succeeded; in the earlier example
        // size goes from 5 to 6.
        size += 1;
      }
      // 首次上报
      if (first) {
        reporting = false;
        return;
      }
      // Despite its name, this first holds the new_user_time date; it is reused for the current
      // date a few lines below.
      Calendar today = Calendar.getInstance();
      today.setTimeInMillis(ShareUtils.getLong(context,
          "new_user_time", 0L));
      int todayYear = today.get(Calendar.YEAR);
      int todayDay = today.get(Calendar.DAY_OF_YEAR);
      today = Calendar.getInstance();
      int currentYear = today.get(Calendar.YEAR);
      int currentDay = today.get(Calendar.DAY_OF_YEAR);
      // 2分钟上报一次
      Long intervalMillis = shortIntervalMillis;
      // 新用户第一天之后10分钟上报一次
      if (currentYear > todayYear || currentYear == todayYear
          && currentDay > todayDay) {
        intervalMillis = longIntervalMillis;
      }
      // True means hold off: fewer than 30 records and still inside the window. For example, with
      // size 12 and the short window, 90 s since the last upload holds, while 130 s goes on to
      // upload.
      boolean report = size < 30
          && System.currentTimeMillis() - lastReportTime <= intervalMillis;
      // 未达到上报条件时不上报
      if (report) {
        reporting = false;
        return;
      }
      // upload returns without sending when this readiness value is true.
      boolean ready = ShareInstall2.getInstance().isReady();
      upload(context, ready);
    } catch (Exception e) {
      LogUtils.error(e.getMessage());
      reporting = false;
    }
  }

  /**
   * 上报渠道数据
   */
  public static void upload(final Context context, boolean neverShareInstallRegister) {
    if (neverShareInstallRegister) {
      reporting = false;
      return;
    }
    String reportString = ShareUtils.getString(context,
        SpConstants.REPORT_SP_NAME, "sp_report_string", "");
    if (TextUtils.isEmpty(reportString)) {
      reporting = false;
      return;
    }
    JSONArray jsonArray = new JSONArray();
    try {
      JSONObject jsonObject = new JSONObject(reportString);
      Iterator<String> iterator = jsonObject.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // Each entry is "count\tkey", for example "3\tcom.a\tch\tnull\ts\tk\tApp\tnull". A parse
        // error leaves the array partly filled, and the upload still proceeds.
        jsonArray.put(jsonObject.optString(key) + "\t" + key);
      }
    } catch (Exception e) {
      LogUtils.error(e.getMessage());
    }
    String clientId = ShareUtils.getClientId(context);
    clientId = TextUtils.isEmpty(clientId) ? "null" : clientId;
    String manufacturer = ShareUtils.getManufacturer();
    // Manufacturer and device code are joined with no separator; without a manufacturer the value
    // is "null".
    String mobileCode = !TextUtils.isEmpty(manufacturer) ? manufacturer +
        ShareUtils.getDeviceCode(context) : "null";
    // 本地保存imei
    String imei = ShareUtils.getString(context,
        "imei", "");
    // imei为空时使用备用标识
    if (TextUtils.isEmpty(imei)) {
      // When no "imei" value has been saved locally, the backup identifier takes its place.
      imei = ShareUtils.getBackupId(context);
    }
    // 本地保存的渠道
    String appHash = ShareUtils.getString(context,
        "sp_si_channel", "");
    // The server reads these fields by position, so their order and tab separators must stay
    // fixed; "0" and "sisdk" are constant fields.
    String param = clientId + "\t" + SystemUtils.getPackageName(context) + "\t" + mobileCode + "\t"
        + SystemUtils.getAppVersion(context) + "\t" + "Android" + "\t" + SystemUtils.getOsVersion()
        + "\t" + SystemUtils.getModel() + "\t" + NetworkInfo.getInstance().getNetworkType() + "\t" +
        DisplayUtils.getScreenWidth(context) + "*" + DisplayUtils.getScreenHeight(context) + "\t"
        + CarrierUtils.getCarrier(context) + "\t" + AppInfoUtils.getInfo(context) + "\t" + "0"
        + "\t" + imei + "\t" + "sisdk" + "\t" + ShareUtils.getSdkVersion() + "\t"
        + (TextUtils.isEmpty(appHash) ? "null" : appHash) + "\t"
        + ShareUtils.getBuildInfo() + "\t" + (TextUtils.isEmpty(manufacturer) ? "null" : manufacturer)
        + "\t" + ShareUtils.getDeviceInfo(context);
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject();
      jsonObject.put("param", param);
      jsonObject.put("content", jsonArray);
    } catch (Exception e) {
      LogUtils.error(e.getMessage());
    }
    Map<String, String> headers = new HashMap<>();
    // 采用gzip格式压缩提交到服务端
    headers.put("Accept-Encoding", "gzip, deflate, br");
    headers.put("Content-Encoding", "gzip");
    headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    // If building the JSON failed, an empty body is posted.
    HttpClient.postBody(ApiUrls.REPORT, jsonObject != null ?
        jsonObject.toString() : "", headers, new HttpCallback() {
      @Override
      public void onSuccess(Object result) {
        handleResponse((String) result);
      }

      public void handleResponse(String result) {
        try {
          JSONObject object = new JSONObject(result);
          String status = object.optString("status");
          // Only status "0" clears the whole report preference file and resets the window. Any
          // other status keeps the batch, so the next pass resends the accumulated counts.
          if ("0".equals(status)) {
            ShareUtils.clear(context, SpConstants.REPORT_SP_NAME);
            ShareUtils.putLong(context, "last_report_time", System.currentTimeMillis());
          }
        } catch (Exception e) {
          LogUtils.error(e.getMessage());
        } finally {
          // Runs even when the response fails to parse, so a bad reply cannot leave reporting
          // stuck at true.
          reporting = false;
        }
      }

      @Override
      public void onFailure(int code, String message) {
        reporting = false;
      }
    });
  }
}
