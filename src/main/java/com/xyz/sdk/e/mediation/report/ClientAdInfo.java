/*
 * Holds per-ad report values as public, unvalidated fields, plus a static helper that obtains a
 * new request batch id.
 */
package com.xyz.sdk.e.mediation.report;

import app.sdkinfo.PlatformUtils;

public class ClientAdInfo {
    public String tagid;
    public int loadsource;
    public String triggerid;
    public String gametype;
    public String pagetype;
    public String slottype;
    public String platform;
    public int biddingprice;
    public String isready;
    public int down_x;
    public int down_y;

    //创建请求批次ID
    public static String generateBatchNo() {
        return PlatformUtils.createRequestId();
    }
}
