/*
 * Builds each toolbar button's fly-out and fly-back animation. The superclass constructor picks
 * the in or out half. Each half moves the view between its own position and its parent's top-left
 * corner while fading. startAnimations gives every child of a group its own instance.
 */
package com.almetix.toolbarview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 工具栏按钮从显示/隐藏按钮处飞出，或飞回该处
 */
public class ComposerButtonAnimation extends InOutAnimation {

	public static final int DURATION = 300;

	public ComposerButtonAnimation(Direction direction, long duration, View view) {
		super(direction, duration, view);
	}

	/** 显示/隐藏按钮位于按钮组的左上角，按钮由此飞出 */
	@Override
	protected void addInAnimation(View view) {
		// Offsets are minus the view's left and top. A child at (40, 60) therefore starts at
		// offset (-40, -60), the parent's corner, and ends at offset zero.
		addAnimation(new TranslateAnimation(-view.getLeft(), 0, -view.getTop(), 0));
		addAnimation(new AlphaAnimation(0f, 1f));
		setInterpolator(new OvershootInterpolator(2.0F));
	}

	@Override
	protected void addOutAnimation(View view) {
		addAnimation(new TranslateAnimation(0, -view.getLeft(), 0, -view.getTop()));
		addAnimation(new AlphaAnimation(1f, 0f));
		setInterpolator(new AnticipateInterpolator(2.0F));
	}

	public static void startAnimations(ViewGroup viewgroup, Direction direction) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			View child = viewgroup.getChildAt(i);
			// Each child needs its own instance because the offsets are read from that child's
			// position when the instance is built.
			child.startAnimation(new ComposerButtonAnimation(direction, DURATION, child));
		}
	}
}
