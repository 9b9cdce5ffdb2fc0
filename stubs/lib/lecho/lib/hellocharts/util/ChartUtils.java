/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.util;

import android.graphics.Color;

/**
 * Colours for chart values.
 */
public class ChartUtils {

	public static final int COLOR_BLUE = Color.parseColor("#33B5E5");
}
