/*
 * Draws one drawable sliding left to right across the view in a loop, fading it as it passes the
 * middle. onMeasure fixes the size, scales the drawable to the view height and derives the
 * per-frame step. onDraw paints one frame, advances the offset and schedules the next frame 20 ms
 * later, so the animation runs for as long as the view keeps being drawn. Every measure pass
 * restarts the sweep from just off the left edge.
 */
package com.rallero.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorvevex.rallero.R;

public class AnimDoubleButton extends View {

    //总尺寸
    int width, height;
    /**
     * Loaded once in the constructor; onMeasure and onDraw read its intrinsic size and set its
     * bounds.
     */
    Drawable drawable;
    //绘制参数
    int itemWidth, offset;
    /**
     * Pixels the drawable moves per frame, set in onMeasure.
     */
    int speed;

    public AnimDoubleButton(Context context) {
        this(context, null);
    }

    public AnimDoubleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public AnimDoubleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    /**
     * 初始化资源
     */
    private void initDrawable() {
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.ct);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED mode leaves the width unset, keeping the previous value (0 on first measure).
        // AT_MOST uses a fixed 219 dp and ignores the given limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            this.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 219, getResources().getDisplayMetrics());
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            this.width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any height mode other than EXACTLY falls back to 45 dp.
            this.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            this.height = MeasureSpec.getSize(heightMeasureSpec);
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // The drawable is drawn 5 dp shorter than the view and anchored at the top.
        drawHeight = (int)(height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            // Without an intrinsic size, a 243:83 width-to-height ratio is assumed; for example,
            // drawHeight 120 px gives itemWidth 351 px.
            itemWidth = (int)(1.0f * drawHeight / 83.0f * 243.0f);
        } else {
            itemWidth = (int)(1.0f * drawHeight / intrinsicHeight * intrinsicWidth);
        }

        //显示面积=控件宽度+元素宽度
        int areaSize = this.width + itemWidth * 2;

        //移动速度
        speed = Math.max(2, (20 * areaSize) / 1000);

        // Speed is 2% of the full travel distance per frame, and at least 2 px. Width 600 with
        // itemWidth 351 gives an area of 1302 and a speed of 26, about 50 frames or 1 s per pass.
        // The sweep starts fully off the left edge.
        offset = -itemWidth;
        drawable.setBounds(0, 0, itemWidth, drawHeight);

        setMeasuredDimension(this.width, this.height);
    }


    private int drawHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int lastHarfIndex = width / 2;
        float mOffset = 0;
        int mLeft = offset + itemWidth;
        if (mLeft > lastHarfIndex) {
            // Once the drawable's right edge passes the midpoint, alpha falls linearly to half at
            // the right edge. With width 600 and right edge 450, mOffset is 0.5 and alpha is 191.
            mOffset = Math.min((mLeft - lastHarfIndex) * 1.0f / lastHarfIndex, 1);
        }
        int alpha = (int)((1 - mOffset * 0.5f) * 255);
        drawable.setAlpha(alpha);
        drawable.setBounds(offset, 0, offset + itemWidth, drawHeight);
        drawable.draw(canvas);
        // Each frame schedules the next one; the offset wraps to -itemWidth once the drawable has
        // fully left on the right.
        postInvalidateDelayed(20);
        offset += speed;
        if (offset > width + itemWidth) {
            offset = -itemWidth;
        }
    }


}
