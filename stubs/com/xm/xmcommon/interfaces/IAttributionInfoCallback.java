// Stand-in for the XM SDK's attribution callback (com.xm.xmcommon.interfaces.IAttributionInfoCallback).
package com.xm.xmcommon.interfaces;

public interface IAttributionInfoCallback {
    void onSuccess(String qid, String token);

    void onFail();
}
