/*
 * Shows cost analysis for the chosen projects and cost subject. It draws a bar of amounts in 亿元
 * per item with a computed y-axis maximum, or, when exactly one project is chosen, a pie of that
 * project's items with a checkbox list below it. Projects are picked through
 * ProjectConditionScreen and onActivityResult, and subjects through a popup list filled by
 * getCbfjType.do; both paths end in sendRequest, which keeps a copy of the sent IDs in
 * sentProjects. handleActionSuccess picks pie or bar from that copy and then commits it to
 * projects, so a later subject pick or a failed request falls back to the last selection that
 * loaded.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter;
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.SubjectResponse;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.BarChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 成本分析 首页
 */
public class CostAnalysScreen extends RzBaseActivity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener, OnChartValueSelectedListener {

	/** 自定义头部 */
	private ImageView custom_back, custom_que;
	private TextView custom_title;

	/** 条件 */
	private View condition, condition1;
	private TextView condition_tv, condition1_tv;

	/** 柱图 */
	private FrameLayout barChartRoot;
	private BarChart04 barChart;

	private GestureDetector mGestureDetector;
	/** 条件选择 */
	private List<Node> nodes = new ArrayList<Node>();// 记录树状节点
	private List<String> extra = new ArrayList<String>();// 记录选择的条件的ID
	/** 传到后台的参数 */
	private List<String> projects = new ArrayList<String>();// 项目ID
	/**
	 * A copy of the IDs in the latest getCbfj.do request, so the response is read against the
	 * request that produced it even if extra has been replaced since then.
	 */
	private List<String> sentProjects;
	/**
	 * Length from the last selection result; it is compared with projects to tell whether every
	 * project is chosen.
	 */
	private int allLength = 0;
	/** 饼图 layout */
	private FrameLayout pieChartRoot;
	private PieChart pieChart;
	private PieChartUtils chartUtil;
	private TextView pie_title;
	private View pieLayout;
	/** 饼图的选择列表 */
	private CheckBoxAdapter pAdapter;
	/**
	 * Checkbox list under the pie; it holds the same rows and total as the pie so that showChart
	 * can redraw from it.
	 */
	private NoScrollListView pListView;

	/** 条件选择的弹窗 */
	private PopupWindow pop;
	/** 条件的填充View */
	private View popView;
	/**
	 * Rows of the subject popup; tapping a row sets type and reloads.
	 */
	private ListView mListview;
	/** 条件选择的适配器 */
	private SubjectAdapter mAdapter;
	/** 科目发送的参数 ID */
	private String type = "-1";

