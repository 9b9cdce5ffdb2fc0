/*
 * Draws a bar chart of cost deviation per project, from getCbjk.do. The first request is sent with
 * an empty project list. ProjectConditionScreen returns the chosen nodes, the project ids and the
 * total project count, and a new request follows. With exactly one project chosen, each bar is the
 * difference from target in units of ten thousand, under the project's name. Otherwise each bar is
 * the percentage deviation from target. projects keeps the ids of the last successful request.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart01;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignPayScreen extends RzBaseActivity implements View.OnClickListener {
	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;
	private BarChart01 mChart;

	private View condition;
	private View condition1;
	private TextView condition_tv;

	private FrameLayout rootView;

	/**
	 * Project tree handed to the condition screen and replaced by the tree it returns.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Ids picked on the condition screen last time. It can become null if the result has no parms
	 * extra.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Ids of the last successful request. It starts empty, and it is only updated from extra after
	 * a reply with code 1.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total project count from the condition screen. It is 0 until that screen first returns.
	 */
	private int allLength = 0;

	@Override
	protected void init() {
		setContentView(R.layout.rz_signpay_layout);
		initResourse();
		setListener();
		initData();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// The new request is sent at once. projects is only changed after it succeeds, so a
			// failed reply leaves the old choice for the next time the screen opens.
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		rootView = (FrameLayout) findViewById(R.id.mBarChart);
		mChart = new BarChart01(this);
		rootView.addView(mChart);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.monitor_cost));
		condition_tv.setText("项目");
		sendRequest(projects);
	}

	public void sendRequest(List<String> list) {
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.costWarningRequest("getCbjk.do", list);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCbjk.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse costResponse = gson.fromJson(object.toString(),
					CostResponse.class);
			if (costResponse.getCode() == 1) {
				List<CostVo> list = costResponse.getData();
				// Exactly one chosen project switches to absolute values with the project name as
				// title. No choice yet or several projects give percentages.
				if (extra != null && extra.size() == 1) {
					initCostWarning(mChart, list, costResponse.getProjectName(), true);
				} else {
					initCostWarning(mChart, list, "", false);
				}

				if (extra != null) {
					projects.clear();
					projects.addAll(extra);
				}
			} else {
				showShortToast(costResponse.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	/**
	 * 赋值 dr是否显示标题
	 */
	private void initCostWarning(BarChart01 chart, List<CostVo> list,
			String title, boolean dr) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		// One color per bar, chosen from the sign of its value.
		int count = list.size();
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			CostVo costVo = list.get(i);
			// Hyphens are removed from each project name before it is used as the axis label.
			xValues.add(i, costVo.getName().replace("-", ""));
			float pcl;
			// Target and actual are scaled by 0.0001. For example, mb "2000000" and dt "2500000"
			// become 200 and 250.
			double mb = Double.parseDouble(costVo.getMb()) * 0.0001;
			double dt = Double.parseDouble(costVo.getDt()) * 0.0001;
			if (dr) {
				// Single project: 250 - 200 gives 50.00. Formatting with US symbols keeps a dot as
				// the decimal sign, so Float.valueOf can parse the rounded text.
				pcl = Float.valueOf(df.format(dt - mb));
			} else {
				// Several projects: (250 - 200) * 100 / 200 gives 25.00. A zero target gives 0
				// instead of dividing by zero.
				double val = mb == 0 ? 0 : (dt - mb) * 100 / mb;
				pcl = Float.valueOf(df.format(val));
			}
			// Values above zero are drawn orange. Zero and below are drawn green.
			if (pcl > 0) {
				colors[i] = rs.getColor(R.color.high_orange);
			} else {
				colors[i] = rs.getColor(R.color.light_green);
			}
			yValues.add(new BarEntry(pcl, i));

		}
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		barDataSet.setColors(colors);
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);
		BarData data = new BarData(xValues, barDataSets);
		// The unit text follows the mode, and only the single-project mode sets a title.
		if (dr) {
			chart.setUnitText("(万元)");
			chart.setTitle(title);
		} else {
			chart.setUnitText("(百分比)");
		}
		chart.setDecText("您所查询的数据不存在");
		chart.setDrawTitle(dr);
		chart.setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true when no project or every project is chosen, so an empty choice is
			// treated like the full one.
			if (projects.size() == 0 || projects.size() == allLength) {
				b.putBoolean("vis", true);
			} else {
				b.putBoolean("vis", false);
			}
			startActivityForResult(ProjectConditionScreen.class, b,
					Globe.DONE_PROJECT);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			// The question icon opens NoticeScreen.
			startActivity(NoticeScreen.class);
			break;
		default:
			break;
		}
	}

}
