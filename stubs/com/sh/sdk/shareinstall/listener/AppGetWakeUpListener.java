// Stand-in for the ShareInstall SDK's wake-up-params listener (com.sh.sdk.shareinstall.listener.AppGetWakeUpListener).
package com.sh.sdk.shareinstall.listener;

public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String data);
}
