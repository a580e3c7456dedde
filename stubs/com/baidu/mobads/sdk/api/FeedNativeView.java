// Stand-in for the Baidu SDK feed view (com.baidu.mobads.sdk.api.FeedNativeView): shows the ad's plain view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        View v = ad.plain.getAdView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v);
    }
}
