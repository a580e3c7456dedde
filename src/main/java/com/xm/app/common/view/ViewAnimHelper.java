/*
 * Slides a view horizontally into place by animating the leftMargin of its
 * FrameLayout.LayoutParams from an offset back to its current value.
 */
package com.xm.app.common.view;

import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 处理view动画
 */
public class ViewAnimHelper {

	/**
	 * 在view布局后执行滑入动画
	 */
	public static void slideIn(final View view, final int parentWidth, final int viewMargin,
			final int viewWidth) {
		// The work is posted so it runs on a later pass of the UI loop, once the view has been
		// attached and laid out.
		view.post(new Runnable() {
			@Override
			public void run() {
				doSlideIn(parentWidth, viewMargin, viewWidth, view);
			}
		});
	}

	/**
	 * 将leftMargin从偏移位置逐渐恢复到原值
	 */
	private static void doSlideIn(int parentWidth, int viewMargin, int viewWidth, View view) {
		// The offset is added on top of the current margin. For example, parentWidth 1080,
		// viewMargin 20 and viewWidth 200 give 900.
		int arrowMoveXTo = parentWidth + (viewMargin - viewWidth);
		// The cast requires the view's parent to be a FrameLayout; any other LayoutParams type
		// throws ClassCastException.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		int arrowMoveXFrom = layoutParams.leftMargin;
		ValueAnimator animator = ValueAnimator
				.ofFloat(new float[] { 1, 0 });
		animator.setDuration(400);
		final int finalArrowMoveXFrom = arrowMoveXFrom;
		final int finalArrowMoveXTo = arrowMoveXTo;
		final FrameLayout.LayoutParams finalLayoutParams = layoutParams;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated value goes from 1 to 0. With a current margin of 50 and an offset
				// of 900, the margin runs from 950 down to 50.
				finalLayoutParams.leftMargin = finalArrowMoveXFrom
						+ (int) ((Float) animation.getAnimatedValue() * (finalArrowMoveXTo));
				view.setLayoutParams(finalLayoutParams);
			}
		});
		view.setVisibility(View.VISIBLE);

		// The margin is moved to its start point before the animator starts, so the first frame
		// matches and the view does not jump.
		layoutParams.leftMargin = arrowMoveXFrom + arrowMoveXTo;
		view.setLayoutParams(layoutParams);
		animator.start();
	}
}
