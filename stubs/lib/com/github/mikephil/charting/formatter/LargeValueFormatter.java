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
 * Writes large values with a suffix per thousand: 75000 as "75k", 1500000 as "1.5m".
 */
public class LargeValueFormatter implements ValueFormatter {

	private static final String[] SUFFIX = { "", "k", "m", "b", "t" };
	private DecimalFormat mFormat = new DecimalFormat("###.#");

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		int i = 0;
		while (Math.abs(value) >= 1000 && i < SUFFIX.length - 1) {
			value /= 1000;
			i++;
		}
		return mFormat.format(value) + SUFFIX[i];
	}
}
