package com.xyz.sdk.e;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container the app gives to a material for its video.
 */
public class FJMediaView extends FrameLayout {

    public FJMediaView(Context context) {
        super(context);
    }

    public FJMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
