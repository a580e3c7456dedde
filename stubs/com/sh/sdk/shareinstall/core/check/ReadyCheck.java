// Stand-in for the ShareInstall SDK's readiness check (com.sh.sdk.shareinstall.core.check.ReadyCheck).
package com.sh.sdk.shareinstall.core.check;

public interface ReadyCheck {
    boolean isReady();
}
