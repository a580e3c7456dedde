// Stand-in for the Baidu SDK video view (com.baidu.mobads.sdk.api.XNativeView): render() shows the ad's plain view; no video plays.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
        item = response;
    }

    /**
     * Only the plain ad view is shown, and the video setters below are ignored. The Baidu SDK
     * plays the ad's video here.
     */
    public void render() {
        removeAllViews();
        if (!(item instanceof BaiduAd)) return;
        View v = ((BaiduAd) item).plain.getAdView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setVideoMute(boolean mute) {
    }
}
