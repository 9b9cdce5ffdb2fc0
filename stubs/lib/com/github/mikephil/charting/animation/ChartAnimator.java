/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * How far a chart has grown: phase X along the labels and phase Y in height, each from 0 to 1.
 * Both are 1 unless an animation runs.
 */
public class ChartAnimator {

	private View mChart;
	private float mPhaseX = 1f;
	private float mPhaseY = 1f;

	public ChartAnimator(View chart) {
		mChart = chart;
	}

	public float getPhaseX() {
		return mPhaseX;
	}

	public float getPhaseY() {
		return mPhaseY;
	}

	/**
	 * Grows the values from 0 to full height over the duration, redrawing the chart each frame.
	 */
	public void animateY(int durationMillis, TimeInterpolator easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		// A null easing runs linearly.
		animator.setInterpolator(easing);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhaseY = (Float) animation.getAnimatedValue();
				mChart.invalidate();
			}
		});
		animator.start();
	}
}
