// Stand-in for the ShareInstall SDK's verification task (com.sh.sdk.shareinstall.core.verify.VerifyTask).
package com.sh.sdk.shareinstall.core.verify;

public interface VerifyTask {
    void start(VerifyCallback callback);
}
