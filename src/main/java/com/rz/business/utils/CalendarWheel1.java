package com.rz.business.utils;

import android.content.Context;
import android.view.View;

/**
 * The end date's chooser in TimesConditionScreen; it works as CalendarWheel.
 */
public class CalendarWheel1 extends CalendarWheel {

	public CalendarWheel1(Context context, View view) {
		super(context, view);
	}
}
