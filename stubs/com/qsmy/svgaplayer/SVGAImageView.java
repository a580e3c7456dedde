// Stand-in for the SVGA animation player's view (com.qsmy.svgaplayer.SVGAImageView): a plain image view.
package com.qsmy.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
