/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A bar series. Each bar leaves the given percent of its width empty.
 */
public class BarDataSet extends DataSet<BarEntry> {

	private float mBarSpace = 15f;
	private String[] mStackLabels = { "Stack" };

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setBarSpacePercent(float percent) {
		mBarSpace = percent;
	}

	public float getBarSpacePercent() {
		return mBarSpace;
	}

	/**
	 * Names of the parts of stacked bars, bottom first; the legend shows them.
	 */
	public void setStackLabels(String[] labels) {
		mStackLabels = labels;
	}

	public String[] getStackLabels() {
		return mStackLabels;
	}
}
