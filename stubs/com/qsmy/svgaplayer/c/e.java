// Stand-in for the SVGA player's asset loader (com.qsmy.svgaplayer.c.e, obfuscated): no animation; the view names the asset it would play.
package com.qsmy.svgaplayer.c;

import com.qsmy.svgaplayer.SVGAImageView;

public class e {
    public static void a(SVGAImageView view, String assetName) {
        view.setContentDescription(assetName);
    }
}
