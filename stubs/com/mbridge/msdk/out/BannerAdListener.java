// Stand-in for the Mintegral SDK banner listener (com.mbridge.msdk.out.BannerAdListener).
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed();

    void onLoadFailed(String msg);

    void onLogImpression();

    void onClick();

    void onCloseBanner();
}
