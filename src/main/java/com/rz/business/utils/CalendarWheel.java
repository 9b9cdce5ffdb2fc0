/*
 * Drives three wheel views in a given layout as a date chooser: initDateTimePicker fills year,
 * month and day wheels with numeric adapters and selects a start date, and a change listener on
 * the year and month wheels rebuilds the day wheel to the month's length. The getters read the
 * date back from the wheels' positions, so initDateTimePicker must run before any of them.
 */
package com.rz.business.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.rz.business.R;
import com.rz.work.manager.wheel.widget.OnWheelChangedListener;
import com.rz.work.manager.wheel.widget.WheelView;
import com.rz.work.manager.wheel.widget.adapter.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A date chooser of three wheels (year, month, day) inside view. Months are zero-based as in
 * Calendar.MONTH, days as in Calendar.DATE; the day wheel follows the month's length.
 */
public class CalendarWheel {
	private Context mContext;
	private View view;

	/**
	 * Index 0 of the year wheel is START_YEAR, so a year maps to the index year - START_YEAR.
	 */
	private static int START_YEAR = 2010, END_YEAR = 2100;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private NumericWheelAdapter yearAdapter = null;
	private NumericWheelAdapter monthAdapter = null;
	private NumericWheelAdapter dayAdapter = null;

	public CalendarWheel(Context context, View view) {
		mContext = context;
		this.view = view;
	}

	public void initDateTimePicker(int y, int m, int d) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// A non-positive y or d, or a negative m, keeps today's value; m is zero-based, so 0
		// (January) is accepted.
		if (y > 0) {
			year = y;
		}
		if (m >= 0) {
			month = m;
		}
		if (d > 0) {
			day = d;
		}

		wv_year = (WheelView) view.findViewById(R.id.year_wheel);
		yearAdapter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
		wv_month = (WheelView) view.findViewById(R.id.month_wheel);
		monthAdapter = new NumericWheelAdapter(mContext, 1, 12);
		wv_day = (WheelView) view.findViewById(R.id.day_wheel);
		// The day count comes from the start month, e.g. year 2024 with month 1 (February) gives
		// 29.
		dayAdapter = new NumericWheelAdapter(mContext, 1, getDays(year, month));

		setTexts();

		wv_year.setViewAdapter(yearAdapter);
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setViewAdapter(monthAdapter);
		wv_month.setCurrentItem(month);
		wv_day.setViewAdapter(dayAdapter);
		wv_day.setCurrentItem(day - 1);

		// a new year or month gives the day wheel that month's number of days
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the wheels' current positions rather than the listener's arguments, so the
				// result is right whichever wheel moved.
				dayAdapter = new NumericWheelAdapter(mContext, 1, getDays(getYear(), getMonth()));
				// setTexts runs again because the new day adapter has no suffix, size or colour
				// yet.
				setTexts();
				wv_day.setViewAdapter(dayAdapter);
			}
		};
		wv_year.addChangingListener(wheelListener);
		wv_month.addChangingListener(wheelListener);
	}

	/** The number of days of the zero-based month. */
	private int getDays(int year, int month) {
		List<String> months_big = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
		List<String> months_little = Arrays.asList("4", "6", "9", "11");
		String mon = String.valueOf(month + 1);
		if (months_big.contains(mon)) {
			return 31;
		} else if (months_little.contains(mon)) {
			return 30;
		} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			return 29;
		}
		return 28;
	}

	private void setTexts() {
		Resources res = mContext.getResources();
		yearAdapter.setType("年");
		monthAdapter.setType("月");
		dayAdapter.setType("日");
		NumericWheelAdapter[] adapters = { yearAdapter, monthAdapter, dayAdapter };
		for (NumericWheelAdapter adapter : adapters) {
			adapter.setTextSize(res.getDimensionPixelSize(R.dimen.font8));
			adapter.setTextColor(res.getColor(R.color.text_defout));
		}
	}

	/** The chosen date as yyyy-MM-dd. */
	public String getTime() {
		// The month is shifted back to 1-based and zero-padded, e.g. year index 14, month index 2
		// and day index 4 give 2024-03-05.
		return String.format("%d-%02d-%02d", getYear(), getMonth() + 1, getDay());
	}

	public int getYear() {
		return wv_year.getCurrentItem() + START_YEAR;
	}

	public int getMonth() {
		return wv_month.getCurrentItem();
	}

	public int getDay() {
		return wv_day.getCurrentItem() + 1;
	}
}
