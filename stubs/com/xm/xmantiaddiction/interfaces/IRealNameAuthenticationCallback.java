// Stand-in for the XM SDK's real-name result callback (com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback).
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

public interface IRealNameAuthenticationCallback {
    void onSuccess(AntiAddictionMsg msg);

    void onError();
}
