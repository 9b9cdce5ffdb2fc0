/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of a chart: its entries, its label, its colours and how its values are written.
 */
public abstract class DataSet<T extends Entry> {

	private List<T> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();
	private ValueFormatter mValueFormatter;
	private boolean mDrawValues = true;

	public DataSet(List<T> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
		mColors.add(Color.rgb(140, 234, 255));
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * The entry standing at the x index, or null if the series has none there.
	 */
	public T getEntryForXIndex(int xIndex) {
		for (T e : mYVals) {
			if (e.getXIndex() == xIndex)
				return e;
		}
		return null;
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public void setColors(int[] colors) {
		mColors = new ArrayList<Integer>();
		for (int c : colors)
			mColors.add(c);
	}

	/**
	 * Colours are used in turn: with three colours the fourth entry takes the first again.
	 */
	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
