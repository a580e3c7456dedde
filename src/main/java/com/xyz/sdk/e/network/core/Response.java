package com.xyz.sdk.e.network.core;

/**
 * Result of a request: the HTTP code (0 when none was received) and the body.
 */
public class Response<T> {

    public int code;
    public T body;
    public Exception error;

    public interface Callback<T> {

        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> response);
    }
}
