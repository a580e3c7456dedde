/*
 * Builds its children in code, left to right: back, close, a weighted title, and a right frame
 * that stacks a text and an icon. Setters toggle or fill these views, and each click setter wraps
 * a one-method listener in an OnClickListener.
 */
package com.rallero.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallero.lib.common.util.DensityUtil;

/**
 * The title strip of the app's own pages: a back button, an optional close button, the title and
 * an optional right button that shows a text or an icon.
 */
public class TitleBar extends LinearLayout {
    private final TextView leftBtn;
    private final TextView leftSecondBtn;
    private final TextView titleView;
    private final FrameLayout rightBtn;
    private final TextView rightText;
    private final ImageView rightImg;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar is at least 48dp tall, and the buttons match its height, so their touch area
        // spans the whole bar.
        setMinimumHeight(DensityUtil.dpToPx(context, 48));
        int pad = DensityUtil.dpToPx(context, 12);
        // Both left buttons share one style; the close button starts hidden.
        leftBtn = addButton("返回", pad);
        leftSecondBtn = addButton("关闭", pad);
        leftSecondBtn.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        // Zero width with weight 1 gives the title all the space left between the buttons.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightBtn = new FrameLayout(context);
        rightBtn.setPadding(pad, 0, pad, 0);
        rightText = new TextView(context);
        rightText.setTextSize(15);
        rightText.setTextColor(Color.BLACK);
        rightBtn.addView(rightText);
        rightImg = new ImageView(context);
        rightImg.setVisibility(GONE);
        int icon = DensityUtil.dpToPx(context, 24);
        // The 24dp icon is centered in the same frame as the text, so setRightImgBtn hides the
        // text when it shows the icon.
        rightBtn.addView(rightImg, new FrameLayout.LayoutParams(icon, icon, Gravity.CENTER));
        // The whole right button stays hidden until setRightBtnVisible(true) is called.
        rightBtn.setVisibility(GONE);
        addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView addButton(String text, int pad) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, 0, pad, 0);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    public void setTitelText(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setLeftBtnVisible(boolean visible) {
        leftBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The listener must not be null; it is called on each click of the back button and replaces
     * any earlier one.
     */
    public void setLeftBtnOnClickListener(final LeftBtnClickListener listener) {
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setLeftSecondBtnVisible(boolean visible) {
        leftSecondBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same pattern as the back button; the close button also needs setLeftSecondBtnVisible(true)
     * before it can be tapped.
     */
    public void setLeftSecondBtnOnClickListener(final LeftSecondBtnClickListener listener) {
        leftSecondBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setRightBtnVisible(boolean visible) {
        rightBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The text shows only while the right button is visible and no icon has been set.
     */
    public void setRightBtnText(String text) {
        rightText.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * The right button shows the icon instead of its text.
     */
    public void setRightImgBtn(int resId) {
        // Once this is called, the text stays hidden; setRightImgBtnVisibility toggles only the
        // icon, not the text.
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setRightImgBtnVisibility(int visibility) {
        rightImg.setVisibility(visibility);
    }

    /**
     * The click goes to the whole frame, so the text and the icon share one handler.
     */
    public void setRightBtnOnClickListener(final RightBtnClickListener listener) {
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * Colours the window's status bar above the strip.
     */
    public void setCustomStatusBarColor(int colorRes) {
        // With a non-Activity context, such as an application context, the call does nothing;
        // colorRes is a colour resource id, resolved here.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    /**
     * There is one listener type per button, each with a no-argument onClick, so a click carries
     * no view.
     */
    public interface LeftBtnClickListener {
        void onClick();
    }

    public interface LeftSecondBtnClickListener {
        void onClick();
    }

    public interface RightBtnClickListener {
        void onClick();
    }
}
