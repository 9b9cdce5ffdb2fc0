package com.rz.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The overlay list of the dynamic-profit detail screen. Like NoScrollListView it shows all its
 * rows, so the page's ScrollView scrolls them.
 */
public class ScrollListView extends NoScrollListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
