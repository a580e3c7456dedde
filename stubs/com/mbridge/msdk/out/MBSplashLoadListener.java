// Stand-in for the Mintegral SDK splash load listener (com.mbridge.msdk.out.MBSplashLoadListener).
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(Campaign campaign);

    void onLoadFailed(String msg);
}
