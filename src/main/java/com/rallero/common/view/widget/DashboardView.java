/*
 * Draws a dial of 61 tick marks spread over about 250 degrees around the view's centre, labelling
 * every fifteenth tick with a value up to 6000. onLayout caches the size, onDraw moves the origin
 * to the centre, and drawDial rotates the canvas tick by tick. It draws a long bar and a label at
 * major ticks and a shorter bar elsewhere. Ticks up to currentTick take the highlight colour only
 * when highlightLimit is positive.
 */
package com.rallero.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorvevex.rallero.R;
import com.rallero.lib.common.util.DensityUtil;

import java.math.BigDecimal;

/**
 * 仪表盘view
 */
public class DashboardView extends View {

    private Context context;

    private Paint arcPaint, textPaint;


    private int viewWidth, viewHeight;

    private int tickCount = 60; //刻度总数
    private float tickAngle; //每个刻度的角度
    private int strokeWidth = 10; //笔触大小
    private int padding = 30; //时钟外沿距离View的宽度
    private int maxValue = 6000; //最大值
    private int currentTick = 0; //当前的刻度值
    /**
     * Switch for highlighting: at zero or below, every tick uses the base colour.
     */
    private int highlightLimit;

    private final float startAngle = -145;
    private float sweepAngle = 250; //扫过的弧度--绕Y轴顺时针方向起笔

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // Replaces the field defaults of 30 px padding and 10 px stroke with 20 dp and 3 dp.
        padding = DensityUtil.dpToPx(context, 20);
        strokeWidth = DensityUtil.dpToPx(context, 3);
        sweepAngle = 250;
        // 250 / 60, rounded half up to two decimals, gives 4.17°, so the 60 steps cover 250.2°
        // rather than exactly 250°.
        tickAngle = new BigDecimal(sweepAngle).divide(new BigDecimal(tickCount), 2, BigDecimal.ROUND_HALF_UP).floatValue();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);//去除锯齿
        arcPaint.setDither(true);//防抖动
        arcPaint.setStrokeWidth(strokeWidth);//笔触宽度
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);// 笔触的圆角
        arcPaint.setColor(ContextCompat.getColor(context, R.color.a5));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);//去除锯齿
        textPaint.setTextSize(DensityUtil.dpToPx(context, 10.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.a5));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        // Cached for onDraw; only the width sets the dial radius, and the height is used only for
        // centring.
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //将画布的原始点,移动到View的中心
        canvas.translate(viewWidth / 2, viewHeight / 2);

        drawDial(canvas);

    }

    private void drawDial(Canvas canvas) {

        canvas.save();
        // Zero rotation points straight up, so turning back by 125° puts tick 0 at the left end of
        // the arc, with later ticks stepping clockwise.
        canvas.rotate(-125f, 0, 0);

        // Outer end of each tick: half the width out from the centre, minus padding and stroke;
        // ticks extend from here toward the centre.
        int topY = -viewWidth / 2 + padding + strokeWidth;
        // 6000 / 60 = 100 per tick, so the major ticks read 1, 1500, 3000, 4500 and 6000.
        int pieceLabel = maxValue / tickCount;

        for (int i = 0; i <= tickCount; i++) {
            // Each save is matched by a restore, so per-tick rotations never accumulate.
            canvas.save();
            float addRotate = tickAngle * i;
            canvas.rotate(addRotate, 0, 0);

            if (highlightLimit <= 0) {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.a5));
            } else{
                if (i <= currentTick) {
                    arcPaint.setColor(ContextCompat.getColor(context, R.color.y));
                } else {
                    arcPaint.setColor(ContextCompat.getColor(context, R.color.a5));
                }

            }

            // Every fifteenth tick (0, 15, 30, 45, 60) is major and gets a 17 dp bar from the
            // outer end; the other ticks run from 4 dp to 17 dp in.
            if (i == 0 || i % 15 == 0) {
                // 棒状
                canvas.drawLine(0, topY, 0, topY + DensityUtil.dpToPx(context, 17), arcPaint);
                float startY = topY + DensityUtil.dpToPx(context, 35);
                float startX = 0;
                canvas.save();
                // Turning back by tickAngle·(30−i) about a point 40 dp in brings each label's
                // total turn to −125 + 4.17·30 = 0.1°, so every label stands nearly upright.
                canvas.rotate(tickAngle * (30-i), 0, DensityUtil.dpToPx(context, 40) + topY);

                // The middle tick keeps the 35 dp default position. The others are shifted by
                // which part of the arc they sit on; for example, tick 15 at 62.55° moves 40 dp
                // down with no sideways shift.
                if (i != tickCount / 2) {
                    startY = DensityUtil.dpToPx(context, 35) + topY;
                    if (addRotate == 0) {
                        startX = -DensityUtil.dpToPx(context, 7);
                        startY = DensityUtil.dpToPx(context, 55) + topY;
                    } else if (addRotate > 0 && addRotate < sweepAngle / 2) {
                        startX = 0;
                        startY = DensityUtil.dpToPx(context, 40) + topY;
                    } else if (addRotate > sweepAngle / 2 && addRotate < sweepAngle) {
                        startX = -DensityUtil.dpToPx(context, 1);
                        startY = DensityUtil.dpToPx(context, 40) + topY;
                    } else if (addRotate >= sweepAngle) {
                        startX = -DensityUtil.dpToPx(context, 2);
                        startY = DensityUtil.dpToPx(context, 55) + topY;
                    }
                }
                // Tick 0 is labelled "1" rather than 0.
                if (i == 0) {
                    canvas.drawText("1", startX, startY, textPaint);
                } else {
                    canvas.drawText(pieceLabel * i + "", startX, startY, textPaint);
                }
                canvas.restore();

            } else {
                // 点状，中间间隔
                canvas.drawLine(0, topY + DensityUtil.dpToPx(context, 4), 0, topY + DensityUtil.dpToPx(context, 17), arcPaint);
            }
            canvas.restore();
        }

        canvas.restore();
    }

}
