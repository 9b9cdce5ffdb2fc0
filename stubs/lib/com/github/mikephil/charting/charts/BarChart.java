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

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Bars in groups, one bar per series at each x label. A plain bar takes its series' colour by its
 * index; the parts of a stacked bar take the colours in stack order, bottom first.
 */
public class BarChart extends BarLineChartBase {

	private boolean mDrawBarShadow = false;
	private boolean mDrawValueAboveBar = true;

	public BarChart(Context context) {
		super(context);
	}

	public void setData(BarData data) {
		setChartData(data);
	}

	@Override
	public BarData getData() {
		return (BarData) mData;
	}

	/**
	 * Whether each bar has a grey shadow up to the top of the data area.
	 */
	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	/**
	 * Whether values are written above the bars rather than just inside their tops.
	 */
	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
	}

	/**
	 * Takes the x range from the current data again; setData does so for new data.
	 */
	public void resetDeltaX() {
		mDeltaX = mData == null ? 0 : mData.getXVals().size() - 1;
	}

	private float getGroupWidth() {
		return getSlotWidth() * 100f / (100f + getData().getGroupSpace());
	}

	@Override
	protected void drawSeries(Canvas c) {
		RectF r = mViewPortHandler.getContentRect();
		List<BarDataSet> sets = getData().getDataSets();
		float barWidth = getGroupWidth() / sets.size();
		float base = getYPos(Math.max(getYMin(), Math.min(0, getYMax())));
		int count = 0;
		for (BarDataSet set : sets)
			count += set.getYVals().size();
		for (int s = 0; s < sets.size(); s++) {
			BarDataSet set = sets.get(s);
			float space = barWidth * set.getBarSpacePercent() / 200f;
			List<BarEntry> vals = set.getYVals();
			for (int i = 0; i < vals.size(); i++) {
				BarEntry e = vals.get(i);
				float left = getXPos(e.getXIndex()) - getGroupWidth() / 2 + barWidth * s + space;
				float right = left + barWidth - 2 * space;
				if (mDrawBarShadow) {
					mPaint.setColor(Color.rgb(215, 215, 215));
					c.drawRect(left, r.top, right, r.bottom, mPaint);
				}
				float[] parts = e.getVals() != null ? e.getVals() : new float[] { e.getVal() };
				float bottom = 0;
				for (int k = 0; k < parts.length; k++) {
					mPaint.setColor(e.getVals() != null ? set.getColor(k) : set.getColor(i));
					float y1 = k == 0 ? base : getYPos(bottom);
					float y2 = getYPos(bottom + parts[k]);
					c.drawRect(left, Math.min(y1, y2), right, Math.max(y1, y2), mPaint);
					bottom += parts[k];
				}
				if (set.isDrawValuesEnabled() && count < mMaxVisibleCount) {
					float top = getYPos(e.getVal());
					drawValue(c, format(set.getValueFormatter(), e.getVal(), e, s), (left + right) / 2,
							mDrawValueAboveBar ? top - dp(3) : top + dp(12));
				}
			}
		}
	}

	/**
	 * The x label's slot gives the entry; within its group, the bar the touch falls on gives the
	 * series.
	 */
	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		int xIndex = getXIndex(x);
		if (xIndex < 0)
			return null;
		int sets = getData().getDataSets().size();
		float left = getXPos(xIndex) - getGroupWidth() / 2;
		int set = (int) Math.floor((x - left) / (getGroupWidth() / sets));
		return set >= 0 && set < sets ? new Highlight(xIndex, set) : null;
	}
}
