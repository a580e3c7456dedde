/*
 * Mirrors ICustomParams except for softName and softType, so an implementation can forward each
 * call one to one.
 */
package com.xyz.sdk.e;

/**
 * The custom params as the SDK components read them (see CustomParamsWrapper).
 */
public interface IFullCustomParams {

    boolean useClientLocation();

    float lat();

    float lng();

    long lbsTime();

    boolean lowGps();

    boolean canUseMacAddress();

    String isTourist();

    String muid();

    String oaid();

    String aaid();

    String accId();

    String userinfo();

    String cleanAppQid();

    String appQid();

    String appSmallVer();

    String appSmallVerInt();

    String appTypeId();

    String userflag();

    /**
     * The parameter names differ from ICustomParams, but the types and order match.
     */
    boolean isUseCacheFirst(String cKey, String dKey);

    long cacheTimeForSafeExposure(String cKey);

    String getSMBAppKey();

    String getMTGAppKey();

    String getPDDSecretKey();

    String getTanXAppKey();

    String getTanXAppSecret();

    String getTuiaAppKey();

    String getTuiaAppSecret();
}
