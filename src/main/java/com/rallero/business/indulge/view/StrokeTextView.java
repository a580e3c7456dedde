/*
 * Draws outlined text by stacking two text views. A second TextView, built from the same
 * constructor arguments, paints the text in stroke style with the outline color and width; this
 * view then paints its normal fill on top. Stroke width and color come from the StrokeTextView
 * styleable, with defaults of 10 pixels and a fixed color. The helper view is never added to a
 * parent, so this view drives it: it copies its text and measure specs in onMeasure, its bounds in
 * onLayout and its layout params, and it draws the helper first in onDraw.
 */
package com.rallero.business.indulge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.rallero.business.R;

public class StrokeTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;
    /**
     * Outline layer; it is never attached to a window, so it only measures, lays out and draws
     * when this view forwards those calls.
     */
    private TextView fillView = null;

    public StrokeTextView(Context context) {
        super(context);
        fillView = new TextView(context);
        initAttributes(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillView = new TextView(context, attrs);
        initAttributes(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillView = new TextView(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Each constructor calls this after fillView exists. Setting the paint to STROKE makes
     * fillView draw only glyph outlines. Gravity is copied once here, so a later setGravity on
     * this view does not reach fillView.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeWidth = typedArray.getDimension(R.styleable.StrokeTextView_stroke_width, 10);
        strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, Color.parseColor("#0D74AA"));
        typedArray.recycle();

        //描边的笔
        TextPaint p = fillView.getPaint();
        p.setStrokeWidth(strokeWidth);  //描边宽度
        p.setStyle(Paint.Style.STROKE);  //描边种类
        fillView.setTextColor(strokeColor);  //描边颜色
        fillView.setGravity(getGravity());
    }

    /**
     * Changes only the outline color; the fill keeps this view's own text color.
     */
    public void setShaderColor(int startColor) {
        fillView.setTextColor(startColor);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        fillView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is copied here rather than in setText, so the outline picks up a new text only on
        // the next measure pass.
        CharSequence tt = fillView.getText();
        if (tt == null || !tt.equals(this.getText())) {
            fillView.setText(this.getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fillView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillView.layout(left, top, right, bottom);
    }

    /**
     * Order matters: the outline goes down first, and the fill that super draws then covers the
     * glyph interiors, leaving the outer part of the stroke as a visible border.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //先绘制描边
        fillView.draw(canvas);

        //再绘制界面
        super.onDraw(canvas);
    }
}
