package com.rz.work.manager.wheel.widget.adapter;

import android.content.Context;

/**
 * The numbers minValue..maxValue as the items of a WheelView, each followed by the label set
 * with setType (e.g. "2016年"), drawn in the set text size (px) and colour.
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;
	private String type = "";
	private int textSize = 24;
	private int textColor = 0xFF585858;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The text of the item, or null outside the range. */
	public String getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return (minValue + index) + type;
		}
		return null;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
