/*
 * Frame layout that hands each touch event dispatched to it to an optional listener, then lets
 * normal dispatch continue to its children.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xyz.sdk.e.mediation.source.ClickInfo;

/**
 * Frame that reports every touch to its listener before the children see it.
 */
public class TouchContainer extends FrameLayout {

    /**
     * Receives this container and the raw event, so the event's coordinates can be read relative
     * to this view.
     */
    public interface OnTouchPosListener {
        void onTouchPos(View v, MotionEvent event);
    }

    public interface OnTouchPosinfoListener {
        void onTouch(ClickInfo clickInfo);
    }

    public OnTouchPosListener onTouchPosListener;

    public TouchContainer(Context context) {
        super(context);
    }

    public void setOnTouchPosListener(OnTouchPosListener listener) {
        this.onTouchPosListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event of a gesture, before the children see it; the listener cannot
        // consume the event, since the return value still comes from the normal dispatch.
        if (onTouchPosListener != null) {
            onTouchPosListener.onTouchPos(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
