// Stand-in for the XM (Dorvevex) ad SDK's init config (com.dorvevex.sdk.XMConfig).
package com.dorvevex.sdk;

public class XMConfig {
    public static class Builder {
        public XMConfig build() {
            return new XMConfig();
        }
    }
}
