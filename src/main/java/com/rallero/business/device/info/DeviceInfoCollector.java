/*
 * Builds a hashed device fingerprint and a JSON list of installed packages; collect() posts both
 * to the app-list endpoint.
 */
package com.rallero.business.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.network.HttpHelper;
import com.rallero.lib.common.utils.HashUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device fingerprint and installed-app list for risk control; collect() reports the list once.
 */
public class DeviceInfoCollector {
    private static String fingerprint;

    public static String getFingerprint() {
        // Computed on the first call from build constants that stay fixed for the process, then
        // reused.
        if (fingerprint == null) {
            fingerprint = HashUtils.hash(Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + Build.VERSION.SDK_INT);
        }
        return fingerprint;
    }

    /**
     * The installed packages as a JSON array of {"pkg","name","ver"}.
     */
    public static String getAppInfoList() {
        Context context = AppContext.getContext();
        JSONArray list = new JSONArray();
        // Flags 0 asks for no extra package details; only the package name, label and version are
        // read.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // A package whose entry fails to build is left out, and the rest of the list still
            // goes through.
            try {
                JSONObject item = new JSONObject();
                item.put("pkg", info.packageName);
                // A package without application info gets an empty name rather than being skipped.
                item.put("name", info.applicationInfo == null ? "" : String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager())));
                item.put("ver", info.versionName);
                list.put(item);
            } catch (Exception e) {
                // skip this package
            }
        }
        return list.toString();
    }

    /**
     * Each call gathers both values afresh and posts them as two form fields, passing null as the
     * last argument.
     */
    public static void collect() {
        Map<String, String> params = new HashMap<>();
        params.put("fingerprint", getFingerprint());
        params.put("applist", getAppInfoList());
        HttpHelper.postParams(ApiUrls.APP_LIST_URL, params, null);
    }
}
