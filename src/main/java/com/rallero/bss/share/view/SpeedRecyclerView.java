/*
 * RecyclerView that limits fling velocity on both axes to 8000 in either direction before passing
 * it to the normal fling handling.
 */
package com.rallero.bss.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动速度控制的列表
 */
public class SpeedRecyclerView extends RecyclerView {


    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampSpeed(velocityX);
        velocityY = clampSpeed(velocityY);
        return super.fling(velocityX, velocityY);
    }
    //设置最大滚动速度
    private int clampSpeed(int velocity) {
        // Example: 12000 becomes 8000, -9500 becomes -8000, and 0 or any value within range passes
        // through unchanged.
        if (velocity > 0) {
            return Math.min(velocity, 8000);
        }
        return Math.max(velocity, -8000); // 负值速度限制
    }

}
