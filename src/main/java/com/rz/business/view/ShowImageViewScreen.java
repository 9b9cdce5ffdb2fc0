/*
 * Shows one image from the URL passed in the intent, under the title also passed in the intent.
 * GestureImageView displays it while ImageLoaderUtils loads it and reports progress to the
 * numbered bar. A tap on the image or on the back icon closes the screen.
 */
package com.rz.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.image.GestureImageView;
import com.rz.business.utils.ImageLoaderUtils;
import com.rz.business.widget.HorizontalProgressBarWithNumber;

public class ShowImageViewScreen extends RzBaseActivity implements
		View.OnClickListener {
	private GestureImageView show_image;
	private HorizontalProgressBarWithNumber progressbar;
	private ImageView custom_back;
	private TextView custom_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup runs here after the base onCreate, and init is left empty, so the layout is set
		// and the views are found before the listeners and data are set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshow_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initResourse() {
		show_image = (GestureImageView) findViewById(R.id.show_image);
		progressbar = (HorizontalProgressBarWithNumber) findViewById(R.id.progressbar);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		show_image.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A missing title or url extra gives null. The loader receives the progress bar together
		// with the target view.
		custom_title.setText(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");
		ImageLoaderUtils.getInstance(this)
				.getImage(show_image, url, progressbar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the image itself closes the screen, just as the back icon does.
		case R.id.show_image:
		case R.id.custom_back:
			finish();
			break;

		default:
			break;
		}
	}

}
