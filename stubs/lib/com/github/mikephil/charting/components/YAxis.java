/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A value axis. Its range is the data's unless a minimum or maximum is set.
 */
public class YAxis extends AxisBase {

	/**
	 * Where the labels go. The stand-in always writes them outside the data area.
	 */
	public enum YAxisLabelPosition {
		OUTSIDE_CHART
	}

	private boolean mCustomMin = false;
	private boolean mCustomMax = false;
	private float mMin;
	private float mMax;
	private int mLabelCount = 6;
	private float mSpaceTop = 10f;
	private ValueFormatter mValueFormatter;

	public void setPosition(YAxisLabelPosition pos) {
	}

	public void setAxisMinValue(float min) {
		mCustomMin = true;
		mMin = min;
	}

	public void setAxisMaxValue(float max) {
		mCustomMax = true;
		mMax = max;
	}

	/**
	 * true fixes the minimum at 0; false drops any fixed minimum, so the data's lowest value is
	 * used.
	 */
	public void setStartAtZero(boolean startAtZero) {
		if (startAtZero)
			setAxisMinValue(0f);
		else
			mCustomMin = false;
	}

	/**
	 * Number of labels, spread evenly from the minimum to the maximum: 5 over 0..100 gives 0, 25,
	 * 50, 75, 100. The stand-in always spreads them evenly, so force changes nothing.
	 */
	public void setLabelCount(int count, boolean force) {
		mLabelCount = count;
	}

	public int getLabelCount() {
		return mLabelCount;
	}

	/**
	 * Room kept above the highest value when no maximum is set, in percent of the range.
	 */
	public void setSpaceTop(float percent) {
		mSpaceTop = percent;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	/**
	 * The lowest value shown: the fixed minimum, else the data's minimum.
	 */
	public float getAxisMin(float dataMin) {
		return mCustomMin ? mMin : dataMin;
	}

	/**
	 * The highest value shown: the fixed maximum, else the data's maximum plus the top space.
	 */
	public float getAxisMax(float dataMin, float dataMax) {
		if (mCustomMax)
			return mMax;
		float min = getAxisMin(dataMin);
		return dataMax + (dataMax - min) * mSpaceTop / 100f;
	}
}