	/**
	 * Locale.US keeps '.' as the decimal separator in the total string whatever the device locale
	 * is, since that string goes to the pie and to the list adapter.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

	@Override
	protected void init() {
		setContentView(R.layout.rz_costanalys_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent is taken as a new project selection, whatever the requestCode or
		// resultCode; a null intent changes nothing.
		if (data != null) {
			nodes = (List<Node>) data.getExtras().getSerializable("nodes");
			/** 获取选择的项目ID */
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			/**
			 * 请求的到底是饼图还是柱图 根据最后传的参数的长度判断 只有PARMS ==1的时候才是饼图
			 */
			if (extra != null && extra.size() == 1) {
				// In pie mode the subject condition becomes INVISIBLE, so it keeps its space in
				// the layout but cannot be tapped.
				barChartRoot.setVisibility(View.GONE);
				pieLayout.setVisibility(View.VISIBLE);
				condition1.setVisibility(View.INVISIBLE);
			} else {
				barChartRoot.setVisibility(View.VISIBLE);
				pieLayout.setVisibility(View.GONE);
				condition1.setVisibility(View.VISIBLE);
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
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		/** 图标初始化 */
		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		barChart = new BarChart04(this);
		barChartRoot.addView(barChart);

		pieLayout = findViewById(R.id.pie_layout);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		pListView = (NoScrollListView) findViewById(R.id.pie_listview);
		chartUtil = new PieChartUtils(this);
		pieChart = chartUtil.getBartView();
		pieChart.setOnChartValueSelectedListener(this);
		pieChartRoot.addView(pieChart);

		// Runs after condition_tv and condition1_tv are found, because initPop sets their texts.
		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("科目");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		// Created as focusable, so the popup takes input while it is open.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background is set so that a touch outside the popup or the back key can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		barChart.setOnTouchListener(this);

		// A subject pick stores its ID in type and reloads with projects, the last selection that
		// loaded, rather than with extra.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setCheck(position);
				type = mAdapter.getItem(position).getId();
				pop.dismiss();
				sendRequest(projects);
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.cost_analysis));
		mAdapter = new SubjectAdapter(this);
		mListview.setAdapter(mAdapter);
		pAdapter = new CheckBoxAdapter(this);
		pListView.setAdapter(pAdapter);
		// The first load sends an empty project list with type "-1"; the subject list is fetched
		// by a separate request.
		sendRequest(projects);
		sendSubjectRequest();
	}

	public void sendRequest(List<String> nodes) {
		super.sendRequest();
		if (request == null)
			request = new Request(this, this);
		// The list is copied so that later changes to the caller's list cannot change what the
		// response is checked against.
		sentProjects = nodes == null ? null : new ArrayList<String>(nodes);
		request.costAnalysRequest("getCbfj.do", nodes, type);
	}

	/** 获取条件 */
	private void sendSubjectRequest() {
		if (request == null)
			request = new Request(this, this);
		request.analysSubjectsRequest("getCbfjType.do");
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCbfj.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse data = gson.fromJson(object.toString(),
					CostResponse.class);
			if (data.getCode() == 1) {
				List<CostVo> dataList = data.getData();
				/** 判断饼图还是柱图 */
				if (sentProjects != null && sentProjects.size() == 1) {
					double totalNum = 0;
					if (dataList.size() > 0) {
						for (int i = 0; i < dataList.size(); i++) {
							CostVo vo = dataList.get(i);
							vo.setCheck(true);
							// Each item takes the color at its position in Globe.colors, so the
							// pie and the checkbox list share colors; the list must have no more
							// items than Globe.colors.
							vo.setColor(Globe.colors[i]);
							// Amounts are scaled to 亿元 and summed. For example, 250000000 and
							// 150000000 give 2.5 + 1.5, so s is "4.00".
							totalNum += Double.parseDouble(vo.getMoney())
									* 0.00000001;
						}
					}
					pie_title.setText(data.getProjectName());
					String s = df.format((totalNum));
					// The pie and pAdapter get the same list and total, with every row checked, so
					// the first pie shows every item.
					chartUtil.showChart1(pieChart, s, dataList, 6, true);
					pAdapter.setData(dataList, s);
				} else {
					// The server's y-axis maximum is scaled to 亿元 and passed as a string with 5
					// ticks to Utils.getAxisMaxValue, and the result becomes the bar chart's top.
					double axisNumber = Double.parseDouble(data.getYAxisMax());
					// 单位换算
					axisNumber = axisNumber * 0.00000001;
					// 刻度数
					int maxCount = 5;
					// 计算出最大值
					float YAxisMax = Utils.getAxisMaxValue(
							String.valueOf(axisNumber), maxCount, 5.0f);
					initCostAnalys(barChart, dataList, YAxisMax);
				}
				// Committed only after a successful response, so handleActionError and later
				// subject picks use the last selection that loaded.
				if (sentProjects != null) {
					projects.clear();
					projects.addAll(sentProjects);
				}
			} else {
				showShortToast(data.getError_text());
			}
		} else if ("getCbfjType.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			SubjectResponse data = gson.fromJson(object.toString(),
					SubjectResponse.class);
			if (data.getCode() == 1) {
				List<SubjectVo> list = data.getData();
				// 默认选中第一个科目
				if (list != null && !list.isEmpty())
					list.get(0).setCheck(true);
				// The first subject is marked checked only for display; type keeps its value, "-1"
				// at the start, until a row is tapped.
				mAdapter.setData(list);
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	/** A refused selection shows the chart of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("getCbfj.do".equals(actionName)) {
			// projects still holds the last loaded selection, so its size restores the chart and
			// the subject condition that match what is on screen.
			boolean pie = projects.size() == 1;
			barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
			pieLayout.setVisibility(pie ? View.VISIBLE : View.GONE);
			condition1.setVisibility(pie ? View.INVISIBLE : View.VISIBLE);
		}
		super.handleActionError(actionName, object);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 1);
			startActivity(intent);
			break;
		case R.id.rz_condition:
			Bundle bundle = new Bundle();
			bundle.putSerializable("nodes", (Serializable) nodes);
			bundle.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true when nothing is chosen or every project is chosen, compared with the
			// last result's length; allLength starts at 0.
			if (projects.size() == 0 || projects.size() == allLength)
				bundle.putBoolean("vis", true);
			else
				bundle.putBoolean("vis", false);
			startActivityForResult(ProjectConditionScreen.class, bundle,
					Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		default:
			break;
		}
	}

	private void showPopupWindow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// A second tap closes an open popup; when it opens, it drops down under the project
			// condition, not under the subject condition.
			pop.showAsDropDown(condition, 0, 0);
		}
	}

	/** 初始化数据 展示柱图 */
	private void initCostAnalys(BarChart04 barChart,
			List<CostVo> costAnalys, float YAxisMax) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

		int count = costAnalys.size();
		for (int i = 0; i < count; i++) {
			CostVo vo = costAnalys.get(i);
			/** X轴 */
			xValues.add(i, vo.getName().replace("-", ""));
			/** Y轴 */
			float yv = (float) (Float.parseFloat(vo.getMoney()) * 0.00000001);
			BarEntry be = new BarEntry(yv, i);
			be.setType(vo.getType());
			yValues.add(be);
		}
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(barDataSet);
		BarData data = new BarData(xValues, dataSets);
		// The axis maximum is set before setData, so the chart gets it before it receives the
		// bars.
		barChart.setAxisMaxValue(YAxisMax);
		barChart.setUnitText("(亿元)");
		barChart.setDecText("您所查询的数据不存在");
		barChart.setData(data);
	}

	@Override
	public void showChart() {
		super.showChart();
		// Redraws the pie from only the rows checked in pAdapter and from their total, so the pie
		// follows the checkboxes.
		List<CostVo> data = pAdapter.getCheckData();
		String num = pAdapter.getTotalNum();
		chartUtil.showChart1(pieChart, num, data, 6, true);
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Bar chart touches only reach onSingleTapUp through this call into the gesture detector.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onNothingSelected() {
		// Pie selection events only write a log line; they do not change the chart or the list.
		Log.i("OFF", "11111111111");
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("OFF", "2222222222222");
	}
}
