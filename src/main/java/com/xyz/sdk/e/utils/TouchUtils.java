/*
 * Wraps an ad view in a TouchContainer so the position of each press can be captured. Both methods
 * stop early when an argument is null, when the view has no parent, or when the view or its parent
 * already is a TouchContainer. Otherwise they move the view into a new TouchContainer, which is
 * placed in the old parent. On ACTION_DOWN, attachTouchInfo stores a new ClickInfo on the material
 * kept in the view's tag, while addTouchListener hands the ClickInfo to its listener.
 */
package com.xyz.sdk.e.utils;

import app.ad.material.BaseMaterial;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.ClickInfo;
import com.xyz.sdk.e.mediation.view.TouchContainer;

public class TouchUtils {
    public static void attachTouchInfo(final View view, final BaseMaterial material) {
        if (view == null || material == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        // The tag is set before the wrapper checks. A repeat call with another material still
        // replaces the tag even though no new container is added, and the touch callback reads the
        // tag at press time.
        view.setTag(material);


        //判断是否已经设置过代理印证
        Class viewGroupClass = view.getClass();
        if (viewGroupClass == TouchContainer.class) {
            return;
        }
        Class parentClass = view.getParent().getClass();
        if (parentClass == TouchContainer.class) {
            return;
        }

        //用TouchContainer包裹view，以记录按下的位置
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The copy constructor of ViewGroup.LayoutParams copies only width and height, so the
        // container takes over the view's size in the old parent.
        final ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        ViewGroup adContainer = (ViewGroup) view.getParent();

        if (adContainer != null) {
            adContainer.removeView(view);
        }
        TouchContainer touchContainer = new TouchContainer(view.getContext());
        touchContainer.addView(view);
        if (adContainer != null) {
            adContainer.addView(touchContainer, containerLayoutParams);
        }

        touchContainer.setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
            @Override
            public void onTouchPos(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Object tag = view.getTag();

                    BaseMaterial m = null;
                    // If the tag has since been replaced by something other than a BaseMaterial,
                    // the press records nothing.
                    if (tag != null && tag instanceof BaseMaterial) {
                        m = (BaseMaterial) tag;
                    }
                    if (m != null) {
                        ClickInfo info = new ClickInfo();
                        m.setClickInfo(info);
                        // Coordinates are truncated to int and reused as the up position. For
                        // example, a press at 12.7, 40.2 records 12, 40 as both down and up.
                        int downX = (int) event.getX();
                        int downY = (int) event.getY();
                        int width = view.getWidth();
                        int height = view.getHeight();
                        info.setDownX(downX);
                        info.setDownY(downY);
                        info.setUpX(downX);
                        info.setUpY(downY);
                        info.setWidth(width);
                        info.setHeight(height);
                    }
                }
            }
        });
    }

    /**
     * Follows the same wrapping rules as attachTouchInfo but never touches the view's tag.
     */
    public static void addTouchListener(final View view, final TouchContainer.OnTouchPosinfoListener listener) {
        if (view == null || listener == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }


        //判断是否已经设置过代理印证
        Class viewGroupClass = view.getClass();
        if (viewGroupClass == TouchContainer.class) {
            return;
        }
        Class parentClass = view.getParent().getClass();
        if (parentClass == TouchContainer.class) {
            return;
        }

        //用TouchContainer包裹view，以记录按下的位置
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        ViewGroup adContainer = (ViewGroup) view.getParent();

        if (adContainer != null) {
            adContainer.removeView(view);
        }
        TouchContainer touchContainer = new TouchContainer(view.getContext());
        touchContainer.addView(view);
        if (adContainer != null) {
            adContainer.addView(touchContainer, containerLayoutParams);
        }

        touchContainer.setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
            @Override
            public void onTouchPos(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // No material is read here. Each press builds a fresh ClickInfo and passes it
                    // straight to the listener.
                    ClickInfo info = new ClickInfo();

                    int downX = (int) event.getX();
                    int downY = (int) event.getY();
                    int width = view.getWidth();
                    int height = view.getHeight();
                    info.setDownX(downX);
                    info.setDownY(downY);
                    info.setUpX(downX);
                    info.setUpY(downY);
                    info.setWidth(width);
                    info.setHeight(height);

                    listener.onTouch(info);
                }
            }
        });
    }
}
