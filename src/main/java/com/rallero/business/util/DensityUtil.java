/*
 * Converts dp to pixels using the display density, read once when the class loads.
 */
package com.rallero.business.util;

import com.rallero.business.AppContext;

/**
 * description: 获取控件所占的精确dpi/px值
 */
public class DensityUtil {

    private static float density = AppContext.getContext().getResources().getDisplayMetrics().density;

    /**
     * @param dp 设置控件dp值
     * @return 控件占的px
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5);
    }
}
