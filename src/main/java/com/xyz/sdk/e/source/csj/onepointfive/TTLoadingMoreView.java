package com.xyz.sdk.e.source.csj.onepointfive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "more" mark at the end of a horizontal ad row; it follows the drag by half the distance.
 */
public class TTLoadingMoreView extends TextView {

    public TTLoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveSpace(float space) {
        setTranslationX(-space / 2);
    }

    public void reset() {
        setTranslationX(0);
    }
}
