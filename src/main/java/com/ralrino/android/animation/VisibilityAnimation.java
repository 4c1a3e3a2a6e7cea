package com.ralrino.android.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shows a view by growing its height from 0 to the given height, pushing what lies below it.
 * The view is made visible when the animation is created.
 */
public class VisibilityAnimation extends Animation {
	private static final long DURATION = 300;

	private final View view;
	private final int height;

	public VisibilityAnimation(View view, int height) {
		this.view = view;
		this.height = height;
		setDuration(DURATION);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.height = 0;
			view.setLayoutParams(params);
		}
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.height = (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
