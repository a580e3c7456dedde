/*
 * Answers IPresetParams queries by reading each value on demand from system services, Build
 * fields, resources and package info, with nothing cached between calls. Optional components (area
 * info, location, SdkInfo) are looked up in CM on every call through opt, which turns a missing
 * registration into null, and the getter then falls back to an empty string, 0 or 0f. Some
 * identifiers always return empty strings, and baseStation goes through CM.use directly.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.sdk.core.info.SdkInfo;

import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.common.Location;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

import java.io.File;
import java.util.TimeZone;

/**
 * Device and app values read from the system; area values come from the ILocationInfoProvider,
 * coordinates from the ILocationProvider and the source values from SdkInfo, when registered.
 */
public class PresetParamsImpl implements IPresetParams {

    /**
     * Application context, so holding it does not keep an Activity alive.
     */
    public Context context;

    public PresetParamsImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Turns CM.use's RuntimeException for an unregistered class into null.
     */
    private <T> T opt(Class<T> clazz) {
        try {
            return CM.use(clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Maps an index to one ILocationInfoProvider getter, 0 country up to 7 positionName, each code
     * followed by its name; any index other than 0 to 6 falls to positionName. Empty string only
     * when no provider is registered; otherwise the provider's value, even null, passes through.
     */
    private String area(int which) {
        ILocationInfoProvider p = opt(ILocationInfoProvider.class);
        if (p == null) {
            return "";
        }
        switch (which) {
            case 0: return p.country();
            case 1: return p.countryName();
            case 2: return p.province();
            case 3: return p.provinceName();
            case 4: return p.city();
            case 5: return p.cityName();
            case 6: return p.position();
            default: return p.positionName();
        }
    }

    /**
     * Called with force false; lat and lng each call this separately, so the two values come from
     * two separate provider calls.
     */
    private Location location() {
        ILocationProvider p = opt(ILocationProvider.class);
        return p != null ? p.location(context, false) : null;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public String imei() {
        return "";
    }

    @Override
    public String imsi() {
        return "";
    }

    @Override
    public String mac() {
        return "";
    }

    @Override
    public String androidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String os() {
        return "Android";
    }

    @Override
    public String osVer() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String model() {
        return Build.MODEL;
    }

    @Override
    public String brand() {
        return Build.BRAND;
    }

    @Override
    public String deviceType() {
        // Uses a 600dp smallest-width threshold: 600dp or more gives "pad", while 411dp gives
        // "phone".
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "pad" : "phone";
    }

    @Override
    public String pixel() {
        // Reads the metrics twice; a 1080 by 2340 display gives "1080*2340".
        return deviceWidth() + "*" + deviceHeight();
    }

    @Override
    public int deviceWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int deviceHeight() {
        return metrics().heightPixels;
    }

    /**
     * 0 none, 1 wifi, 2 mobile, 3 other.
     */
    @Override
    public int networkInt() {
        // Any failure, such as a missing service or permission, maps to 0 like having no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // A connected type other than wifi or mobile, such as ethernet, yields 3.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown.
     */
    @Override
    public int operatorType() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Compared with fixed lists of operator codes; a null, empty or unlisted code, or an
            // exception, leaves the result at 0.
            String op = tm.getSimOperator();
            if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
                return 1;
            } else if ("46001".equals(op) || "46006".equals(op)) {
                return 2;
            } else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
                return 3;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public String ua() {
        // System.getProperty returns null if the property is unset.
        return System.getProperty("http.agent");
    }

    @Override
    public String baseStation() {
        // Uses CM.use directly rather than opt, so an unregistered IDeviceUtils throws here; the
        // bundled DeviceUtils returns an empty string.
        return CM.use(IDeviceUtils.class).baseStation(context);
    }

    @Override
    public boolean isRoot() {
        // Checks only these two fixed paths for an su binary.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    @Override
    public String packageName() {
        return context.getPackageName();
    }

    /**
     * Null when the lookup fails, so ver and appVer fall back to empty strings; each of them
     * performs its own lookup.
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String ver() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    @Override
    public String appVer() {
        PackageInfo info = packageInfo();
        // The integer versionCode as text, while ver returns versionName.
        return info != null ? String.valueOf(info.versionCode) : "";
    }

    /**
     * The literal "null" until CommonParams has stored the server's install time.
     */
    @Override
    public String installTime() {
        return CM.use(ISPUtils.class).getString(context, "xn_installTime", "null");
    }

    @Override
    public String openBatchId() {
        return "";
    }

    @Override
    public float lat() {
        // A missing provider and a null location both give 0f.
        Location l = location();
        return l != null ? l.lat : 0f;
    }

    @Override
    public float lng() {
        Location l = location();
        return l != null ? l.lng : 0f;
    }

    @Override
    public long coordTime() {
        // 0 when no ILocationProvider is registered.
        ILocationProvider p = opt(ILocationProvider.class);
        return p != null ? p.lbsTime() : 0L;
    }

    @Override
    public String timezone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public String clientstation() {
        // Same value as baseStation, so it follows the same IDeviceUtils lookup.
        return baseStation();
    }

    @Override
    public String srcplat() {
        // With ClientVatInfoProviderImpl registered as SdkInfo, this is its stored token, empty
        // until the host pushes one.
        SdkInfo info = opt(SdkInfo.class);
        return info != null ? info.getToken() : "";
    }

    @Override
    public String srcqid() {
        SdkInfo info = opt(SdkInfo.class);
        // With ClientVatInfoProviderImpl registered, this is its stored qid, empty until set.
        return info != null ? info.getUserId() : "";
    }

    @Override
    public long srcTime() {
        SdkInfo info = opt(SdkInfo.class);
        // 0 when no SdkInfo is registered, or with ClientVatInfoProviderImpl when no value was
        // ever stored.
        return info != null ? info.srcTime() : 0L;
    }

    @Override
    public String country() {
        // Index 0 of area; each area getter below uses the next index, up to 7.
        return area(0);
    }

    @Override
    public String countryName() {
        return area(1);
    }

    @Override
    public String province() {
        return area(2);
    }

    @Override
    public String provinceName() {
        return area(3);
    }

    @Override
    public String city() {
        return area(4);
    }

    @Override
    public String cityName() {
        return area(5);
    }

    @Override
    public String position() {
        return area(6);
    }

    @Override
    public String positionName() {
        return area(7);
    }
}
