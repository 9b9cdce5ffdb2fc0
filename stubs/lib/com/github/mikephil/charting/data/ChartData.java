/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * The x labels of a chart with the series drawn over them, and the look of the written values.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

	private List<String> mXVals;
	private List<T> mDataSets;
	private float mValueTextSize = 10f;
	private int mValueTextColor = Color.BLACK;
	private Typeface mValueTypeface;

	public ChartData(List<String> xVals, List<T> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public Entry getEntryForHighlight(Highlight h) {
		if (h.getDataSetIndex() >= mDataSets.size())
			return null;
		return mDataSets.get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
	}

	/**
	 * Sets the formatter of every series.
	 */
	public void setValueFormatter(ValueFormatter f) {
		for (T set : mDataSets)
			set.setValueFormatter(f);
	}

	public void setDrawValues(boolean enabled) {
		for (T set : mDataSets)
			set.setDrawValues(enabled);
	}

	/**
	 * Size of the written values in dp.
	 */
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTypeface(Typeface tf) {
		mValueTypeface = tf;
	}

	public Typeface getValueTypeface() {
		return mValueTypeface;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (T set : mDataSets)
			for (Entry e : set.getYVals())
				min = Math.min(min, e.getVal());
		return min == Float.MAX_VALUE ? 0f : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (T set : mDataSets)
			for (Entry e : set.getYVals())
				max = Math.max(max, e.getVal());
		return max == -Float.MAX_VALUE ? 0f : max;
	}
}
