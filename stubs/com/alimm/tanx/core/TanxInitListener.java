// Stand-in for the Tanx SDK's init listener (com.alimm.tanx.core.TanxInitListener).
package com.alimm.tanx.core;

public interface TanxInitListener {
    void success();

    void error(int code, String msg);
}
