// Stand-in for the ShareInstall SDK's request callback (com.sh.sdk.shareinstall.core.net.HttpCallback).
package com.sh.sdk.shareinstall.core.net;

public interface HttpCallback {
    /** result is the reply body as a String. */
    void onSuccess(Object result);

    void onFailure(int code, String message);
}
