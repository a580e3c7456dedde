/*
 * A concrete BaseMaterialView whose only customisation is the layout id it reports; the
 * constructors pass straight through to the base class.
 */
package com.fenvenex.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.xyz.sdk.e.display.BaseMaterialView;

public class EndlessModeEndAdView extends BaseMaterialView {

    public EndlessModeEndAdView(Context context) {
        super(context);
    }

    public EndlessModeEndAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessModeEndAdView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return 1;
    }
}
