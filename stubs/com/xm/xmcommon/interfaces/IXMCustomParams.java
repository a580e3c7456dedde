// Stand-in for the XM SDK's user-parameter provider interface (com.xm.xmcommon.interfaces.IXMCustomParams).
package com.xm.xmcommon.interfaces;

import java.util.Map;

public interface IXMCustomParams {
    String getLoginToken();

    String getAccid();

    String getMuid();

    boolean isVisitor();

    String getMobile();

    String getBirthday();

    String getSex();

    String getRegisterTime();

    String getUserType();

    String getPlatformId();

    Map<String, String> getExtraUserInfoMap();
}
