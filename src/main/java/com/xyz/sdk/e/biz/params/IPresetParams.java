/*
 * Values the SDK gathers itself: device ids and hardware, screen, network and operator, app
 * version and install data, coordinates, source fields, and area codes with names.
 */
package com.xyz.sdk.e.biz.params;

/**
 * Device, app and area values the SDK fills in by itself.
 */
public interface IPresetParams {

    String imei();

    String imsi();

    String mac();

    String androidId();

    String os();

    String osVer();

    String model();

    String brand();

    String deviceType();

    String pixel();

    int deviceWidth();

    int deviceHeight();

    int networkInt();

    int operatorType();

    String ua();

    String baseStation();

    boolean isRoot();

    String packageName();

    String ver();

    String appVer();

    String installTime();

    String openBatchId();

    float lat();

    float lng();

    long coordTime();

    String timezone();

    String clientstation();

    String srcplat();

    String srcqid();

    long srcTime();

    /**
     * These area methods share names and String returns with ILocationInfoProvider.
     */
    String country();

    String countryName();

    String province();

    String provinceName();

    String city();

    String cityName();

    String position();

    String positionName();
}
