// Stand-in for the ShareInstall SDK's session-start listener (com.sh.sdk.shareinstall.core.verify.OnStartListener).
package com.sh.sdk.shareinstall.core.verify;

public interface OnStartListener {
    void onStart();
}
