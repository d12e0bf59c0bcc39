/*
 * Scales a view from zero to full size about its own centre (pivot 0.5, 0.5) over the given
 * duration.
 */
package com.almetix.toolbarview;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按钮由无到有地放大
 */
public class ComposerButtonGrowAnimationIn extends ScaleAnimation {

	public ComposerButtonGrowAnimationIn(int duration) {
		super(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(duration);
	}
}
