// Stand-in for the Mintegral SDK media view (com.mbridge.msdk.nativex.view.MBMediaView): shows the campaign's plain view.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        View v = campaign.plain.getAdView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v);
    }
}
