/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view from a layout that a chart draws over a touched entry, filled by refreshContent.
 */
public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/**
	 * Fills the views for the touched entry before the marker is drawn.
	 */
	public abstract void refreshContent(Entry e, Highlight highlight);

	/**
	 * Draws the measured marker centred above the point posx, posy.
	 */
	public void draw(Canvas canvas, float posx, float posy) {
		int count = canvas.save();
		canvas.translate(posx - getWidth() / 2f, posy - getHeight());
		draw(canvas);
		canvas.restoreToCount(count);
	}
}
