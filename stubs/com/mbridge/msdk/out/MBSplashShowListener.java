// Stand-in for the Mintegral SDK splash show listener (com.mbridge.msdk.out.MBSplashShowListener).
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String msg);

    void onAdClick();

    void onDismiss();
}
