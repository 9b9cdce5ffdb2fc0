/*
 * Drives a year and month picker built from two wheel widgets found inside a supplied layout view.
 * initDateTimePicker must be called first, because it looks up the wheels, attaches numeric
 * adapters and sets the starting positions; getTime, getYear and getMonth read those wheels
 * afterwards. Positions map to values by offset: year = position + START_YEAR and month = position
 * + 1. START_YEAR is static and shared by every instance, so changing it after setup shifts what
 * every picker reports.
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

public class MonthWheel {
	private Context mContext;
	private View view;
	

	/**
	 * Static, so the setters below change the range for all pickers created afterwards, and the
	 * year offset used by existing ones.
	 */
	private static int START_YEAR = 2015, END_YEAR = 2100;

	private WheelView wv_year;
	private WheelView wv_month;
	private NumericWheelAdapter yearAdapter = null;
	private NumericWheelAdapter monthAdapter = null;

	/**
	 * The view must contain year_wheel and month_wheel, which initDateTimePicker looks up inside
	 * it.
	 */
	public MonthWheel(Context context, View view) {
		mContext = context;
		this.view = view;
		setView(view);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
	 * A negative y or m means use the current year or month. m is zero-based like Calendar.MONTH
	 * and becomes the month wheel position directly. y must lie between START_YEAR and END_YEAR to
	 * map to a wheel position.
	 */
	public void initDateTimePicker(int y, int m) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DATE);
		if(y>=0){
			year = y;
		}
		if(m>=0){
			month = m;
		}
		String[] months_big = new String[] { "01", "03", "05", "07", "08", "10", "12" };
		String[] months_little = new String[] { "04", "06", "09", "11" };
		Arrays.asList(months_big);
		Arrays.asList(months_little);

		// 年
		wv_year = (WheelView) view.findViewById(R.id.year_wheel);
		yearAdapter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
		wv_month = (WheelView) view.findViewById(R.id.month_wheel);
		monthAdapter = new NumericWheelAdapter(mContext, 1, 12);

		// Labels, text size and colour are applied before the adapters are attached, and reapplied
		// on every wheel change by the listeners below.
		setTexts();

		wv_year.setViewAdapter(yearAdapter);
		// With START_YEAR 2015, year 2016 becomes position 1.
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month.setViewAdapter(monthAdapter);
		wv_month.setCurrentItem(month);

		
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setTexts();
			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			
				setTexts();
			}
		};
		
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
	}

	private void setTexts() {
		Resources res = mContext.getResources();
		// 设置label
		yearAdapter.setType("年");
		monthAdapter.setType("月");

		yearAdapter.setTextSize(res
				.getDimensionPixelSize(R.dimen.font8));
		yearAdapter.setTextColor(res.getColor(R.color.text_defout));
		monthAdapter.setTextSize(res
				.getDimensionPixelSize(R.dimen.font8));
		monthAdapter.setTextColor(res.getColor(R.color.text_defout));
	}

	/**
	 * Builds "yyyy-MM" with the month zero-padded; for example, year position 1 and month position
	 * 2 give "2016-03".
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		String mon = String.valueOf((wv_month.getCurrentItem() + 1));
		if (mon.length()==1) {
			mon = "0"+mon;
		}
		sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
				.append(mon);
		return sb.toString();
	}
	public int getYear(){
		return (wv_year.getCurrentItem() + START_YEAR);
	}
	/**
	 * Returns the zero-based wheel position, not 1 to 12, so the value can be passed straight back
	 * as m to initDateTimePicker.
	 */
	public int getMonth(){
		return wv_month.getCurrentItem();
	}
}
