/*
 * Base for an HTTP request run by RequestQueue. Subclasses supply parameters, headers and a parser
 * for the reply bytes. The queue reads the method, URL, retry-policy timeout and callback from
 * this object.
 */
package com.xyz.sdk.e.network.core;

import app.sdk.core.network.retry.RetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request. method 0 is GET, 1 is POST; the parameters go in the query or the form body.
 */
public abstract class Request<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    public int method;
    public String url;
    public Response.Callback<T> callback;
    /**
     * Each request gets its own policy; RequestQueue uses its timeout for both connecting and
     * reading.
     */
    public RetryPolicy retryPolicy = new RetryPolicy();

    public Request(int method, String url, Response.Callback<T> callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Null by default, which yields an empty query or body.
     */
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * A fresh empty map on each call; subclasses override it to add headers.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * The parameters, form-encoded.
     */
    public String encodedParams() {
        // Pairs are joined in the map's iteration order, each key and value URL-encoded as UTF-8,
        // with a null value sent as empty; {q: "a b", x: null} gives "q=a+b&x=" in whatever order
        // the map yields.
        Map<String, String> params = getParams();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * Body sent with a POST.
     */
    public byte[] getBody() {
        // UTF-8 is a charset every Java platform must support, so the empty-array fallback is not
        // expected to run.
        try {
            return encodedParams().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    public abstract T parse(byte[] data);
}
