/*
 * Covers the activity's content view with two clouds that slide in from the left and right edges,
 * call a listener at about the moment they meet, then slide back out and remove the overlay.
 * show() inflates the layer and makes each cloud the full screen width. It then posts the setup
 * that starts the inward run, schedules the midway callback at duration−50 ms and starts the
 * outward run at duration+50 ms. animate() drives both directions with one ValueAnimator whose
 * value scales the clouds' horizontal offset. When the outward run ends, it removes the layer and
 * clears callback, which lets show() run again.
 */
package com.rallero.business.app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.rallero.business.R;
import com.rallero.lib.common.util.ScreenUtil;

public class CloudAnimator {

    public interface Listener {
        void onMidway();
    }

    private Activity activity;
    private ValueAnimator animator;
    private FrameLayout container;
    /**
     * A non-null value doubles as the busy flag for a running cycle; it is cleared only when the
     * outward run ends.
     */
    private Listener callback = null;
    private View cloudLayer;
    private View leftCloud;
    private View rightCloud;
    /**
     * Direction of the last animate() call that got past its guard; false at first, which matches
     * clouds resting off screen.
     */
    private boolean inward;
    private int cloudWidth;

    /**
     * Static, so every instance shares it; show() derives its delays from it, so changing it moves
     * the midway and outward timings too.
     */
    public static int duration = 400;

    public CloudAnimator(Activity activity) {
        this.activity = activity;
    }

    public void show(Listener listener) {
        // While a cycle is running, a second call returns at once and its listener is never
        // called.
        if (callback != null) {
            return;
        }

        callback = listener;

        container = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        cloudLayer = View.inflate(activity, R.layout.layout_cloud_anim, null);
        container.addView(cloudLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        leftCloud = cloudLayer.findViewById(R.id.iv_left);
        rightCloud = cloudLayer.findViewById(R.id.iv_right);

        // With each cloud exactly one screen wide, an offset of ±cloudWidth places it just beyond
        // the left or right edge.
        cloudWidth = ScreenUtil.getScreenWidth((Context) activity);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leftCloud.getLayoutParams();
        params.width = cloudWidth;
        leftCloud.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) rightCloud.getLayoutParams();
        params2.width = cloudWidth;
        rightCloud.setLayoutParams(params2);

        // Deferred with post so this runs after the current UI-thread work, once the layer has
        // been added and the widths set.
        leftCloud.post(new Runnable() {
            @Override
            public void run() {
                leftCloud.setVisibility(View.VISIBLE);
                rightCloud.setVisibility(View.VISIBLE);

                // Visibility and offset change in the same message, so no frame shows the clouds
                // centred before the animation starts.
                leftCloud.setTranslationX(-cloudWidth);
                rightCloud.setTranslationX(cloudWidth);

                // With duration 400, onMidway fires at 350 ms, just before the inward run ends at
                // 400 ms; the outward run starts at 450 ms, so the clouds stay closed for about 50
                // ms.
                leftCloud.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onMidway();
                        }
                    }
                }, duration - 50);

                animate(true);
                leftCloud.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate(false);
                    }
                }, duration + 50);
            }
        });
    }

    /**
     * Calls for the direction already set return early. Inward animates the value from 1 to 0,
     * moving the clouds from ±cloudWidth to 0 so they meet in the centre; outward goes from 0 to 1
     * and moves them back off screen.
     */
    private void animate(boolean inward) {
        if (this.inward == inward) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Any previous animator loses its listeners before a new one replaces it, so none of its
        // callbacks reach the new run.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }

        this.inward = inward;
        float start = 0;
        float end = 1.0f;
        if (inward) {
            start = 1.0f;
            end = 0;
        }

        animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                leftCloud.setTranslationX(-cloudWidth * p);
                rightCloud.setTranslationX(cloudWidth * p);
                // Raising the layer on every frame keeps it above views added to the container
                // while the animation runs.
                cloudLayer.bringToFront();
            }
        });
        if (!inward) {
            // clouds have moved out again: remove the overlay
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing callback here ends the cycle; from now on show() accepts a new
                    // listener.
                    animator.removeAllListeners();
                    animator.removeAllUpdateListeners();
                    container.removeView(cloudLayer);
                    callback = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        }

        // Both runs last the same time, duration ms, read when the run starts.
        animator.setDuration(duration);
        animator.start();
    }


}
