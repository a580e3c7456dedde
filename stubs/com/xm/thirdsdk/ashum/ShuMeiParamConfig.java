// Stand-in for the XM SDK's Shumei parameter holder (com.xm.thirdsdk.ashum.ShuMeiParamConfig).
package com.xm.thirdsdk.ashum;

public class ShuMeiParamConfig {

    public void setOrganization(String organization) {
    }

    public void setAppid(String appid) {
    }
}
