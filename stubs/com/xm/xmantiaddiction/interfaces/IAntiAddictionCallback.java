// Stand-in for the XM SDK's anti-addiction message callback (com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback).
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

public interface IAntiAddictionCallback {
    void onMessage(AntiAddictionMsg msg);
}
