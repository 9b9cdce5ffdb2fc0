/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.listener;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Told which bar or line point a touch chose, or that it chose none.
 */
public interface ComboLineColumnChartOnValueSelectListener {

	void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value);

	void onPointValueSelected(int lineIndex, int pointIndex, PointValue value);

	void onValueDeselected();
}
