/*
 * Request whose reply bytes are decoded as one UTF-8 string.
 */
package com.xyz.sdk.e.network.request;

import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;

import java.nio.charset.Charset;

public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Callback<String> callback) {
        super(method, url, callback);
    }

    @Override
    public String parse(byte[] data) {
        // Also runs on error-status bodies; empty data gives an empty string.
        return new String(data, Charset.forName("UTF-8"));
    }
}
