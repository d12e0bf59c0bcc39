/*
 * Animation set whose constructor asks the subclass for the in or out pieces, then applies one
 * duration to the whole set.
 */
package com.almetix.toolbarview;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * 按钮展开（IN）或收回（OUT）的动画集合
 */
public abstract class InOutAnimation extends AnimationSet {

	public enum Direction {
		IN, OUT
	}

	public InOutAnimation(Direction direction, long duration, View view) {
		super(true);
		// Any value other than IN, including null, builds the out half.
		if (direction == Direction.IN) {
			addInAnimation(view);
		} else {
			addOutAnimation(view);
		}
		setDuration(duration);
	}

	protected abstract void addInAnimation(View view);

	protected abstract void addOutAnimation(View view);
}
