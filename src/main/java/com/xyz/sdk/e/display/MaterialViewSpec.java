package com.xyz.sdk.e.display;

import android.content.Context;

/**
 * How FJDisplayTools draws a material: styles the host supports, its chosen style, corner radius
 * and the image's width / height ratio.
 */
public class MaterialViewSpec {

    public Context context;
    public int[] mSupportStyles;
    public int style;
    public int radiusDp;
    public float ratio;
}
