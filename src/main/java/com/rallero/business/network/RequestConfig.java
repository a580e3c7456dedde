/*
 * Holds the settings for one HttpHelper.send request: URL, method, retry count, parameter and
 * response encoding types, parameter map, and whether to merge common parameters. Instances come
 * only from Builder, which collects values and copies them into the config on build.
 */
package com.rallero.business.network;

import android.text.TextUtils;

import java.util.Map;

public class RequestConfig
{
    private String url;
    private String method;
    private int retryCount;
    private String paramType;
    private String responseType;
    private Map<String, String> paramMap;
    /**
     * Defaults to true, so common parameters are merged unless the builder turns this off.
     */
    private boolean addCommonParams = true;

    /**
     * Private so that instances can only be made through Builder.
     */
    private RequestConfig()
    {

    }

    public String getUrl()
    {
        return url;
    }

    public String getMethod()
    {
        return method;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public String getParamType()
    {
        return paramType;
    }

    public String getResponseType()
    {
        return responseType;
    }

    /**
     * Returned by reference, so HttpHelper.send adds to this map and may clear it.
     */
    public Map<String, String> getParamMap()
    {
        return paramMap;
    }

    public boolean isAddCommonParams()
    {
        return addCommonParams;
    }

    public static class Builder
    {
        private String url;
        private String method;
        private int retryCount;
        private String paramType;
        private String responseType;
        private Map<String, String> paramMap;
        private boolean addCommonParams = true;
        /**
         * Created once per builder, so build fills and returns this same instance each time it is
         * called.
         */
        private final RequestConfig config = new RequestConfig();

        public Builder setUrl(String url)
        {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method)
        {
            this.method = method;
            return this;
        }

        public Builder setParamType(String paramType)
        {
            this.paramType = paramType;
            return this;
        }

        public Builder setResponseType(String responseType)
        {
            this.responseType = responseType;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap)
        {
            this.paramMap = paramMap;
            return this;
        }

        public Builder setAddCommonParams(boolean addCommonParams)
        {
            this.addCommonParams = addCommonParams;
            return this;
        }

        public Builder usePost()
        {
            this.method = "POST";
            return this;
        }

        public RequestConfig build()
        {
            // TextUtils.isEmpty covers both null and "", so an unset method becomes POST. Other
            // values are stored as given, and send treats anything but the exact 'GET' as post.
            if (TextUtils.isEmpty(method))
            {
                method = "POST";
            }

            config.url = url;
            config.method = method;
            config.retryCount = retryCount;
            config.paramType = paramType;
            config.responseType = responseType;
            config.paramMap = paramMap;
            config.addCommonParams = addCommonParams;
            return config;
        }
    }
}
