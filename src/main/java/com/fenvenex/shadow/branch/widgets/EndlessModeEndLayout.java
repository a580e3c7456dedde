/*
 * An AdToScreenLayout that inflates ad_endless_mode_end and toggles its adv_end_image child. show
 * makes the image visible and hide makes it invisible, while the ad material view is left alone.
 */
package com.fenvenex.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvevex.rallero.R;

public class EndlessModeEndLayout extends AdToScreenLayout {

    private ImageView imageView;

    public EndlessModeEndLayout(@NonNull Context context) {
        super(context);
    }

    public EndlessModeEndLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessModeEndLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // super.init must run first, so the layout is inflated before the image is looked up.
        super.init(context);
        imageView = findViewById(R.id.adv_end_image);
    }

    @Override
    public void show() {
        setDefaultVisible(true);
    }

    @Override
    public void hide() {
        setDefaultVisible(false);
    }

    public void setDefaultVisible(boolean visible) {
        // If the layout lacks the image, show and hide do nothing.
        if (imageView != null) {
            // INVISIBLE keeps the image's space in the layout, so nearby views do not shift when
            // it is toggled.
            imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.ad_endless_mode_end;
    }
}
