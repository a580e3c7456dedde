// Stand-in for the XM SDK's init configuration (com.xm.xmcommon.XMCommonConfig and its Builder).
package com.xm.xmcommon;

import com.xm.thirdsdk.ashum.ShuMeiParamConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;

public class XMCommonConfig {
    private String appTypeId;
    private String appQid;
    private boolean test;
    private IXMCustomParams customParams;
    private ShuMeiParamConfig shuMeiParamConfig;

    private XMCommonConfig() {
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public boolean isTest() {
        return test;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
    }

    public ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public static class Builder {
        private final XMCommonConfig config = new XMCommonConfig();

        public Builder setAppTypeId(String appTypeId) {
            config.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            config.appQid = appQid;
            return this;
        }

        public Builder setTest(boolean test) {
            config.test = test;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            config.shuMeiParamConfig = shuMeiParamConfig;
            return this;
        }

        public XMCommonConfig build() {
            return config;
        }
    }
}
