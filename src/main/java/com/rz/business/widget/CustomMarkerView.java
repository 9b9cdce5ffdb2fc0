package com.rz.business.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.rz.business.R;

/**
 * Marker of the line charts: shows the touched point's value as a whole number.
 */
public class CustomMarkerView extends MarkerView {

	private TextView tvContent;

	public CustomMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		tvContent.setText(String.valueOf((int) e.getVal()));
	}
}
