// Stand-in for Tencent Bugly's CrashReport (crash reporting; nothing is sent, reports are kept in memory).
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {

    /** Throwables handed to postCatchedException, in order. */
    public static final List<Throwable> reported = new ArrayList<>();
    public static String appId;
    public static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    /**
     * The throwable is only appended to reported; the real Bugly SDK uploads it.
     */
    public static void postCatchedException(Throwable throwable) {
        reported.add(throwable);
    }

    /**
     * Ignored here, unlike Bugly, which tags later reports with the user id.
     */
    public static void setUserId(String userId) {
    }

    public static class UserStrategy {

        public String appChannel;
        public String appVersion;
        public boolean enableCatchAnrTrace;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceID(String deviceID) {
        }

        public void setDeviceModel(String deviceModel) {
        }

        public void setEnableCatchAnrTrace(boolean enableCatchAnrTrace) {
            this.enableCatchAnrTrace = enableCatchAnrTrace;
        }
    }
}
