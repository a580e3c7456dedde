// Stand-in for the Klevin SDK init listener (com.tencent.klevin.listener.InitializationListener).
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String msg);
}
