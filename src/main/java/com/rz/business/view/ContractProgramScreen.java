/*
 * Shows how much of the contract budget has been used. It draws a percentage bar for each item,
 * or, when exactly one project is picked, a pie of used against unused money for that project.
 * initData sends a first getHtgh.do request with an empty project list. Tapping the condition
 * opens ProjectConditionScreen; its result in onActivityResult switches the visible chart by the
 * size of the returned ID list and sends a new request. handleActionSuccess draws the chosen chart
 * and only then copies the returned IDs into projects, so projects holds the last selection that
 * loaded and handleActionError can bring back the matching chart.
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

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart03;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同规划执行情况  首页
 */
public class ContractProgramScreen extends RzBaseActivity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	/** 自定义头部 */
	private ImageView custom_back, custom_que;
	private TextView custom_title;

	/** 条件 */
	private View condition, condition1;
	private TextView condition_tv, use_tv, nuse_tv;

	/** 柱图 */
	private FrameLayout barChartRoot;
	private BarChart03 barChart;

	/**
	 * Gets the bar chart's touches from onTouch and turns a tap into onSingleTapUp, which is how a
	 * bar gets selected.
	 */
	private GestureDetector mGestureDetector;
	/** 条件选择 */
	private List<Node> nodes = new ArrayList<Node>();// 记录树状节点
	/**
	 * Replaced by each selection result; it decides pie against bar when the response arrives, and
	 * it is copied into projects only after a successful response.
	 */
	private List<String> extra = new ArrayList<String>();// 记录选择的条件的ID
	/** 传到后台的参数 */
	private List<String> projects = new ArrayList<String>();// 项目ID
	/** 判断是否是全选 */
	private int allLength = 0;

	/** 饼图 layout */
	private FrameLayout pieChartRoot;
	private PieChart pieChart;
	private PieChartUtils chartUtil;
	private TextView pie_title;
	private View pieLayout;

	/**
	 * Percentages are shown as whole numbers, for example 74.6 becomes "75".
	 */
	private DecimalFormat df = new DecimalFormat("#0");
	/**
	 * Amounts in 亿元 and the pie total use two decimals, for example 3 becomes "3.00".
	 */
	private DecimalFormat df1 = new DecimalFormat("#0.00");

	/**
	 * The layout must be set before initResourse looks up views, listeners need those views, and
	 * initData's request needs the views to show its result.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.rz_costreview_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent is taken as a new selection, whatever the requestCode or resultCode;
		// a null intent leaves the current chart and filter untouched.
		if (data != null) {
			nodes = (List<Node>) data.getExtras().getSerializable("nodes");
			/** 获取选择的项目ID */
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			/**
			 * 请求的到底是饼图还是柱图 根据最后传的参数的长度判断 只有PARMS ==1的时候才是饼图
			 */
			if (extra != null && extra.size() == 1) {
				// Exactly one ID shows the pie layout; zero IDs, several IDs or a null list show
				// the bar chart. The layout switches before the response arrives, and
				// handleActionError switches it back if the request fails.
				barChartRoot.setVisibility(View.GONE);
				pieLayout.setVisibility(View.VISIBLE);
			} else {
				barChartRoot.setVisibility(View.VISIBLE);
				pieLayout.setVisibility(View.GONE);
			}
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		mGestureDetector = new GestureDetector(this);
		/** 初始化头部 */
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		/** 条件初始化 */
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		use_tv = (TextView) findViewById(R.id.use_tv);
		nuse_tv = (TextView) findViewById(R.id.nuse_tv);

		/** 图标初始化 */
		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		barChart = new BarChart03(this);
		barChartRoot.addView(barChart);
		pieLayout = findViewById(R.id.pie_layout);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		chartUtil = new PieChartUtils(this);
		pieChart = chartUtil.getBartView();
		pieChartRoot.addView(pieChart);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		barChart.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.contract_programming));
		condition_tv.setText("项目");
		sendRequest(projects);
	}

	/**
	 * Creates the shared request object on first use; the list goes out as the project filter, and
	 * it is empty on the first load.
	 */
	public void sendRequest(List<String> nodes) {
		if (request == null)
			request = new Request(this, this);
		request.contractProgramRequest("getHtgh.do", nodes);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getHtgh.do".equals(actionName)) {
			LogUtil.i(object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse data = gson.fromJson(object.toString(),
					CostResponse.class);
			// Code 1 is success; any other code shows the server's error text and leaves the chart
			// and projects as they were.
			if (data.getCode() == 1) {
				List<CostVo> dataList = data.getData();
				/** 判断饼图还是柱图 */
				if (extra != null && extra.size() == 1) {
					double num = 0;
					// With an empty list the two labels keep their old text, and the pie total
					// passed below stays 0.00.
					if (dataList.size() > 0) {
						CostVo vo = dataList.get(0);
						// The raw amounts are scaled to 亿元. For example, ysy 300000000 and wsy
						// 100000000 give use 3 and nUse 1, num 4, us 75 and nus 25, so the label
						// reads "已使用75% (3.00亿元)".
						double use = Double.parseDouble(vo.getYsy()) * 0.00000001;
						double nUse = Double.parseDouble(vo.getWsy()) * 0.00000001;
						double us, nus;
						num = use + nUse;
						// A zero total would divide by zero, so both shares are set to 0 instead.
						us = num == 0 ? 0 : use * 100 / num;
						nus = num == 0 ? 0 : nUse * 100 / num;
						use_tv.setText("已使用" + df.format(us) + "% (" + df1.format(use) + "亿元)");
						nuse_tv.setText("未使用" + df.format(nus) + "% (" + df1.format(nUse) + "亿元)");
					}
					pie_title.setText(data.getProjectName());
					String s = df1.format(num);
					chartUtil.showChart1(pieChart, s, dataList, 5, true);
				} else {
					initContractProgram(barChart, dataList);
				}
				// The new selection is committed only here, after it has loaded, so a later error
				// can fall back to it.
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

	/** A refused selection shows the chart of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("getHtgh.do".equals(actionName)) {
			// projects still holds the IDs of the last successful load, so its size picks the
			// layout that matches the chart still on screen.
			boolean pie = projects.size() == 1;
			barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
			pieLayout.setVisibility(pie ? View.VISIBLE : View.GONE);
		}
		super.handleActionError(actionName, object);
	}

	/** 初始化数据 展示柱图 */
	private void initContractProgram(BarChart03 barChart,
			List<CostVo> costAnalys) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

		int count = costAnalys.size();
		// Bar i gets label i, with hyphens removed from the name, so labels and bars stay paired
		// by index.
		for (int i = 0; i < count; i++) {
			CostVo vo = costAnalys.get(i);
			/** X轴 */
			xValues.add(i, vo.getName().replace("-", ""));
			/** Y轴 */
			double use = Double.parseDouble(vo.getYsy()) * 0.0001;
			double nUse = Double.parseDouble(vo.getWsy()) * 0.0001;
			// Bar height is the used share in percent, and the 0.0001 factor cancels out in the
			// ratio. For example, ysy 60000 and wsy 40000 give use 6 and nUse 4, so pc is 60; both
			// amounts are kept on the entry through setUse and setnUse.
			double pc = (use + nUse) == 0 ? 0 : (use * 100) / (use + nUse);
			// Rounding through df and parsing back gives a whole-number float, for example 59.6
			// becomes "60" and then 60f.
			String dd = df.format(pc);
			// 使用率
			float pcl = Float.valueOf(dd);
			BarEntry be = new BarEntry(pcl, i);

			be.setUse(use);
			be.setnUse(nUse);

			yValues.add(be);
		}
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(barDataSet);
		BarData data = new BarData(xValues, dataSets);
		barChart.setUnitText("(百分比)");
		barChart.setDecText("您所查询的数据不存在");
		barChart.setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 4);
			startActivity(intent);
			break;
		case R.id.rz_condition:
			Bundle bundle = new Bundle();
			bundle.putSerializable("nodes", (Serializable) nodes);
			// The cast holds because projects is created as an ArrayList and is only cleared and
			// refilled, never reassigned.
			bundle.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true when nothing is chosen or every project is chosen, compared with the
			// length from the last result; allLength starts at 0, so the first visit counts as
			// empty.
			if (projects.size() == 0 || projects.size() == allLength)
				bundle.putBoolean("vis", true);
			else
				bundle.putBoolean("vis", false);
			startActivityForResult(ProjectConditionScreen.class, bundle,
					Globe.DONE_PROJECT);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Each bar rectangle that contains the tap point is passed with its index to setXY;
		// returning false lets the event go on.
		List<RectF> rfList = barChart.getRectList();
		for (int i = 0; i < rfList.size(); i++) {

			RectF rectF = rfList.get(i);
			float x = e.getX();
			float y = e.getY();
			if (rectF.contains(x, y)) {
				barChart.setXY(rectF, i);
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Bar chart touches only reach onSingleTapUp through this call into the gesture detector.
		return mGestureDetector.onTouchEvent(event);
	}

}
