/*
 * Shows a short text message by adding an inflated layout straight to the WindowManager and
 * removing it after a delay. makeText and makeOvalText pick one of two layouts. show adds the
 * view, records it in a static list and posts hide on the view itself. The WindowManager and the
 * list of shown views are static, so every instance shares them and cancelAll can remove whatever
 * is still on screen.
 */
package com.rallero.business.common.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rallero.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己实现的一个自定义的toast，通过WindowManager直接添加视图显示。
 */
public class CustomToast {

    private WindowManager.LayoutParams layoutParams;
    /**
     * Delay in milliseconds before show removes the view; it is 2000 whatever duration is passed.
     */
    private Long duration;
    private View view;
    private TextView messageView;
    /**
     * Overwritten by each constructor call, so cancelAll and hide use the manager from the most
     * recently built toast.
     */
    private static WindowManager windowManager;
    /**
     * Views added by show and not yet removed by hide; cleared by cancelAll.
     */
    private static List<View> activeViews = new ArrayList<View>();
    /**
     * type selects the layout: 1 for the background layout with id msg, 2 for the oval one with id
     * tv_msg. Exceptions during setup are ignored.
     */
    private CustomToast(Context context, CharSequence message, int duration, int type) {
        this.duration = 2000L;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (duration == Toast.LENGTH_SHORT) {
                this.duration = 2000L;
            } else if (duration == Toast.LENGTH_LONG) {
                this.duration = 2000L;
            }
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.format = PixelFormat.TRANSLUCENT;
            this.layoutParams.windowAnimations = -1;//不要Animate
            // The window takes neither focus nor touches, so input keeps going to the window
            // beneath it while the screen is kept on.
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            this.layoutParams.gravity = Gravity.CENTER_VERTICAL;
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            switch (type) {
                case 1:
                    view = mLayoutInflater.inflate(R.layout.layout_toastwithbg, null);
                    messageView = view.findViewById(R.id.msg);
                    break;
                case 2:
                    view = mLayoutInflater.inflate(R.layout.layout_toast_oval, null);
                    messageView = view.findViewById(R.id.tv_msg);
                    break;
                default:
                    view = null;
            }
            messageView.setText(message);
            this.view = view;
        } catch (Exception ex) {
        }
    }

    public static void cancelAll() {
        if (activeViews != null) {
            for (View activeView : activeViews) {
                try {
                    // Each view is removed with the shared manager, and the loop carries on past
                    // views that are no longer attached.
                    windowManager.removeViewImmediate(activeView);
                } catch (IllegalArgumentException ex) {
                    // no-op if already removed
                }
            }
            // Cleared after the loop rather than during it, since removing from the list while
            // iterating it would throw ConcurrentModificationException.
            activeViews.clear();
        }
    }
    public static CustomToast makeText(Context context, CharSequence message, int duratin) {
        return new CustomToast(context, message, duratin, 1);
    }

    public static CustomToast makeOvalText(Context context, CharSequence message, int duratin) {
        return new CustomToast(context, message, duratin, 2);
    }
    public void show() {
        try {
            activeViews.add(view);
            windowManager.addView(view, layoutParams);
            // Posting through the view runs the delayed hide on its handler; after duration ms,
            // hide removes the view and drops it from activeViews.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, duration);
        } catch (Exception ex) {

        }
    }

    public void hide() {
        try {
            windowManager.removeViewImmediate(view);
        } catch (IllegalArgumentException ex) {
            // view already removed or not attached - ignore
        }
        if (activeViews != null && activeViews.contains(view)) {
            activeViews.remove(view);
        }
        view = null;
    }

}
