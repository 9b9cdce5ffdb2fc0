/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {

	public enum EasingOption implements TimeInterpolator {
		/**
		 * Speeds up over the first half and slows down over the second: 0.25 of the time gives
		 * 0.125 of the way.
		 */
		EaseInOutQuad;

		@Override
		public float getInterpolation(float t) {
			return t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2;
		}
	}
}
