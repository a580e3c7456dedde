/*
 * Builds a new solid-color GradientDrawable with the same pixel radius on every corner; each call
 * returns its own instance.
 */
package com.rallero.lib.common.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 纯色圆角背景
 */
public class DrawableUtil {

    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
