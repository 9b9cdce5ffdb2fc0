/*
 * Declares a single callback through which list rows report a click, passing the row view, the
 * clicked child widget, the row position and a caller-defined code for which control was hit.
 */
package com.rz.business.utils;

import android.view.View;

public interface ListItemClickHelp {
	void onClick(View item, View widget, int position, int which);
}
