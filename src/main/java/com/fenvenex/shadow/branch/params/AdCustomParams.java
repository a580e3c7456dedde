/*
 * Supplies the ad SDK's ICustomParams with device and account values by calling the matching
 * DeviceInfo getter each time a method is asked, with no caching here. The remaining answers are
 * fixed. Location is reported as unavailable through zero coordinates, a zero timestamp and no
 * client location. Cache-first loading is off for every ad type and unit. The partner keys are
 * either constant strings or empty.
 */
package com.fenvenex.shadow.branch.params;

import com.rallero.business.app.params.DeviceInfo;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.xyz.sdk.e.ICustomParams;

public class AdCustomParams implements ICustomParams {

    @Override
    public String aaid() {
        return DeviceInfo.getAaid();
    }

    @Override
    public String accId() {
        return DeviceInfo.getAccountUid();
    }

    @Override
    public String muid() {
        // The SDK's muid receives the account token, not a device identifier.
        return DeviceInfo.getAccountToken();
    }

    @Override
    public String oaid() {
        return DeviceInfo.getOaid();
    }

    @Override
    public String appTypeId() {
        // The channel id is what the SDK receives as the app type id.
        return DeviceInfo.getChannelId();
    }

    @Override
    public boolean canUseMacAddress() {
        return true;
    }

    @Override
    public String appSmallVerInt() {
        // This returns the four-letter text "null", not a Java null. appSmallVer below does the
        // same, while userinfo and userflag return a real null.
        return "null";
    }

    @Override
    public String appQid() {
        return DeviceInfo.getAppQid();
    }

    @Override
    public String cleanAppQid() {
        return DeviceInfo.getCleanAppQid();
    }

    @Override
    public String appSmallVer() {
        return "null";
    }

    @Override
    public String userinfo() {
        return null;
    }

    @Override
    public String userflag() {
        return null;
    }

    @Override
    public long cacheTimeForSafeExposure(String adType) {
        // The same value is returned whatever adType is passed. The argument is ignored.
        return 10;
    }

    @Override
    public boolean isUseCacheFirst(String adType, String adUnitId) {
        return false;
    }

    @Override
    public float lat() {
        return 0;
    }

    @Override
    public long lbsTime() {
        return 0;
    }

    @Override
    public float lng() {
        return 0;
    }

    @Override
    public boolean lowGps() {
        return false;
    }

    @Override
    public String softName() {
        return "";
    }

    @Override
    public String softType() {
        return "";
    }

    @Override
    public boolean useClientLocation() {
        return false;
    }

    @Override
    public String getMTGAppKey() {
        // The constant text is returned as it stands. The PDD, TanX and Tuia getters below return
        // empty strings instead.
        return "YOUR_MTG_APP_KEY";
    }

    @Override
    public String getPDDSecretKey() {
        return "";
    }

    @Override
    public String getSMBAppKey() {
        return "YOUR_SMB_APP_KEY";
    }

    @Override
    public String getTanXAppKey() {
        return "";
    }

    @Override
    public String getTanXAppSecret() {
        return "";
    }

    @Override
    public String getTuiaAppKey() {
        return "";
    }

    @Override
    public String getTuiaAppSecret() {
        return "";
    }

    /**
     * 是否是游客登录
     */
    @Override
    public String isTourist() {
        // "1" for a visitor account, else "0".
        return ExtendedDeviceInfo.getFromVisitor();
    }
}
