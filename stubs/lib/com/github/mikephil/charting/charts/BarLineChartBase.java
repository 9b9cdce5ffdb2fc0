/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A chart with x labels below the data and a value axis on the left (and on the right, showing
 * the same values, unless disabled). Each x label owns an equal slot of the width; the stand-in
 * always shows every slot and neither drags nor zooms.
 */
public abstract class BarLineChartBase extends Chart {

	private XAxis mXAxis = new XAxis();
	private YAxis mAxisLeft = new YAxis();
	private YAxis mAxisRight = new YAxis();
	private boolean mDrawBorders = false;
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor = Color.rgb(240, 240, 240);
	/**
	 * Values are written only while the chart holds fewer entries than this.
	 */
	protected int mMaxVisibleCount = 100;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Draws the entries over the axes.
	 */
	protected abstract void drawSeries(Canvas c);

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleCount = count;
	}

	/**
	 * Gestures the stand-in does not have: these do nothing.
	 */
	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	/**
	 * The stand-in always shows every x label, so the visible range cannot change.
	 */
	public void fitScreen() {
	}

	public void setVisibleXRangeMaximum(float range) {
	}

	@Override
	protected float[] getLabelRoom() {
		return new float[] { mAxisLeft.isEnabled() ? dp(40) : dp(10), dp(15),
				mAxisRight.isEnabled() ? dp(40) : dp(10), dp(20) };
	}

	protected float getSlotWidth() {
		return mViewPortHandler.getContentRect().width() / Math.max(1, mData.getXVals().size());
	}

	/**
	 * Pixel x of the middle of the x label's slot.
	 */
	protected float getXPos(int xIndex) {
		return mViewPortHandler.getContentRect().left + (xIndex + 0.5f) * getSlotWidth();
	}

	/**
	 * The x label whose slot holds pixel x, or -1.
	 */
	protected int getXIndex(float x) {
		int i = (int) Math.floor((x - mViewPortHandler.getContentRect().left) / getSlotWidth());
		return i >= 0 && i < mData.getXVals().size() ? i : -1;
	}

	protected float getYMin() {
		return mAxisLeft.getAxisMin(mData.getYMin());
	}

	protected float getYMax() {
		float max = mAxisLeft.getAxisMax(mData.getYMin(), mData.getYMax());
		return max > getYMin() ? max : getYMin() + 1;
	}

	/**
	 * Pixel y of a value, scaled by the animation's phase.
	 */
	protected float getYPos(float val) {
		RectF r = mViewPortHandler.getContentRect();
		float min = getYMin();
		return r.bottom - (val - min) / (getYMax() - min) * r.height() * mAnimator.getPhaseY();
	}

	@Override
	protected float[] getMarkerPosition(Entry e, Highlight highlight) {
		return new float[] { getXPos(e.getXIndex()), getYPos(e.getVal()) };
	}

	@Override
	protected void drawData(Canvas c) {
		RectF r = mViewPortHandler.getContentRect();
		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawGridBackground) {
			mPaint.setColor(mGridBackgroundColor);
			c.drawRect(r, mPaint);
		}
		drawAxes(c);
		drawSeries(c);
		if (mDrawBorders) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.BLACK);
			c.drawRect(r, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
		}
	}

	private void drawAxes(Canvas c) {
		RectF r = mViewPortHandler.getContentRect();
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(dp(0.5f));
		if (mXAxis.isEnabled()) {
			setTextPaint(mXAxis, Paint.Align.CENTER);
			List<String> xVals = mData.getXVals();
			for (int i = 0; i < xVals.size(); i += mXAxis.getLabelsToSkip() + 1) {
				float x = getXPos(i);
				if (mXAxis.isAvoidFirstLastClippingEnabled()) {
					float half = mTextPaint.measureText(xVals.get(i)) / 2;
					x = Math.max(half, Math.min(getWidth() - half, x));
				}
				c.drawText(xVals.get(i), x, r.bottom + mTextPaint.getTextSize() + dp(4), mTextPaint);
				if (mXAxis.isDrawGridLinesEnabled())
					c.drawLine(getXPos(i), r.top, getXPos(i), r.bottom, mPaint);
			}
			if (mXAxis.isDrawAxisLineEnabled())
				c.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
		}
		drawYAxis(c, mAxisLeft, r.left - dp(4), Paint.Align.RIGHT);
		drawYAxis(c, mAxisRight, r.right + dp(4), Paint.Align.LEFT);
	}

	private void drawYAxis(Canvas c, YAxis axis, float x, Paint.Align align) {
		if (!axis.isEnabled())
			return;
		RectF r = mViewPortHandler.getContentRect();
		setTextPaint(axis, align);
		float min = getYMin();
		float max = getYMax();
		int n = axis.getLabelCount();
		for (int i = 0; i < n; i++) {
			float val = n == 1 ? min : min + (max - min) * i / (n - 1);
			float y = r.bottom - (val - min) / (max - min) * r.height();
			c.drawText(format(axis.getValueFormatter(), val, null, 0), x, y, mTextPaint);
			if (axis.isDrawGridLinesEnabled())
				c.drawLine(r.left, y, r.right, y, mPaint);
		}
		if (axis.isDrawAxisLineEnabled())
			c.drawLine(align == Paint.Align.RIGHT ? r.left : r.right, r.top,
					align == Paint.Align.RIGHT ? r.left : r.right, r.bottom, mPaint);
	}
}
