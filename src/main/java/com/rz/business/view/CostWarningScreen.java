/*
 * Shows a bar chart of each project's cost deviation and lets the user choose which projects it
 * covers. init sets up the layout, chart and listeners, then initData requests data for an empty
 * project list. The project picker's result is stored in extra and triggers a new request. On a
 * successful response, handleActionSuccess draws the bars through initCostWarning and copies extra
 * into projects, which the picker receives the next time it opens. A tap on the chart is
 * hit-tested against the bar rectangles.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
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

public class CostWarningScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	/*===顶部title==*/
	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;

	private View condition;
	private View condition1;
	private TextView condition_tv;

	private FrameLayout rootView;
	private BarChart01 mChart;

	private GestureDetector mGestureDetector;

	private List<Node> nodes;

	/**
	 * Latest project-picker result; handleActionSuccess picks single-project mode from it, so it
	 * should describe the request whose response arrives.
	 */
	private List<String> extra;

	/**
	 * Project ids of the last successful load, passed back to the picker.
	 */
	private List<String> projects;

	private int allLength = 0;

	/*=============生命周期方法==============*/
	public CostWarningScreen() {
		super();
		this.nodes = new ArrayList<Node>();
		this.extra = new ArrayList<String>();
		this.projects = new ArrayList<String>();
	}

	@Override
	protected void init() {
		setContentView(R.layout.rz_costwarning_layout);
		this.initResourse();
		this.setListener();
		this.initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying data is read as a project-picker result, whatever its request code.
		if (data != null) {
			Bundle bundle = data.getExtras();
			nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		// 查询条件
		condition = (View) findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = (View) findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);

		rootView = (FrameLayout) findViewById(R.id.mBarChart);
		mChart = new BarChart01(this);
		rootView.addView(mChart);

	}

	@Override
	public void setListener() {
		this.custom_back.setVisibility(View.VISIBLE);
		this.custom_back.setOnClickListener(this);
		this.custom_que.setVisibility(View.VISIBLE);
		this.custom_que.setOnClickListener(this);
		this.condition.setOnClickListener(this);
		this.condition1.setOnClickListener(this);

		mChart.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.monitor_cost));
		condition_tv.setText("项目");
		sendRequest(projects);
	}

	public void sendRequest(List<String> list) {
		super.sendRequest();
		if (request == null)
			request = new Request(this, this);
		request.costWarningRequest("getCbjk.do", list);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCbjk.do".equals(actionName)) {

			Gson gson = new RzGsonBuilder().createGson();
			CostResponse data = gson.fromJson(object.toString(), CostResponse.class);
			int code = data.getCode();
			if (code == 1) {
				List<CostVo> dataList = data.getData();
				// Exactly one project charts absolute differences titled with the response's
				// project name; any other count, or a null extra, charts percentages.
				if (extra != null && extra.size() == 1) {
					initCostWarning(mChart, dataList, data.getProjectName(), true);
				} else {
					initCostWarning(mChart, dataList, "", false);
				}
				if (extra != null) {
					projects.clear();
					projects.addAll(extra);
				}
			} else {
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	private void initCostWarning(BarChart01 chart, List<CostVo> dataList, String title, boolean dr) {
		List<String> xValues = new ArrayList<String>();
		List<BarEntry> yValues = new ArrayList<BarEntry>();
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		// One colour per bar, filled in the loop below.
		int[] colors = new int[dataList.size()];

		for (int i = 0; i < dataList.size(); i++) {
			CostVo vo = dataList.get(i);
			// Bar labels are the names with every '-' removed; add at index i appends, because i
			// equals the list's current size.
			xValues.add(i, vo.getName().replace("-", ""));

			double mb = Double.parseDouble(vo.getMb()) * 0.0001;
			double dt = Double.parseDouble(vo.getDt()) * 0.0001;
			float pcl;
			if (dr) {
				pcl = Float.valueOf(df.format(dt - mb));
			} else {
				// Percentage deviation, 0 when mb is zero; e.g. mb 4.0 and dt 3.0 give -25.0.
				double val = mb == 0 ? 0 : (dt - mb) * 100 / mb;
				pcl = Float.valueOf(df.format(val));
			}
			// The colour follows the rounded value: positive gives orange, while zero and negative
			// give green.
			if (pcl > 0) {
				colors[i] = rs.getColor(R.color.high_orange);
			} else {
				colors[i] = rs.getColor(R.color.light_green);
			}

			BarEntry entry = new BarEntry(pcl, i);
			entry.setMb(mb);
			entry.setDt(dt);
			yValues.add(entry);
		}

		// All bars share one data set, so the per-bar colours array carries the distinction.
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		barDataSet.setColors(colors);

		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);

		BarData data = new BarData(xValues, barDataSets);

		// Units follow the mode, ten-thousand yuan for one project and percent otherwise; only
		// single-project mode sets a title.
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

	/*===========View的监听事件===========*/
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// Every rectangle that contains the tap is passed to setXY with its index, so when
		// rectangles overlap, the last one checked is applied last.
		List<RectF> rectList = mChart.getRectList();
		for (int i = 0; i < rectList.size(); i++) {
			RectF rectF = rectList.get(i);
			float ex = e.getX();
			float ey = e.getY();

			if (rectF.contains(ex, ey)) {
				mChart.setXY(rectF, i);
			}
		}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Chart touches are handed to the gesture detector, whose result is returned.
		return mGestureDetector.onTouchEvent(event);
	}

}
