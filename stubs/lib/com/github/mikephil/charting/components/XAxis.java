/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.components;

/**
 * The axis of the x labels, drawn below the data.
 */
public class XAxis extends AxisBase {

	/**
	 * Where the labels go. The stand-in always writes them below the data.
	 */
	public enum XAxisPosition {
		BOTTOM
	}

	private int mLabelsToSkip = 0;
	private boolean mAvoidFirstLastClipping = false;

	public void setPosition(XAxisPosition pos) {
	}

	/**
	 * Writes only every (n + 1)th label: 1 writes the 1st, 3rd, 5th...
	 */
	public void setLabelsToSkip(int n) {
		mLabelsToSkip = n;
	}

	public int getLabelsToSkip() {
		return mLabelsToSkip;
	}

	/**
	 * Keeps the first and last labels inside the view instead of centring them on their slot.
	 */
	public void setAvoidFirstLastClipping(boolean enabled) {
		mAvoidFirstLastClipping = enabled;
	}

	public boolean isAvoidFirstLastClippingEnabled() {
		return mAvoidFirstLastClipping;
	}
}
