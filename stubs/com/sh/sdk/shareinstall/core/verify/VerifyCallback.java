// Stand-in for the ShareInstall SDK's verification callback (com.sh.sdk.shareinstall.core.verify.VerifyCallback).
package com.sh.sdk.shareinstall.core.verify;

public interface VerifyCallback {
    void onVerifySuccess();

    void onVerifyFail();

    void onGetCollectInfoSuccess(String status);

    void onGetCollectInfoFail();
}
