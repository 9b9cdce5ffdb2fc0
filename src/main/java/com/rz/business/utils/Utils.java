package com.rz.business.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Size, text and axis helpers for the app's own charts.
 */
public class Utils {

	/**
	 * Converts dp to pixels with the screen density: 10 dp is 20 px at density 2.
	 */
	public static float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Converts pixels to dp: 20 px is 10 dp at density 2.
	 */
	public static float px2dp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Width of the text drawn with the paint, in whole pixels.
	 */
	public static int calcTextWidth(Paint paint, String text) {
		return (int) paint.measureText(text);
	}

	/**
	 * Height of the text's bounds drawn with the paint, in pixels.
	 */
	public static int calcTextHeight(Paint paint, String text) {
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return r.height();
	}

	/**
	 * Rounds a value up, away from zero, to one significant digit, so that an axis ending there
	 * holds it: 500 stays 500, 123 gives 200, 0.37 gives 0.4 and -240 gives -300.
	 */
	public static float getAxisMaxValue(String value) {
		return getAxisMaxValue(Float.parseFloat(value));
	}

	public static float getAxisMaxValue(float value) {
		if (value == 0) {
			return 0;
		}
		return new BigDecimal(String.valueOf(value)).round(
				new MathContext(1, RoundingMode.UP)).floatValue();
	}

	/**
	 * Axis maximum for count equal steps: each step is value / count rounded up as above, and at
	 * least minStep. 120 in 5 steps of at least 5 gives steps of 30 and a maximum of 150. The sign
	 * of value is kept, so -300 in 3 steps gives -300.
	 */
	public static float getAxisMaxValue(String value, int count, float minStep) {
		return getAxisMaxValue(Float.parseFloat(value), count, minStep);
	}

	public static float getAxisMaxValue(float value, int count, float minStep) {
		float step = Math.max(getAxisMaxValue(Math.abs(value) / count), minStep);
		return value < 0 ? -step * count : step * count;
	}

	/**
	 * Formats a number with two decimals: 12.345 gives "12.35" and 3 gives "3.00".
	 */
	public static String getDecimalPoint2(double value) {
		return new DecimalFormat("#0.00").format(value);
	}
}
