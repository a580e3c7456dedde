// Stand-in for the XM SDK's HTTP result callback (com.xm.xmcommon.business.http.XMRequestCallback).
package com.xm.xmcommon.business.http;

public interface XMRequestCallback {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}
