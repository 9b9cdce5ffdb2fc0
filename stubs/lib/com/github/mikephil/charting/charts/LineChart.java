/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Lines joining each series' points, with a circle on each point.
 */
public class LineChart extends BarLineChartBase {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(LineData data) {
		setChartData(data);
	}

	@Override
	protected void drawSeries(Canvas c) {
		RectF r = mViewPortHandler.getContentRect();
		int count = 0;
		for (DataSet<?> set : mData.getDataSets())
			count += set.getYVals().size();
		for (int s = 0; s < mData.getDataSets().size(); s++) {
			LineDataSet set = (LineDataSet) mData.getDataSets().get(s);
			List<Entry> vals = set.getYVals();
			mPaint.setColor(set.getColor(0));
			mPaint.setStrokeWidth(dp(set.getLineWidth()));
			for (int i = 1; i < vals.size(); i++) {
				c.drawLine(getXPos(vals.get(i - 1).getXIndex()), getYPos(vals.get(i - 1).getVal()),
						getXPos(vals.get(i).getXIndex()), getYPos(vals.get(i).getVal()), mPaint);
			}
			for (Entry e : vals) {
				float x = getXPos(e.getXIndex());
				float y = getYPos(e.getVal());
				mPaint.setColor(set.getCircleColor());
				c.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
				if (set.isDrawCircleHoleEnabled()) {
					mPaint.setColor(Color.WHITE);
					c.drawCircle(x, y, dp(set.getCircleSize()) / 2, mPaint);
				}
				if (set.isDrawValuesEnabled() && count < mMaxVisibleCount)
					drawValue(c, format(set.getValueFormatter(), e.getVal(), e, s), x, y - dp(6));
				if (set.isDrawHighlightIndicatorsEnabled() && isHighlighted(s, e.getXIndex())) {
					mPaint.setColor(set.getColor(0));
					c.drawLine(x, r.top, x, r.bottom, mPaint);
				}
			}
		}
	}

	/**
	 * The x label's slot gives the x index; of the series with a point there, the one drawn
	 * nearest the touch in height is chosen.
	 */
	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		int xIndex = getXIndex(x);
		int best = -1;
		float distance = Float.MAX_VALUE;
		for (int s = 0; xIndex >= 0 && s < mData.getDataSets().size(); s++) {
			Entry e = mData.getDataSets().get(s).getEntryForXIndex(xIndex);
			if (e != null && Math.abs(getYPos(e.getVal()) - y) < distance) {
				distance = Math.abs(getYPos(e.getVal()) - y);
				best = s;
			}
		}
		return best < 0 ? null : new Highlight(xIndex, best);
	}
}
