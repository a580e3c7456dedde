/*
 * An image view that pulses by shrinking to 90% size about its centre and growing back, repeating
 * until it is detached from the window.
 */
package com.fenvenex.shadow.branch.widgets;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {

	/** 动画 */
	private Animation animation;

	public AnimationImageView(Context context) {
		super(context);
	}


	/**
	 * 开启动画
	 */
	public void start() {
		// Each call builds a new animation that replaces any running one. Each direction takes 400
		// ms, and REVERSE makes it shrink and then grow back.
		animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(400);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);

		startAnimation(animation);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// The endless animation is cancelled on detach so it does not keep running off screen.
		if (animation != null) {
			animation.cancel();
			animation = null;
		}
	}
}
