// Stand-in for the XM SDK's anti-addiction message (com.xm.xmantiaddiction.bean.AntiAddictionMsg).
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {
    private String status;
    private String overTime;

    public AntiAddictionMsg() {
    }

    public AntiAddictionMsg(String status, String overTime) {
        this.status = status;
        this.overTime = overTime;
    }

    public String getStatus() {
        return status;
    }

    public String getOverTime() {
        return overTime;
    }
}
