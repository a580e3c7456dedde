// Stand-in for the XM SDK's request description (com.xm.xmcommon.business.http.XMRequestParams and its Builder).
package com.xm.xmcommon.business.http;

import java.util.Map;

public class XMRequestParams {
    private String url;
    private String method;
    private Map<String, String> paramMap;
    private Map<String, String> headerMap;
    private int retryCount;
    private boolean ep;
    private boolean dr;

    private XMRequestParams() {
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEp() {
        return ep;
    }

    public boolean isDr() {
        return dr;
    }

    public static class Builder {
        private final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            params.method = method;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap) {
            params.paramMap = paramMap;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            params.retryCount = retryCount;
            return this;
        }

        public XMRequestParams build() {
            return params;
        }
    }
}
