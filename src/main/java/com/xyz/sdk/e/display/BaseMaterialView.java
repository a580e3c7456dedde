/*
 * A FrameLayout that serves as its own IMaterialView root, with the three standard view
 * constructors so it can be built in code or inflated from XML.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Host view for FJDisplayTools.render. Subclasses name their layout; 0 means the default layout.
 */
public class BaseMaterialView extends FrameLayout implements IMaterialView {

    public BaseMaterialView(Context context) {
        super(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public ViewGroup getRoot() {
        // Returns this view, the same container FJDisplayTools.render clears and fills.
        return this;
    }
}
