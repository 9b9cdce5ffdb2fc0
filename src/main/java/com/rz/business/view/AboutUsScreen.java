/*
 * Shows a static about screen: the layout is inflated, the back button in the header is made
 * visible and clickable, and the title is set; tapping back calls rightFinish.
 */
package com.rz.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;

public class AboutUsScreen extends RzBaseActivity implements View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;
	@Override
	protected void init() {
		// The layout must be set first, because initResourse looks its views up in it and
		// setListener uses what it finds.
		setContentView(R.layout.rz_about_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_title = (TextView)findViewById(R.id.custom_title);
		
	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.about_us));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.custom_back:
				rightFinish();
				break;
		}
	}

}
