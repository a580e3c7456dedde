// Stand-in for the GDT SDK native ad (com.qq.e.ads.nativ.NativeUnifiedADData): an image ad with the title only.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;
import standin.PlainAds;

public class NativeUnifiedADData {
    /** The ad's view, title and close path; PlainAd.last is the last ad built. */
    public final PlainAd plain = new PlainAd();

    NativeUnifiedADData(Context context, String posId) {
        plain.build(context, "GDT", posId, null, null);
    }

    public String getTitle() {
        return plain.title;
    }

    public String getDesc() {
        return plain.title;
    }

    /** 1: an image ad (2 would be a video). */
    public int getAdPatternType() {
        return 1;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return null;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void preloadVideo(VideoPreloadListener listener) {
        PlainAd.post(listener::onVideoCached);
    }

    private NativeADEventListener eventListener;

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Exposure once the container is on screen; a click on a click view is a click. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        PlainAds.bind(container, () -> {
            if (eventListener != null) eventListener.onADExposed();
        }, v -> {
            if (eventListener != null) eventListener.onADClicked();
        }, clickViews);
    }

    public int getECPM() {
        return PlainAd.ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(PlainAd.ecpm);
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
