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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * A chart view: it holds the data it is given and draws it plainly. A tap chooses the entry under
 * it and tells the value-selected listener; a tap on no entry tells it that nothing is chosen.
 */
public abstract class Chart extends View {

	protected ChartData<?> mData;
	protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
	protected ChartAnimator mAnimator;
	protected MarkerView mMarkerView;
	protected boolean mDrawMarkerViews = true;
	protected Highlight[] mIndicesToHighlight;
	/**
	 * The highest x index: the number of x labels less one.
	 */
	protected float mDeltaX = 0f;
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String mNoDataText = "No chart data available.";
	private String mDescription = "";
	private boolean mTouchEnabled = true;
	private boolean mHighlightPerTapEnabled = true;
	private Legend mLegend = new Legend();
	private OnChartValueSelectedListener mSelectionListener;
	/**
	 * Extra room around the data, in dp: left, top, right, bottom.
	 */
	private float[] mExtraOffsets = new float[4];
	private DecimalFormat mDefaultFormat = new DecimalFormat("#0.#");

	public Chart(Context context) {
		super(context);
		mAnimator = new ChartAnimator(this);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAnimator = new ChartAnimator(this);
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mAnimator = new ChartAnimator(this);
	}

	/**
	 * Draws the series, axes and labels of the data, which is known to hold entries.
	 */
	protected abstract void drawData(Canvas c);

	/**
	 * The entry under a touch point, or null.
	 */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	/**
	 * Pixel position {x, y} at which the entry is drawn.
	 */
	protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

	/**
	 * Room for axis labels around the data, in pixels: left, top, right, bottom.
	 */
	protected float[] getLabelRoom() {
		return new float[4];
	}

	protected void setChartData(ChartData<?> data) {
		mData = data;
		mIndicesToHighlight = null;
		notifyDataSetChanged();
	}

	public ChartData<?> getData() {
		return mData;
	}

	/**
	 * Takes in changes made to the data since it was set, and redraws.
	 */
	public void notifyDataSetChanged() {
		mDeltaX = mData == null ? 0 : mData.getXVals().size() - 1;
		calculateOffsets();
		invalidate();
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	/**
	 * Text written in the bottom right corner; empty writes none.
	 */
	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	/**
	 * Whether a tap chooses the entry under it.
	 */
	public void setHighlightPerTapEnabled(boolean enabled) {
		mHighlightPerTapEnabled = enabled;
	}

	/**
	 * The stand-in does not fling, so this does nothing.
	 */
	public void setDragDecelerationFrictionCoef(float coef) {
	}

	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		mExtraOffsets = new float[] { left, top, right, bottom };
		calculateOffsets();
	}

	public void setExtraLeftOffset(float offset) {
		mExtraOffsets[0] = offset;
		calculateOffsets();
	}

	public void setExtraBottomOffset(float offset) {
		mExtraOffsets[3] = offset;
		calculateOffsets();
	}

	public void animateY(int durationMillis) {
		mAnimator.animateY(durationMillis, null);
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		mAnimator.animateY(durationMillis, easing);
	}

	public boolean valuesToHighlight() {
		return mIndicesToHighlight != null && mIndicesToHighlight.length > 0
				&& mIndicesToHighlight[0] != null;
	}

	protected boolean isHighlighted(int dataSetIndex, int xIndex) {
		if (!valuesToHighlight())
			return false;
		for (Highlight h : mIndicesToHighlight) {
			if (h.getDataSetIndex() == dataSetIndex && h.getXIndex() == xIndex)
				return true;
		}
		return false;
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	protected String format(ValueFormatter f, float value, Entry e, int dataSetIndex) {
		return f != null ? f.getFormattedValue(value, e, dataSetIndex, mViewPortHandler)
				: mDefaultFormat.format(value);
	}

	/**
	 * Writes a value of the data centred at x, with the data's text size, colour and typeface.
	 */
	protected void drawValue(Canvas c, String text, float x, float y) {
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(dp(mData.getValueTextSize()));
		mTextPaint.setColor(mData.getValueTextColor());
		mTextPaint.setTypeface(mData.getValueTypeface());
		c.drawText(text, x, y, mTextPaint);
	}

	protected void setTextPaint(ComponentBase component, Paint.Align align) {
		mTextPaint.setTextAlign(align);
		mTextPaint.setTextSize(dp(component.getTextSize()));
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTypeface(component.getTypeface());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculateOffsets();
	}

	private void calculateOffsets() {
		float[] room = getLabelRoom();
		float legend = mLegend.isEnabled() ? dp(15) : 0;
		mViewPortHandler.setContentRect(room[0] + dp(mExtraOffsets[0]), room[1] + dp(mExtraOffsets[1]),
				getWidth() - room[2] - dp(mExtraOffsets[2]),
				getHeight() - room[3] - legend - dp(mExtraOffsets[3]));
	}

	private boolean isEmpty() {
		if (mData == null)
			return true;
		for (DataSet<?> set : mData.getDataSets()) {
			if (!set.getYVals().isEmpty())
				return false;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isEmpty()) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			mTextPaint.setTextSize(dp(12));
			mTextPaint.setColor(Color.GRAY);
			mTextPaint.setTypeface(null);
			canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
			return;
		}
		drawData(canvas);
		drawMarkers(canvas);
		drawLegend(canvas);
		if (!TextUtils.isEmpty(mDescription)) {
			setTextPaint(mLegend, Paint.Align.RIGHT);
			canvas.drawText(mDescription, getWidth() - dp(5), getHeight() - dp(5), mTextPaint);
		}
	}

	/**
	 * Draws the marker view over each chosen entry that lies in the data area.
	 */
	protected void drawMarkers(Canvas canvas) {
		if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
			return;
		for (Highlight h : mIndicesToHighlight) {
			Entry e = mData.getEntryForHighlight(h);
			if (e == null)
				continue;
			float[] pos = getMarkerPosition(e, h);
			if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
				continue;
			mMarkerView.refreshContent(e, h);
			int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mMarkerView.measure(spec, spec);
			mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
			mMarkerView.draw(canvas, pos[0], pos[1]);
		}
	}

	/**
	 * A colour box and label per series in the bottom left corner; a stacked bar series shows its
	 * stack labels instead.
	 */
	private void drawLegend(Canvas c) {
		if (!mLegend.isEnabled())
			return;
		setTextPaint(mLegend, Paint.Align.LEFT);
		float x = dp(5);
		float y = getHeight() - dp(5);
		float box = dp(8);
		for (DataSet<?> set : mData.getDataSets()) {
			String[] labels = { set.getLabel() };
			if (set instanceof BarDataSet && !set.getYVals().isEmpty()
					&& ((BarEntry) set.getYVals().get(0)).getVals() != null)
				labels = ((BarDataSet) set).getStackLabels();
			for (int k = 0; k < labels.length; k++) {
				mPaint.setColor(set.getColor(k));
				c.drawRect(x, y - box, x + box, y, mPaint);
				x += box + dp(3);
				c.drawText(labels[k], x, y, mTextPaint);
				x += mTextPaint.measureText(labels[k]) + dp(8);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || isEmpty())
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTapEnabled) {
			Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
			Entry e = h == null ? null : mData.getEntryForHighlight(h);
			if (e == null) {
				mIndicesToHighlight = null;
				if (mSelectionListener != null)
					mSelectionListener.onNothingSelected();
			} else {
				mIndicesToHighlight = new Highlight[] { h };
				if (mSelectionListener != null)
					mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
			}
			invalidate();
		}
		return true;
	}
}
