/*
 * Marker for the MPAndroidChart bar charts: one TextView from the given layout, refilled on each
 * touch with the value run through the library's LargeValueFormatter.
 */
package com.rz.business.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.rz.business.R;

/**
 * Marker of the bar charts: shows the touched bar's value shortened like their axes, 75000 as
 * "75k".
 */
public class BarChartMarkerView extends MarkerView {

	private TextView tvContent;
	private LargeValueFormatter formatter = new LargeValueFormatter();

	public BarChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// The highlight's data set index is passed along, and the fourth argument, the view port
		// handler, is given as null.
		tvContent.setText(formatter.getFormattedValue(e.getVal(), e, highlight.getDataSetIndex(), null));
	}
}
