/*
 * Extends the device accessors with more account, login, risk-control and share-install values.
 * The static fields are computed once, when the class is first used, so AppContext.getContext()
 * must already return a context by then. fallbackInfo starts as "null|null|null" and changes only
 * when refreshFallbackInfo loads a new value from SdkConfig.
 */
package com.rallero.business.app.params;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.sdk.core.SdkConfig;
import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.device.info.DeviceInfoCollector;
import com.rallero.business.util.AccountChecker;
import com.rallero.lib.common.utils.DateUtils;
import com.xm.xmcommon.XMParam;

import java.lang.reflect.Constructor;

/**
 * 设备信息扩展
 */
public class ExtendedDeviceInfo extends DeviceInfo {
    private static String fallbackInfo = "null|null|null";
    /**
     * Computed once at class initialisation, so a lock-screen change made later is not reflected.
     */
    private static boolean keyguardSecure = isKeyguardSecure(AppContext.getContext());
    /**
     * Boot time is the wall clock now minus the time since boot: for example 1,000,000 ms now
     * minus 400,000 ms elapsed gives 600,000 ms, formatted once and kept.
     */
    private static String bootTime = DateUtils.format(getBootTimeMillis());

    public static String getAppInfo() {
        return XMParam.getAppInfo();
    }

    /**
     * Three outcomes: "null" with no account, "a" when AccountChecker.isOddUserId holds, otherwise
     * "b".
     */
    public static String getLoginType() {
        if (!AccountManager.getInstance(AppContext.getContext()).hasAccount()) {
            return "null";
        }

        if (AccountChecker.isOddUserId()) {
            return "a";
        }

        return "b";
    }

    public static String getFallbackInfo() {
        return fallbackInfo;
    }

    public static String refreshFallbackInfo() {
        // Overwrites the cached value, so later getFallbackInfo calls return this result instead
        // of the default.
        fallbackInfo = SdkConfig.getFallbackInfo();
        return fallbackInfo;
    }

    public static String getAccountKey() {
        return AccountManager.getInstance(AppContext.getContext()).getLoginToken();
    }

    public static boolean isAccountLoggedIn() {
        return AccountManager.getInstance(AppContext.getContext()).hasAccount();
    }

    public static String getAccountName() {
        return AccountManager.getInstance(AppContext.getContext()).getAccountName();
    }

    /**
     * "1" when the login starts from a visitor account, else "0".
     */
    public static String getFromVisitor() {
        return AccountManager.getInstance(AppContext.getContext()).isVisitor() ? "1" : "0";
    }

    public static String getSmDeviceId() {
        return XMParam.getSmDeviceId();
    }

    public static String getDeviceFingerprint() {
        return DeviceInfoCollector.getFingerprint();
    }

    public static String getInstallTimeForRiskControl() {
        return XMParam.getInstallTimeForRiskControl();
    }

    public static String getShareInviteCode() {
        return XMParam.getShareInstallInviteCode();
    }

    public static String getShareFrom() {
        return XMParam.getShareInstallFrom();
    }

    public static String getEmptyString() {
        return "";
    }

    public static String getEmptyText() {
        return "";
    }

    private static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    private static boolean isKeyguardSecure(Context context) {
        // KeyguardManager.isKeyguardSecure exists from API 16; older devices fall back to
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
        } else {
            return isPatternLockSet(context);
        }
    }

    /**
     * fallback for android versions before 4.1
     */
    private static boolean isPatternLockSet(Context context) {
        boolean isset = false;
        try {
            // Any failure here, whether the class or method is missing, the call fails, or it
            // returns null so the Boolean cast throws, is caught and reported as false.
            String lutClassName = "com.android.internal.widget.LockPatternUtils";
            Class<?> lutClass = Class.forName(lutClassName);
            Constructor<?> ctor = lutClass.getConstructor(Context.class);
            Object o = ctor.newInstance(context.getApplicationContext());
            isset = (Boolean) (lutClass.getMethod("isSecure")).invoke(o);
        } catch (Exception e) {
            isset = false;
        }
        return isset;
    }

    public static boolean isPrivacyPolicyAgreed() {
        // Reads false until the agreement key has been stored in preferences.
        return SpUtils.getBoolean("key_agree_app_privacy_policy", false);
    }
}
