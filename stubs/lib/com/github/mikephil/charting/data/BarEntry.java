/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

/**
 * A bar value. A stacked bar keeps its parts, bottom first, and its value is their sum.
 */
public class BarEntry extends Entry {

	private float[] mVals;

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}

	public BarEntry(float[] vals, int xIndex) {
		super(sum(vals), xIndex);
		mVals = vals;
	}

	/**
	 * The stacked parts, or null for a plain bar.
	 */
	public float[] getVals() {
		return mVals;
	}

	private static float sum(float[] vals) {
		float sum = 0f;
		for (float f : vals)
			sum += f;
		return sum;
	}
}
