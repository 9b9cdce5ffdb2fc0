/*
 * Turns an index into a NumericWheelAdapter's items by dragging, and tells the registered
 * listeners each time the index changes. The adapter's text size fixes the row height, which sets
 * both the view's height and how far a drag must go per item. Without an adapter the wheel draws
 * nothing and ignores touches.
 */
package com.rz.work.manager.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rz.work.manager.wheel.widget.adapter.NumericWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item in the middle between two lines and
 * two items above and below it. Dragging up or down turns it one item per row height.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter viewAdapter;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the adapter's items; a current item beyond its end moves to its last item. */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		viewAdapter = adapter;
		// An empty adapter leaves the index at 0 through the max.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item and tells the listeners; an index outside the items is ignored. */
	public void setCurrentItem(int index) {
		// Calling with the current index does nothing, so listeners hear only real changes.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		int size = viewAdapter == null ? 24 : viewAdapter.getTextSize();
		// Row height is at least twice the text size and at least 36dp. Text of 24px at density 2
		// gives max(48, 72) = 72px, and onMeasure then asks for 5 × 72 = 360px plus padding.
		return Math.max(size * 2, (int) (getResources().getDisplayMetrics().density * 36));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(viewAdapter.getTextSize());
		// setColor also resets the alpha to the colour's own, so the two middle lines don't
		// inherit the fading left by the last draw.
		paint.setColor(viewAdapter.getTextColor());
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// With five visible items, i runs from -2 to 2. Indices outside the adapter give null
		// text, so their slots stay empty near the ends.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = viewAdapter.getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			paint.setAlpha(i == 0 ? 255 : 110);
			float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag; returning true asks for the
				// moves that follow.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			int itemHeight = getItemHeight();
			// Steps are cut toward zero, and lastY advances only by whole steps. With 72px rows, a
			// 150px drag down moves two items back and keeps 6px toward the next one.
			int steps = (int) ((event.getY() - lastY) / itemHeight);
			if (steps != 0) {
				// dragging down brings the items above into the middle
				int index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - steps));
				setCurrentItem(index);
				lastY += steps * itemHeight;
			}
			return true;
		default:
			return true;
		}
	}
}
