/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Writes a value with the given format and a percent sign: 25.4 with "#0" as "25%".
 */
public class PercentFormatter implements ValueFormatter {

	private DecimalFormat mFormat;

	public PercentFormatter(DecimalFormat format) {
		mFormat = format;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		return mFormat.format(value) + "%";
	}
}
