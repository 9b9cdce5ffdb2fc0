/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The part of a chart view the data is drawn in, inside the room kept for labels.
 */
public class ViewPortHandler {

	private RectF mContentRect = new RectF();

	public void setContentRect(float left, float top, float right, float bottom) {
		mContentRect.set(left, top, right, bottom);
	}

	public RectF getContentRect() {
		return mContentRect;
	}

	/**
	 * Whether the point lies in the data area, edges included.
	 */
	public boolean isInBounds(float x, float y) {
		return x >= mContentRect.left && x <= mContentRect.right && y >= mContentRect.top
				&& y <= mContentRect.bottom;
	}
}
