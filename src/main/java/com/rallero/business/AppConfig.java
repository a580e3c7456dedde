/*
 * Static holder for the channel, device id and user id, plus package-name strings for the app's
 * distribution builds. The app version is not stored; each call reads it from XMParam.
 */
package com.rallero.business;

import com.xm.xmcommon.XMParam;

public class AppConfig {
    /**
     * Null until setChannel runs; getChannel returns the value set last.
     */
    private static String channel;
    private static String deviceId;
    private static String userId;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static void setDeviceId(String deviceId) {
        AppConfig.deviceId = deviceId;
    }

    public static String getAppVersion() {
        return XMParam.getAppVer();
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    /**
     * Matches the package of the R class that AppInitializer imports. Like the package strings
     * below it, the field is public, static and not final, so any caller can reassign it.
     */
    public static String mainPackage = "com.dorvevex.rallero";// 当前包的包名
    public static String huaweiPackage = "com.example.swingersol.huawei";// 华为包名
    public static String vivoPackage = "com.example.swingersol.vivo";// vivo包名
    public static String tencentPackage = "com.tencent.tmgp.example.swingersonline";// 应用宝包名
    public static String oppoPackage = "com.example.swingersol.nearme.gamecenter";// oppo包名
    public static String xiaomiPackage = "com.example.swingersol.mi";// 小米包名
}
