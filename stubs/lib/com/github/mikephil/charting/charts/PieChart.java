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
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A pie with one slice per entry, sized by its share of the total and coloured by its index,
 * starting at the rotation angle (degrees clockwise from 3 o'clock) and going clockwise. With
 * the hole on, the slices form a ring around the centre text.
 */
public class PieChart extends Chart {

	private boolean mUsePercentValues = false;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent = false;
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private int mTransparentCircleColor = Color.WHITE;
	private int mTransparentCircleAlpha = 100;
	private boolean mDrawCenterText = true;
	private String mCenterText = "";
	private int mCenterTextColor = Color.BLACK;
	private float mCenterTextSize = 12f;
	private float mRotationAngle = 270f;

	public PieChart(Context context) {
		super(context);
	}

	public void setData(PieData data) {
		setChartData(data);
	}

	@Override
	public PieData getData() {
		return (PieData) mData;
	}

	/**
	 * Whether slices are labelled with their percent of the total instead of their value: 30 and
	 * 60 are labelled as 33.3 and 66.7.
	 */
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	/**
	 * Whether the hole shows what is behind the chart rather than white.
	 */
	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
	}

	/**
	 * Radius of the hole, in percent of the pie's radius.
	 */
	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	/**
	 * Outer radius of the see-through ring around the hole, in percent of the pie's radius.
	 */
	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		mTransparentCircleAlpha = alpha;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	/**
	 * Text written in the hole; "\n" starts a new line.
	 */
	public void setCenterText(String text) {
		mCenterText = text;
		invalidate();
	}

	public String getCenterText() {
		return mCenterText;
	}

	public void setCenterTextColor(int color) {
		mCenterTextColor = color;
	}

	/**
	 * Centre text size in dp.
	 */
	public void setCenterTextSize(float size) {
		mCenterTextSize = size;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	/**
	 * The stand-in does not turn the pie by touch, so this does nothing.
	 */
	public void setRotationEnabled(boolean enabled) {
	}

	private float getTotal() {
		float total = 0;
		for (Entry e : getData().getDataSet().getYVals())
			total += e.getVal();
		return total;
	}

	private float getRadius() {
		RectF r = mViewPortHandler.getContentRect();
		return Math.min(r.width(), r.height()) / 2 - getData().getDataSet().getSelectionShift();
	}

	/**
	 * Sweep of each slice in degrees, grown by the animation's phase.
	 */
	private float[] getSweeps() {
		List<Entry> vals = getData().getDataSet().getYVals();
		float[] sweeps = new float[vals.size()];
		for (int i = 0; i < sweeps.length; i++)
			sweeps[i] = vals.get(i).getVal() / getTotal() * 360f * mAnimator.getPhaseY();
		return sweeps;
	}

	@Override
	protected void drawData(Canvas c) {
		PieDataSet set = getData().getDataSet();
		List<Entry> vals = set.getYVals();
		RectF r = mViewPortHandler.getContentRect();
		float radius = getRadius();
		float hole = mDrawHole ? radius * mHoleRadius / 100f : 0;
		float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
		float[] sweeps = getSweeps();
		float angle = mRotationAngle;
		for (int i = 0; i < vals.size(); i++) {
			double mid = Math.toRadians(angle + sweeps[i] / 2);
			float shift = isHighlighted(0, vals.get(i).getXIndex()) ? set.getSelectionShift() : 0;
			float cx = r.centerX() + (float) Math.cos(mid) * shift;
			float cy = r.centerY() + (float) Math.sin(mid) * shift;
			Path p = new Path();
			p.arcTo(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), angle + gap / 2,
					sweeps[i] - gap);
			if (hole > 0)
				p.arcTo(new RectF(cx - hole, cy - hole, cx + hole, cy + hole), angle + sweeps[i] - gap / 2,
						gap - sweeps[i]);
			else
				p.lineTo(cx, cy);
			p.close();
			mPaint.setColor(set.getColor(i));
			c.drawPath(p, mPaint);
			angle += sweeps[i];
		}
		if (hole > 0) {
			float outer = radius * mTransparentCircleRadius / 100f;
			mPaint.setColor(mTransparentCircleColor);
			mPaint.setAlpha(mTransparentCircleAlpha);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(outer - hole);
			c.drawCircle(r.centerX(), r.centerY(), (outer + hole) / 2, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			if (!mHoleTransparent) {
				mPaint.setColor(Color.WHITE);
				c.drawCircle(r.centerX(), r.centerY(), hole, mPaint);
			}
		}
		angle = mRotationAngle;
		for (int i = 0; i < vals.size() && set.isDrawValuesEnabled(); i++) {
			Entry e = vals.get(i);
			double mid = Math.toRadians(angle + sweeps[i] / 2);
			float at = hole > 0 ? (radius + hole) / 2 : radius * 0.7f;
			float value = mUsePercentValues ? e.getVal() / getTotal() * 100f : e.getVal();
			drawValue(c, format(set.getValueFormatter(), value, e, 0), r.centerX() + (float) Math.cos(mid) * at,
					r.centerY() + (float) Math.sin(mid) * at);
			angle += sweeps[i];
		}
		if (mDrawCenterText && mCenterText != null) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			mTextPaint.setTextSize(dp(mCenterTextSize));
			mTextPaint.setColor(mCenterTextColor);
			String[] lines = mCenterText.split("\n");
			float y = r.centerY() - (lines.length - 2) * mTextPaint.getTextSize() / 2;
			for (String line : lines) {
				c.drawText(line, r.centerX(), y, mTextPaint);
				y += mTextPaint.getTextSize();
			}
		}
	}

	/**
	 * Taps inside the pie choose the slice whose angles hold the tap's angle.
	 */
	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		RectF r = mViewPortHandler.getContentRect();
		if (Math.hypot(x - r.centerX(), y - r.centerY()) > getRadius())
			return null;
		float angle = (float) Math.toDegrees(Math.atan2(y - r.centerY(), x - r.centerX()));
		angle = ((angle - mRotationAngle) % 360f + 720f) % 360f;
		List<Entry> vals = getData().getDataSet().getYVals();
		float[] sweeps = getSweeps();
		float start = 0;
		for (int i = 0; i < vals.size(); i++) {
			if (angle < start + sweeps[i])
				return new Highlight(vals.get(i).getXIndex(), 0);
			start += sweeps[i];
		}
		return null;
	}

	/**
	 * The middle of the entry's slice, three quarters of the way out.
	 */
	@Override
	protected float[] getMarkerPosition(Entry e, Highlight highlight) {
		RectF r = mViewPortHandler.getContentRect();
		List<Entry> vals = getData().getDataSet().getYVals();
		float[] sweeps = getSweeps();
		float angle = mRotationAngle;
		for (int i = 0; i < vals.size() && vals.get(i) != e; i++)
			angle += sweeps[i];
		double mid = Math.toRadians(angle + sweeps[vals.indexOf(e)] / 2);
		return new float[] { r.centerX() + (float) Math.cos(mid) * getRadius() * 0.75f,
				r.centerY() + (float) Math.sin(mid) * getRadius() * 0.75f };
	}
}
