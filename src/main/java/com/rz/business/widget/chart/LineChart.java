package com.rz.business.widget.chart;

import android.content.Context;

/**
 * The two-line chart that LineChartUtil fills: the same chart as LineChart01.
 */
public class LineChart extends LineChart01 {

	public LineChart(Context context) {
		super(context);
	}
}
