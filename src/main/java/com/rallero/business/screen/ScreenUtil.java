package com.rallero.business.screen;

import android.util.DisplayMetrics;

import com.rallero.business.AppContext;

/**
 * Sizes laid out for the game's 1280 x 720 design, scaled to this screen.
 */
public class ScreenUtil {
    private static final float DESIGN_LONG_SIDE = 1280f;

    /**
     * A length in design pixels, in this screen's pixels: the ratio of the screen's long side to
     * 1280.
     */
    public static int scale(int designPx) {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return Math.round(designPx * Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_LONG_SIDE);
    }
}
