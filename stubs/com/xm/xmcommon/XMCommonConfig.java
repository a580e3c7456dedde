// Stand-in for the XM SDK's init configuration (com.xm.xmcommon.XMCommonConfig and its Builder).
package com.xm.xmcommon;

import com.xm.thirdsdk.ashum.ShuMeiParamConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;

public class XMCommonConfig {
    private String appTypeId;
    private String appQid;
    private IXMCustomParams customParams;

    private XMCommonConfig() {
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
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
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            return this;
        }

        public XMCommonConfig build() {
            return config;
        }
    }
}
