/*
 * A TextView subclass that adds no behaviour of its own; each constructor passes its arguments to
 * the matching TextView constructor.
 */
package com.rallero.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BreatheTextView extends TextView {

    public BreatheTextView(Context context) {
        super(context);
    }

    public BreatheTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreatheTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
