/*
 * Told a request's id as that request starts.
 */
package com.xyz.sdk.e.biz.common;

public interface RequestLifecycleObserver {

    void onStartRequest(String requestId);
}
