/*
 * Extends the MPAndroidChart line chart so that each highlight draws a filled cyan dot on the
 * point, with the marker view placed above it and pushed down when it would pass the top of the
 * canvas. getHighLightPos makes the inherited marker-position lookup available to callers.
 */
package com.rz.business.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 支持高亮
 */
public class CYDataLineChart extends LineChart {

	public CYDataLineChart(Context context) {
		super(context);
	}

	public CYDataLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CYDataLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float[] getHighLightPos(Entry e, Highlight highlight) {
		
		return getMarkerPosition(e, highlight);
	}

	@Override
	protected void drawMarkers(Canvas canvas) {

		// if there is no marker view or drawing marker is disabled
		if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
			return;

		// Widens the clip by 80 px on each side with REPLACE, so markers near the left or right
		// edge can draw past the content area.
		Rect newRect=canvas.getClipBounds();

		newRect.inset(-80, 0);
		canvas.clipRect(newRect, Region.Op.REPLACE);
		for (int i = 0; i < mIndicesToHighlight.length; i++) {

			Highlight highlight = mIndicesToHighlight[i];

			int xIndex = highlight.getXIndex();

			// Only indices within the x range and already revealed by the X animation phase are
			// drawn; for example, with mDeltaX 10 and phase 0.5, only indices up to 5 are drawn.
			float deltaX = mDeltaX;

			//判断是否在高亮范围内
			if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {

				Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

				if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
					continue;

				float[] pos = getMarkerPosition(e, highlight);
				// The marker anchor sits 10 px above the point, matching the dot's radius.
				float y=pos[1]-10;
/**
 *   画圆圈
 */
				Paint paint=new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAntiAlias(true);
				paint.setStrokeWidth(5);
				int colors=Color.CYAN;
				paint.setColor(colors);
				// The dot is drawn before the bounds check, so it appears even when the marker is
				// skipped.
				canvas.drawCircle(pos[0], pos[1], 10, paint);

				// check bounds
				if (!mViewPortHandler.isInBounds(pos[0], y))
					continue;

				// callbacks to update the content
				mMarkerView.refreshContent(e, highlight);

				// measure and layout the marker-view
				int wid = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int hei = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

				mMarkerView.measure(wid, hei);

				mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
					//判断是否在画布上方
				 if (y - mMarkerView.getHeight() <= 0) {
					// When the marker would reach above the canvas, the anchor moves down to the
					// marker's height: y 30 with height 50 gives a = 20 and draws at 50.
					float a = mMarkerView.getHeight() - y;
					mMarkerView.draw(canvas, pos[0], y + a);
				}else {
					 mMarkerView.draw(canvas, pos[0], y);
				 }

				}


			}

	}
}
