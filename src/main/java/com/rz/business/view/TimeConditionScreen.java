/*
 * Lets the user pick a year and month on a MonthWheel drawn into the layout's calendar view. The
 * wheel is preset from the "year" and "month" extras. Confirm returns the wheel's time text as
 * "month", plus "mon" and "yea", with Globe.DONE_MONTH as the result code. Back finishes with no
 * result set.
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
import com.rz.business.utils.Globe;
import com.rz.business.utils.MonthWheel;

public class TimeConditionScreen extends RzBaseActivity implements View.OnClickListener{
	private ImageView custom_back;
	private TextView custom_title;
	private Button confirm;
	private View calendar;
	
	private MonthWheel wheel;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_month_wheel_layout);
		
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
		
		wheel = new MonthWheel(this,calendar);
		
		Bundle b = getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key; the values go to the wheel unchecked.
		int year = b.getInt("year");
		int month = b.getInt("month");
		
		wheel.initDateTimePicker(year, month);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.condition_confirm_btn:
			Intent intent = new Intent();
			// "month" carries the wheel's formatted time, while the numeric month goes under
			// "mon".
			intent.putExtra("month", wheel.getTime());
			intent.putExtra("mon",wheel.getMonth());
			intent.putExtra("yea",wheel.getYear());
			
			// The result code itself is Globe.DONE_MONTH, not a standard OK code.
			setResult(Globe.DONE_MONTH,intent);
			rightFinish();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
}
