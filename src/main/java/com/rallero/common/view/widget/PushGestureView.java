/*
 * Feeds every touch to a GestureDetector, whose callbacks forward a single tap or a fling to the
 * one listener set by setOnGestureListener.
 */
package com.rallero.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch area that tells a tap from a swipe.
 */
public class PushGestureView extends View {
    private OnGestureListener listener;
    private final GestureDetector detector;

    public interface OnGestureListener {
        void onTap();

        void onSwipe();
    }

    public PushGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector keep receiving the rest of the
                // gesture; without it, neither taps nor flings would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Touches that arrive before a listener is set are consumed and dropped.
                if (listener != null) {
                    listener.onTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onSwipe();
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
