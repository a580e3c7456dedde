// Stand-in for the XM game library's ad placement helper (com.xm.game.ad.layout.AdLayoutAdjuster).
package com.xm.game.ad.layout;

import android.view.View;
import android.view.ViewGroup;

public class AdLayoutAdjuster {

    /**
     * Moves the left margin so an ad of adWidth placed at adX stays inside the screen width.
     */
    public static void adjust(View layout, int adWidth, int screenWidth, int adX) {
        if (layout == null || !(layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        lp.leftMargin = Math.max(0, Math.min(adX, screenWidth - adWidth));
        layout.setLayoutParams(lp);
    }
}
