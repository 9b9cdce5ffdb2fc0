/*
 * Shows a help page whose title and text depend on the integer "page" extra of the starting
 * intent, with a back button that closes the screen.
 */
package com.rz.business.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;

public class NoticeScreen extends RzBaseActivity implements View.OnClickListener {
	private ImageView custom_back;
	private TextView custom_title;
	private TextView function;
	private TextView explan;
	/**
	 * Page index read from the intent; it is stored in a field but only used inside initData.
	 */
	private int flag;

	@Override
	protected void init() {
		setContentView(R.layout.rz_question_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		function = (TextView) findViewById(R.id.function_layout);
		explan = (TextView) findViewById(R.id.explan_layout);

	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing extra defaults to 0, so the first help page is shown.
		flag = intent.getIntExtra("page", 0);
		// Only pages 0, 1, 4, 5 and 6 make explan visible and fill it, while the others leave it
		// as the layout sets it. Page -1 and pages 7 to 11 take a resource title and the
		// placeholder "暂无". Any other value matches no case, leaving the title and texts
		// unchanged.
		switch (flag) {
		case 0:
			custom_title.setText("动态成本监控说明");
			function.setText(R.string.func1);
			explan.setVisibility(View.VISIBLE);
			explan.setText(R.string.exp1);
			break;
		case 1:
			custom_title.setText("动态成本构成说明");
			function.setText(R.string.func2);
			explan.setVisibility(View.VISIBLE);
			explan.setText(R.string.exp2);
			break;
		case 2:
			custom_title.setText("动态成本趋势分析说明");
			function.setText(R.string.func3);
			break;
		case 3:
			custom_title.setText("已签合同统计分析说明");
			function.setText(R.string.func4);
			break;
		case 4:
			custom_title.setText("合约规划执行说明");
			function.setText(R.string.func5);
			explan.setVisibility(View.VISIBLE);
			explan.setText(R.string.exp5);
			break;
		case 5:
			custom_title.setText("变更数量分析说明");
			function.setText(R.string.func6);
			explan.setVisibility(View.VISIBLE);
			explan.setText(R.string.exp6);
			break;
		case 6:
			custom_title.setText("变更金额分析说明");
			function.setText(R.string.func7);
			explan.setVisibility(View.VISIBLE);
			explan.setText(R.string.exp7);
			break;
		case -1:
			custom_title.setText(R.string.tr_cycle1);
			function.setText("暂无");
			break;
		case 7:
			custom_title.setText(R.string.khqwfx1);
			function.setText("暂无");
			break;
		case 8:
			custom_title.setText(R.string.year_plain1);
			function.setText("暂无");
			break;
		case 9:
			custom_title.setText(R.string.fyzh1);
			function.setText("暂无");
			break;
		case 10:
			custom_title.setText(R.string.fyyt1);
			function.setText("暂无");
			break;
		case 11:
			custom_title.setText(R.string.yszk1);
			function.setText("暂无");
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
}
