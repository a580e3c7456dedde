/*
 * The host app implements this so the SDK can read, on demand, ids, versions, channel strings,
 * location, cache rules and third-party keys. Nothing here stores values.
 */
package com.xyz.sdk.e;

/**
 * Values the host app hands to the SDK: ids, location and the network keys.
 */
public interface ICustomParams {

    String aaid();

    String accId();

    String muid();

    String oaid();

    String appTypeId();

    boolean canUseMacAddress();

    String appSmallVerInt();

    String appQid();

    String cleanAppQid();

    String appSmallVer();

    String userinfo();

    String userflag();

    /**
     * It takes an ad type, so each type can get its own cache time.
     */
    long cacheTimeForSafeExposure(String adType);

    boolean isUseCacheFirst(String adType, String adUnitId);

    float lat();

    long lbsTime();

    float lng();

    boolean lowGps();

    String softName();

    String softType();

    boolean useClientLocation();

    String getMTGAppKey();

    String getPDDSecretKey();

    String getSMBAppKey();

    String getTanXAppKey();

    String getTanXAppSecret();

    String getTuiaAppKey();

    String getTuiaAppSecret();

    String isTourist();
}
