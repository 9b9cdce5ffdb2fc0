/*
 * Shows per-item head counts from getCjzq.do for the projects the user picked, as a pie for one
 * project or a bar chart otherwise. init wires views, listeners and adapters, then sends a first
 * request with an empty project list and type "-1". A pick made on ProjectConditionScreen comes
 * back through onActivityResult, which switches the layout and asks again. handleActionSuccess
 * sorts the reply by count and fills the chart that fits the pending selection (extra); only a
 * successful reply copies extra into projects, which the type list, the picker and
 * handleActionError then rely on.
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
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter3;
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.CostResponse2;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.BarChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 成交周期分析
 */

@ContentView(R.layout.rz_costanalys_layout)
public class TransactionCycleAnalysisScreen extends RzBaseActivity implements
		View.OnClickListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, OnChartValueSelectedListener {
	private ImageView custom_back; // 返回导航键
	private ImageView custom_que; // 右上角问号键
	private TextView custom_title; // 标题

	// 筛选条件
	private View condition; // 项目
	private TextView condition_tv; // 项目选择
	// 弹出待筛选条件--类型
	private View condition1;
	private ListView mListview;
	private View popView;
	private PopupWindow pop;
	// 条形图
	private BarChart04 barChart;
	private FrameLayout barChartRoot;
	// 饼图
	private View pieLayout;
	private TextView pie_title;
	private PieChart pieChart; // 饼图
	private FrameLayout pieChartRoot; // 饼图
	private NoScrollListView pListView; // 饼图下面列表
	private CheckBoxAdapter3 pAdapter; // 饼图列表适配器

	private SubjectAdapter mAdapter;// 筛选条件的适配器

	private PieChartUtils chartUtil; // 饼图设置工具类
	private GestureDetector mGestureDetector;

	/**
	 * Project tree handed back by ProjectConditionScreen and passed to it again each time the
	 * picker opens.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Selection from the latest picker result; whether it holds exactly one item decides pie or
	 * bar when the reply arrives. It starts empty, so the first load draws the bar chart.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Selection behind the last successful load; replaced from extra only when getCjzq.do returns
	 * code 1, and sent by the first request and by taps on the type list.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total project count from the picker result; when projects is empty or has this many items,
	 * the picker is opened with vis true.
	 */
	private int allLength = 0;
	/**
	 * Type id sent with every request; stays "-1" until a row of the type list is tapped.
	 */
	private String type = "-1";
	/**
	 * Formats the pie total with no decimals, e.g. a sum of 20.0 becomes "20".
	 */
	private DecimalFormat df = new DecimalFormat("#0");

	@Override
	protected void init() {
		// Order matters: initResourse finds the views and builds the popup list that setListener
		// hooks up, and initData creates mAdapter, which the list's click handler reads.
		setContentView(R.layout.rz_costanalys_layout);
		initResourse();
		setListener();
		initData();
	}

	/**
	 * Neither requestCode nor resultCode is checked, so any returned Intent is read as a project
	 * pick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			nodes = (List<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);

			// Layout is switched before the reply comes; if the request fails, handleActionError
			// switches it back to match projects.
			if (extra != null && extra.size() == 1) {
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
		// This activity is its own OnGestureListener; onTouch feeds it the bar chart's touch
		// events.
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		condition = (View) findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = (View) findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);

		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		barChart = new BarChart04(this);
		barChartRoot.addView(barChart);

		pieLayout = (View) findViewById(R.id.pie_layout);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		pListView = (NoScrollListView) findViewById(R.id.pie_listview);
		chartUtil = new PieChartUtils(this);
		pieChart = chartUtil.getBartView();
		pieChart.setOnChartValueSelectedListener(this);
		pieChartRoot.addView(pieChart);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// On older Android versions a PopupWindow needs a background drawable to close on outside
		// touches and the back key.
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
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped type and keeps its id, then reloads with the last successful
				// selection, not a pending one.
				mAdapter.setCheck(position);
				type = mAdapter.getItem(position).getId();
				pop.dismiss();
				sendRequest(projects);
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.tr_cycle));
		mAdapter = new SubjectAdapter(this);
		mListview.setAdapter(mAdapter);

		pAdapter = new CheckBoxAdapter3(this);
		pListView.setAdapter(pAdapter);
		// projects and extra are both empty here, so the reply is drawn as a bar chart.
		sendRequest(projects);
	}

	/**
	 * 发送请求
	 */
	public void sendRequest(List<String> list) {
		// The Request object is built on the first call and reused afterwards.
		super.sendRequest();
		if (request == null) {
			request = new Request(TransactionCycleAnalysisScreen.this, this);
		}
		request.getTrCircle("getCjzq.do", list, type);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCjzq.do".equals(actionName)) {
			LogUtils.d(object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse2 data = gson.fromJson(object.toString(),
					CostResponse2.class);
			// Code 1 is success; any other code only shows error_text as a toast and leaves
			// projects unchanged.
			if (data.getCode() == 1) {
				List<CostVo> dataList = data.getData();
				// 按人数从大到小排序
				Collections.sort(dataList, new Comparator<CostVo>() {
					// Sorts by count, largest first: 1 is returned when o1 is smaller, so counts
					// "3", "10", "7" end up as 10, 7, 3. Counts must be integer strings, otherwise
					// Integer.valueOf throws NumberFormatException.
					public int compare(CostVo o1, CostVo o2) {
						return Integer.valueOf(o1.getNum()) < Integer
								.valueOf(o2.getNum()) ? 1 : Integer
								.valueOf(o1.getNum()).equals(Integer
								.valueOf(o2.getNum())) ? 0 : -1;
					}
				});

				// One project: every item starts checked, takes the colour at its rank from
				// Globe.taxaColor, and adds to the total, e.g. 10, 7 and 3 give "20" for the chart
				// and the list adapter.
				if (extra != null && extra.size() == 1) {
					double numlight = 0;
					if (dataList.size() > 0) {
						for (int i = 0; i < dataList.size(); i++) {
							CostVo costVo = dataList.get(i);
							costVo.setCheck(true);
							costVo.setColor(Globe.taxaColor[i]);
							numlight = numlight
									+ Double.parseDouble(costVo.getNum());
							Log.i("NUM", "" + numlight);
						}
					}

					pie_title.setText(data.getProjectName());
					String totalNum = df.format(numlight);
					chartUtil.showChart2(pieChart, totalNum, dataList, 7, true);
					pAdapter.setData(dataList, totalNum);

				} else {
					// Bar chart for zero or several projects; the axis maximum comes from the
					// fixed value 120 through Utils.getAxisMaxValue, not from the data.
					float YAxis = Utils.getAxisMaxValue(String.valueOf(120),
							5, 5.0F);
					initCostAnalys(barChart, dataList, YAxis);
				}

				// The pending pick becomes current only here; extra is null only when the picker
				// result carried no "parms" list.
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
		if ("getCjzq.do".equals(actionName)) {
			// One item in projects means the pie showed the last loaded data, e.g. a failed switch
			// from one project to three brings the pie back.
			boolean pie = projects.size() == 1;
			barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
			pieLayout.setVisibility(pie ? View.VISIBLE : View.GONE);
		}
		super.handleActionError(actionName, object);
	}

	/**
	 * 重写onClick方法
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			// 跳转到项目条件选择页面
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// With allLength 8, a selection of 0 or 8 projects sends vis true and a selection of 3
			// sends false.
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
			// 显示通知页面
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", -1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 设置偏差率条形图
	private void initCostAnalys(BarChart04 chart, List<CostVo> data, float yAxis) {
		// Bar i gets the i-th sorted item's name as its label and its count as height, so the
		// tallest bar comes first; the item's type travels on the entry.
		ArrayList<String> xValues = new ArrayList<String>(); // x轴坐标
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>(); // y轴坐标
		for (int i = 0, count = data.size(); i < count; i++) {
			CostVo costVo = data.get(i);
			xValues.add(i, costVo.getName());
			// Counts must be integer strings here too, or parsing throws.
			int num = Integer.valueOf(costVo.getNum());
			BarEntry entry = new BarEntry(num, i);
			entry.setType(costVo.getType());
			yValues.add(entry);
		}

		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);
		BarData barData = new BarData(xValues, barDataSets);

		chart.setAxisMaxValue(yAxis);
		chart.setUnitText("(人)");
		chart.setDecText("您所查询的数据不存在");
		chart.setData(barData);
	}

	@Override
	public void showChart() {
		super.showChart();
		// Redraws the pie from only the rows pAdapter reports as checked, with the total pAdapter
		// returns and the same arguments as the first draw.
		List<CostVo> dataList = pAdapter.getCheckData();
		String totalNum = pAdapter.getTotalNum();
		chartUtil.showChart2(pieChart, totalNum, dataList, 7, true);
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
		// Hit-tests the tap against every bar rectangle of barChart and calls setXY, with its
		// index, for each one containing the point, in list order; the return value is always
		// false.
		List<RectF> list = barChart.getRectList();
		for (int i = 0; i < list.size(); i++) {
			RectF rectF = list.get(i);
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
		// Only barChart is registered with this listener, so its taps reach onSingleTapUp through
		// the detector.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onNothingSelected() {
		Log.i("OFF", "11111111111");
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("OFF", "2222222222222");
	}
}
