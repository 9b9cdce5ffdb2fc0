/*
 * Lets the user pick a start date and an end date on two separate wheels. Each wheel is preset
 * from the extras year/month/day and year1/month1/day1, which TaxaTionPayScreen sends. Confirm
 * returns the two time strings as "start" and "end", with the date parts under yea/mon/da and
 * yea1/mon1/da1, which the caller stores and sends back on its next visit. The result code is
 * Globe.DONE_TIMES, and back finishes with no result.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.utils.CalendarWheel;
import com.rz.business.utils.CalendarWheel1;
import com.rz.business.utils.Globe;

public class TimesConditionScreen extends RzBaseActivity implements View.OnClickListener{
	private ImageView custom_back;
	private TextView custom_title;
	private Button confirm;
	private View calendar;
	private View calendar1;
	
	/**
	 * wheel drives the start date and wheel1 the end date; each is bound to its own calendar view.
	 */
	private CalendarWheel wheel;
	private CalendarWheel1 wheel1;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_times_condition_layout);
		
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_title = (TextView)findViewById(R.id.custom_title);
		
		confirm = (Button)findViewById(R.id.condition_confirm_btn);
		calendar = findViewById(R.id.calendar_view);
		calendar1 = findViewById(R.id.calendar_view1);
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.select_time));
		
		Bundle b = getIntent().getExtras();
		int year = b.getInt("year");
		int month = b.getInt("month");
		int day = b.getInt("day");
		wheel = new CalendarWheel(this,calendar);
		// The values are passed on as received; from TaxaTionPayScreen the month is zero-based, as
		// Calendar.MONTH gives it.
		wheel.initDateTimePicker(year, month,day);
		
		int year1 = b.getInt("year1");
		int month1 = b.getInt("month1");
		int day1 = b.getInt("day1");
		wheel1 = new CalendarWheel1(this,calendar1);
		wheel1.initDateTimePicker(year1, month1,day1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.condition_confirm_btn:
			Intent intent = new Intent();
			// These keys must match the ones TaxaTionPayScreen.onActivityResult reads, or the
			// caller keeps empty dates and sends no request.
			intent.putExtra("start", wheel.getTime());
			intent.putExtra("end", wheel1.getTime());
			intent.putExtra("mon",wheel.getMonth());
			intent.putExtra("yea",wheel.getYear());
			intent.putExtra("da",wheel.getDay());
			intent.putExtra("mon1",wheel1.getMonth());
			intent.putExtra("yea1",wheel1.getYear());
			intent.putExtra("da1",wheel1.getDay());
			
			// The result code is Globe.DONE_TIMES, the same value the caller uses as its request
			// code for this screen.
			setResult(Globe.DONE_TIMES,intent);
			rightFinish();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
}
