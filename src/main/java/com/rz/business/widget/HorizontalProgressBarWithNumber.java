/*
 * Draws a thin bar in two colours, with the whole-number percentage written where the reached part
 * ends. Measuring and drawing share one Paint, and its text size sets the view's height.
 */
package com.rz.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage after the reached part: the reached line,
 * the number (e.g. "45%"), then the line still to go.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mReachedColor = Color.parseColor("#1E88E5");
	private int mUnReachedColor = Color.parseColor("#BDBDBD");
	private float mBarHeight;
	private float mTextOffset;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		mBarHeight = dp(2);
		mTextOffset = dp(6);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics()));
		mPaint.setColor(mReachedColor);
	}

	private float dp(int value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources()
				.getDisplayMetrics());
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is the padding plus the taller of the text (descent minus ascent) and the 2dp
		// bar, so the number is never clipped.
		float text = mPaint.descent() - mPaint.ascent();
		int height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(text, mBarHeight));
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getPaddingLeft(), getHeight() / 2f);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		// A max of 0 or less is treated as 100, which keeps the divisions below from dividing by
		// zero.
		int max = getMax() <= 0 ? 100 : getMax();
		// Integer division: progress 1 of max 3 reads "33%".
		String text = getProgress() * 100 / max + "%";
		float textWidth = mPaint.measureText(text);
		float reached = width * getProgress() / max;
		// A number that would run past the right edge is pinned there: with width 300, text 30,
		// offset 12 and progress 95 of 100, reached is 285. Since 285+30+12 ≥ 300, reached becomes
		// 258 and no grey line is drawn.
		boolean noUnReached = reached + textWidth + mTextOffset >= width;
		if (noUnReached) {
			reached = width - textWidth - mTextOffset;
		}
		float end = reached - mTextOffset / 2;
		if (end > 0) {
			mPaint.setColor(mReachedColor);
			mPaint.setStrokeWidth(mBarHeight);
			canvas.drawLine(0, 0, end, 0, mPaint);
		}
		mPaint.setColor(mReachedColor);
		canvas.drawText(text, reached, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		if (!noUnReached) {
			mPaint.setColor(mUnReachedColor);
			mPaint.setStrokeWidth(mBarHeight);
			canvas.drawLine(reached + textWidth + mTextOffset / 2, 0, width, 0, mPaint);
		}
		canvas.restore();
	}
}
