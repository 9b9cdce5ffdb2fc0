/*
 * Shows annual plan figures filtered by project, yetai and a time period, as a pie chart for one
 * project and as a bar chart otherwise. Loading is chained: initData asks for the yetai list, and
 * that reply fills the second popup, picks its first entry and sends the first getNjh request.
 * After that, each filter change sends getNjh again with the current extra, id and yetai. Project
 * choices come back from ProjectConditionScreen through onActivityResult, while the two popups set
 * the period id and yetai. extra holds the requested project selection and projects the one that
 * last loaded successfully; handleActionError uses projects to restore the chart layout.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YeTaiAdapter;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse2;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.YeTaiVo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart03;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年度计划
 */
public class YearPlainScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	private ImageView custom_back, custom_que;
	private TextView custom_title;
	private View pieLayout;
	private View condition, condition1, condition2;
	private TextView condition_tv, condition1_tv, condition2_tv;
	private ListView mListview, Listview;
	private TextView pie_title, use_tv, nuse_tv;
	private FrameLayout barChartRoot, pieChartRoot;
	private BarChart03 barChart;
	private PieChart pieChart;

	private YearAdapter mAdapter;
	private PopupWindow pop;
	private YeTaiAdapter adapter;
	private PopupWindow pop2;
	private View popView, popView2;
	/**
	 * Selected period id from the period popup; initPop sets it to the first item's id (1).
	 */
	private int id = 1;
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Project selection sent with every getNjh request; it may become null if a result carries no
	 * "parms" list.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Copy of extra taken only after a successful getNjh reply, so it describes what is on screen;
	 * it is sent back to the condition screen and used by handleActionError.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total project count reported by the condition screen; it is compared with projects.size() to
	 * set "vis".
	 */
	private int allLength = 0;
	private PieChartUtils chartUtil;

	private DecimalFormat df = new DecimalFormat("#0"); // 格式化百分比，取整
	private DecimalFormat df1 = new DecimalFormat("#0.000");// 格式化元

	private ArrayList<String> list;
	/**
	 * Starts empty and is set to the first entry of the getLjzsYetai list, then changed by the
	 * yetai popup.
	 */
	private String yetai = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Exactly one project selects the pie layout, and any other count, including a null list,
		// selects the bar chart. The views switch before the reply arrives.
		if (data != null) {
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);

			if (extra != null && extra.size() == 1) {
				barChartRoot.setVisibility(View.GONE);
				pieLayout.setVisibility(View.VISIBLE);
			} else {
				barChartRoot.setVisibility(View.VISIBLE);
				pieLayout.setVisibility(View.GONE);
			}
			sendRequest(extra, String.valueOf(id), yetai);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void init() {
		setContentView(R.layout.rz_costreview_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		mGestureDetector = new GestureDetector(this);

		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition2 = findViewById(R.id.rz_condition2);
		condition2.setVisibility(View.VISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		condition2_tv = (TextView) findViewById(R.id.condition2_tv);

		use_tv = (TextView) findViewById(R.id.use_tv);
		nuse_tv = (TextView) findViewById(R.id.nuse_tv);

		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		// The bar chart is created here and added to its frame, while the pie chart comes from
		// PieChartUtils.
		barChart = new BarChart03(this);
		barChartRoot.addView(barChart);

		pieLayout = findViewById(R.id.pie_layout);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		chartUtil = new PieChartUtils(this);
		pieChart = chartUtil.getBartView();
		pieChartRoot.addView(pieChart);

		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("业态");

		condition2_tv.setText("时间");

		// Both popups inflate the same layout separately, so each has its own year_listview: pop
		// lists periods and pop2 lists yetai entries.
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		popView2 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);

		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);

		ArrayList<YearVo> data = new ArrayList<YearVo>();
		YearVo yearVo = new YearVo(1, "本年累计");
		data.add(yearVo);
		yearVo = new YearVo(2, "年度");
		data.add(yearVo);
		yearVo = new YearVo(3, "本月销售");
		data.add(yearVo);

		if (data != null && data.size() > 0) {
			id = data.get(0).getId();
			mAdapter.setData(data);
		}

		pop2 = new PopupWindow(popView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.setAnimationStyle(R.style.PopupAnimation);

		// This list gets its adapter only when the getLjzsYetai reply arrives.
		Listview = (ListView) popView2.findViewById(R.id.year_listview);

	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);

		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		condition2.setOnClickListener(this);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCheck(position);
				YearVo item = mAdapter.getItem(position);
				long ids = item.getId();
				YearPlainScreen.this.id = item.getId();
				pop.dismiss();
				
				sendRequest(extra, String.valueOf(ids),yetai);
			}
		});
		
		Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a yetai keeps the current period and project selection and reloads the
				// data.
				adapter.setCheck(position);
				YeTaiVo item ; 
				item = adapter.getItem(position);
				yetai = item.getName();
				pop2.dismiss();
				
				sendRequest(extra, String.valueOf(YearPlainScreen.this.id),yetai);
			}
		});

	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.year_plain));
		// Only the yetai list is requested here; the first plan request is sent from its reply
		// with an empty extra and id 1.
		Globe.isAll = true;
		sendRequest();
	}

	public void sendRequest(List<String> list, String year,String yetai) {
		if (request == null) {
			request = new Request(this, this);
		}
		this.request.getNjh("getNjh.do", list, year , yetai);
	}

	@Override
	public void sendRequest() {
		if (request == null) {
			request = new Request(this, this);
		}
		this.request.getLjzsYetai("getLjzsYetai.do");
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getNjh.do".equals(actionName)) {
			LogUtil.i("-----" + object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse2 data = gson.fromJson(object.toString(), CostResponse2.class);
			if (data.getCode() == 1) {
				List<CostVo> dataList = data.getData();
				if (extra != null && extra.size() == 1) {
					double add = 0;
					if (dataList.size() > 0) {
						CostVo vo = dataList.get(0);
						// sj and jh are scaled by 1e-8 into 亿元, and only the first entry is used.
						// Example: sj "250000000" and jh "750000000" give 2.5 and 7.5, a total of
						// 10, and the labels 25% (2.500亿元) and 75% (7.500亿元).
						double use = Double.parseDouble(vo.getSj()) * 0.00000001;
						double nUse = Double.parseDouble(vo.getJh()) * 0.00000001;
						add = use + nUse;
						// A zero total sets both percentages to 0 instead of dividing by zero.
						double us = add == 0 ? 0 : 100 * use / add;
						double nus = add == 0 ? 0 : 100 * nUse / add;
						use_tv.setText("已使用" + df.format(us) + "% (" + df1.format(use) + "亿元)");
						nuse_tv.setText("未使用" + df.format(nus) + "% (" + df1.format(nUse) + "亿元)");
					}
					pie_title.setText(data.getProjectName());
					// An empty list leaves add at 0, so the chart gets "0.000".
					String s = df1.format(add);
					LogUtil.i("------" + add);
					chartUtil.showChart1(pieChart, s, dataList, 8, true);
				} else {
					initContractProgram(barChart, dataList);
				}
				// projects changes only on a reply with code 1; any other code shows the error
				// text and keeps the previous selection.
				if (extra != null) {
					projects.clear();
					projects.addAll(extra);
				}
			} else {
				showShortToast(data.getError_text());
			}
		}
		if ("getLjzsYetai.do".equals(actionName)) {
			try {
				LogUtil.i("=====" + object.toString());
				Gson gson = new Gson();
				JSONObject jsonObject = new JSONObject(object.toString());
				if(jsonObject.getInt("code") == 1){
				list = gson.fromJson(jsonObject.getString("dataList"),
				        new TypeToken<List<String>>(){}.getType());
				
				// The first entry becomes the default yetai, and the request at the end of this
				// block loads the plan with it.
				yetai = list.get(0);				
				ArrayList<YeTaiVo> yeList = new ArrayList<YeTaiVo>();
			    for (int i = 0; i < list.size(); i++) {
				   LogUtil.i("---" + list.get(i));
				   YeTaiVo vo = new YeTaiVo();
				   vo.setName(list.get(i));
				   yeList.add(vo);
			    }
			    // A new adapter is built for every reply, so earlier check marks are dropped.
			    adapter = new YeTaiAdapter(this);
				Listview.setAdapter(adapter);
				adapter.setData(yeList);
			
			    sendRequest(extra,String.valueOf(id),yetai);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		super.handleActionSuccess(actionName, object);
	}

	/** A refused selection shows the chart of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("getNjh.do".equals(actionName)) {
			boolean pie = projects.size() == 1;
			barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
			pieLayout.setVisibility(pie ? View.VISIBLE : View.GONE);
		}
		super.handleActionError(actionName, object);
	}

	/**
	 * Builds one bar per project, labelled with its name without "-", and sets each bar's height
	 * to the percentage completed, ywc / (ywc + wwc). Example: ywc "30000" and wwc "10000" become
	 * 3 and 1 after the 1e-4 scale, giving 75, formatted as "75" and parsed back to 75f. Because
	 * the scale cancels out in the ratio, it only affects the use and nUse values stored on the
	 * entry.
	 */
	private void initContractProgram(BarChart03 chart, List<CostVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		int count = dataList.size();
		for (int i = 0; i < count; i++) {
			// 显示x轴数据值
			CostVo vo = dataList.get(i);
			xValues.add(i, vo.getProjName().replace("-", ""));

			// 显示y轴数据值
			double use = Double.parseDouble(vo.getYwc()) * 0.0001;
			double nUse = Double.parseDouble(vo.getWwc()) * 0.0001;
			double add = (use + nUse) == 0 ? 0 : 100 * use / (use + nUse);
			String s = df.format(add);
			float pcl = Float.valueOf(s);
			BarEntry entry = new BarEntry(pcl, i);
			entry.setUse(use);
			entry.setnUse(nUse);
			yValues.add(entry);
		}
		// y轴的数据集合
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		// y轴的数据集合
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet);
		BarData data = new BarData(xValues, barDataSets);
		// This text is given to the chart for when there is no data to draw.
		chart.setUnitText("(百分比)");
		chart.setDecText("您所查询的数据不存在");
		chart.setData(data);
	}

	private void showPopupWindow() {
		// A second tap on the same condition closes the popup; both popups drop down under the
		// first condition view.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition, 0, 0);
		}
	}
	
	private void showPopupWindow2() {
		if (pop2.isShowing()) {
			pop2.dismiss();
		} else {
			pop2.showAsDropDown(condition, 0, 0);
		}
	}

	/**
	 * All gesture and touch callbacks return false, so they never consume the event.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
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
		return false;
	}

	private GestureDetector mGestureDetector;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:

			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true when no project or every project is selected. Example: with allLength 5,
			// five chosen projects give true and three give false.
			if (projects.size() == 0 || projects.size() == allLength) {
				b.putBoolean("vis", true);
			} else {
				b.putBoolean("vis", false);
			}
			startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);

			break;
		case R.id.rz_condition1:
			showPopupWindow2();
			break;
			
		case R.id.rz_condition2:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
			
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 8);
			startActivity(intent);
			break;

		}
	}
}
