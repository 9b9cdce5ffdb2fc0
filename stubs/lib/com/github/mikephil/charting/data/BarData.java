/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bar series over x labels. The bars of one x label stand side by side as a group.
 */
public class BarData extends ChartData<BarDataSet> {

	private float mGroupSpace = 80f;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}

	/**
	 * Space between two groups, in percent of one bar's width.
	 */
	public void setGroupSpace(float percent) {
		mGroupSpace = percent;
	}

	public float getGroupSpace() {
		return mGroupSpace;
	}
}
