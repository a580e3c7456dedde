// Stand-in for the GDT SDK native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer): the frame a native ad's views are bound in.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
