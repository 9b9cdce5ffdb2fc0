/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A line series: line width and circle size are in dp.
 */
public class LineDataSet extends DataSet<Entry> {

	private int mCircleColor = Color.rgb(140, 234, 255);
	private float mLineWidth = 1f;
	private float mCircleSize = 4f;
	private boolean mDrawCircleHole = true;
	private boolean mDrawHighlightIndicators = true;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return mDrawCircleHole;
	}

	/**
	 * Whether a touched point gets a vertical line through it.
	 */
	public void setDrawHighlightIndicators(boolean enabled) {
		mDrawHighlightIndicators = enabled;
	}

	public boolean isDrawHighlightIndicatorsEnabled() {
		return mDrawHighlightIndicators;
	}
}
