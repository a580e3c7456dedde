// Stand-in for the ShareInstall SDK's install-params listener (com.sh.sdk.shareinstall.listener.AppGetInstallListener).
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String value);
}
