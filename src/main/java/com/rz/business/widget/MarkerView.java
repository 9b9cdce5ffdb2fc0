package com.rz.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rz.business.vo.chart.Entry;

/**
 * A view inflated from a layout that the app's own charts draw on their canvas next to a chosen
 * bar or point. It is measured on creation, so its size can place it before the first draw.
 */
public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
		measureAndLayout();
	}

	/**
	 * Fills the views with the entry's values.
	 */
	public abstract void refreshContent(Entry e);

	/**
	 * How far right of and below the drawing point the marker's left top corner goes.
	 */
	public abstract int getXOffset(float xpos);

	public abstract int getYOffset(float ypos);

	/**
	 * Draws the marker at posx, posy moved by the offsets. It is measured again first, so text set
	 * since the last draw gives it its size.
	 */
	public void draw(Canvas canvas, float posx, float posy) {
		measureAndLayout();
		int count = canvas.save();
		canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
		draw(canvas);
		canvas.restoreToCount(count);
	}

	private void measureAndLayout() {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(spec, spec);
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}
}
