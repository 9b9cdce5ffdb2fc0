/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A pie series: the gap between slices and how far a touched slice moves out, both in pixels.
 */
public class PieDataSet extends DataSet<Entry> {

	private float mSliceSpace = 0f;
	private float mShift = 12f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float space) {
		mSliceSpace = space;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mShift = shift;
	}

	public float getSelectionShift() {
		return mShift;
	}
}
