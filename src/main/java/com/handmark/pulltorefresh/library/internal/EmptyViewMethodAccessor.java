package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Gives access to both the public empty-view setter and the internal one.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Set the Empty View.
	 * 
	 * @param view
	 *            - Empty View
	 */
	public void setEmptyView(View view);

	/**
	 * Set the Empty View internally.
	 * 
	 * @param view
	 *            - Empty View
	 */
	public void setEmptyViewInternal(View view);
}
