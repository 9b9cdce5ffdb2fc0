/*
 * Shows a pie chart of per-item counts from the getKhqw.do request, filtered by a set of selected
 * projects and by a customer type picked from a dropdown popup. Startup loads the type list
 * (getKhzhfxKhType.do) and sends a first count request. The project picker screen returns its
 * selection through onActivityResult, which sends the count request again. handleActionSuccess
 * sorts, colors and totals the returned items, then passes the same list and total to the chart
 * helper and to pAdapter, and showChart later reads them back from pAdapter. The projects list and
 * khType field carry the current filter from one request to the next.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter3;
import com.rz.business.adapter.YeTaiAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse2;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.YeTaiVo;
import com.rz.business.widget.chart.BarChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerlLocationScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, OnChartValueSelectedListener {

	private ImageView custom_back, custom_que;
	private TextView custom_title;
	private View condition, condition1;
	private TextView condition_tv, condition1_tv;
	private FrameLayout barChartRoot, pieChartRoot;

	private BarChart04 barChart;
	private PopupWindow pop;
	private View popView, popView1;
	private ListView mListview, pListView;
	private YeTaiAdapter mAdapter;
	private CheckBoxAdapter3 pAdapter;

	private PieChartUtils chartUtil;
	private PieChart pieChart;

	private View pieLayout;
	private TextView pie_title;
	
	private GestureDetector mGestureDetector;
	/**
	 * Selection state shared with ProjectConditionScreen: nodes and allLength come back from it,
	 * extra holds the raw returned project list, and projects holds the list last confirmed by a
	 * successful response.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	private List<String> projects = new ArrayList<String>();
	private int allLength = 0;
	
	private List<YeTaiVo> list2;
	
	/**
	 * Stays -1 until an item is picked in the popup, and is sent as a string with every count
	 * request.
	 */
	private int khType = -1;
	/**
	 * The pattern "#0" drops the fraction, so a total of 20.0 is shown as "20".
	 */
	private DecimalFormat df = new DecimalFormat("#0");
	
	@Override
	protected void init() {
		// The order matters: initResourse builds the popup list that setListener attaches to, and
		// initData then sets the adapters those listeners read.
		setContentView(R.layout.rz_costanalys_layout2);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent leaves the filter and chart unchanged. If the result has no "parms" extra,
		// extra becomes null, which the response handler checks for.
		if (data != null) {
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	protected void initResourse() {

		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);

		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		// The bar chart is created and attached but hidden a few lines below; only the pie layout
		// is shown.
		barChart = new BarChart04(this);
		barChartRoot.addView(barChart);

		pieLayout = findViewById(R.id.pie_layout);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		pListView = (ListView) findViewById(R.id.pie_listview);

		chartUtil = new PieChartUtils(this);
		pieChart = chartUtil.getBartView();
		pieChart.setOnChartValueSelectedListener(this);
		pieChartRoot.addView(pieChart);

		barChartRoot.setVisibility(View.GONE);
		pieLayout.setVisibility(View.VISIBLE);

		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("客户");
		
		
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the focusable popup can be dismissed by a touch outside
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
	}

	private void showPopupWindow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// The popup is anchored under the project condition view, even though the customer
			// condition view is the one that opens it.
			pop.showAsDropDown(condition, 0, 0);
		}
	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);

		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);

		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the chosen type, stores its id as khType, and queries again with the last
				// confirmed projects, so only the type filter changes.
				mAdapter.setCheck(position);
				khType = mAdapter.getItem(position).getId();
				pop.dismiss();
				sendRequest(projects);
			}
		});
	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.khqwfx));
		mAdapter = new YeTaiAdapter(this);
		mListview.setAdapter(mAdapter);

		pAdapter = new CheckBoxAdapter3(this);
		pListView.setAdapter(pAdapter);
		

		// The first call loads the customer types. The second sends a count request with an empty
		// project list and khType -1. Because extra is still empty, that response does not draw
		// the pie.
		sendRequest();
		sendRequest(projects);
	}

	public void sendRequest(List<String> list) {
		super.sendRequest();
		// The Request object is created lazily and shared by both request methods.
		if(request==null){
			request = new Request(this, this);
		}
		request.getKHQW("getKhqw.do",list,String.valueOf(khType));
	}
	@Override
	public void sendRequest() {
		super.sendRequest();
		if(request==null){
			request = new Request(this, this);
		}
		request.getKhzhfxKhType("getKhzhfxKhType.do");
	}
	@Override
	public void handleActionSuccess(final String actionName, Object object) {
		if ("getKhqw.do".equals(actionName)) {
			LogUtils.d(object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse2 data = gson.fromJson(object.toString(), CostResponse2.class);
			if (data.getCode() == 1) {
				List<CostVo> dataList = data.getData();
				//降序
				Collections.sort(dataList, new Comparator<CostVo>() {
					@Override
					public int compare(CostVo o1, CostVo o2) {
						// Sorts in descending order by num parsed as an integer: nums "3", "10",
						// "7" become 10, 7, 3. A num that is not an integer throws
						// NumberFormatException.
						return (Integer.valueOf(o1.getNum())<Integer.valueOf(o2.getNum()) ? 1 : (Integer.valueOf(o1.getNum()).equals(Integer.valueOf(o2.getNum())) ? 0 : -1));
					}
				});
				
				// 饼图
				if (extra != null && extra.size() == 1) {
					double totalNum = 0;
					if(dataList.size() > 0){
						for (int i = 0; i < dataList.size(); i++) {
							// 动态添加颜色
							CostVo vo = dataList.get(i);
							vo.setCheck(true);
							// Colors are assigned by rank position, so Globe.taxaColor needs at
							// least as many entries as dataList.
							vo.setColor(Globe.taxaColor[i]);
							totalNum += Double.parseDouble(vo.getNum());
							Log.i("NUM",totalNum+"");
						}
					}
					pie_title.setText(data.getProjectName());
					// Example: nums 10, 7 and 3 add up to 20.0, which is formatted as "20". The
					// same string goes to showChart2 and is stored in pAdapter for showChart.
					String s = df.format(totalNum);
					chartUtil.showChart2(pieChart, s, dataList, 7, true);
					pAdapter.setData(dataList,s);
				}
				// projects is updated only after a successful response, so a later type change
				// reuses the project list that last produced data.
				if(extra != null){
					projects.clear();
					projects.addAll(extra);
				}
			} else {
				showShortToast(data.getError_text());
			}
		}
		
		if("getKhzhfxKhType.do".equals(actionName)){
			try {
				LogUtil.i("====="+object.toString());
				Gson gson = new Gson();
				JSONObject obj = new JSONObject(object.toString());
				// Unlike getKhqw.do, a response whose code is not 1 is dropped without a toast.
				// Malformed JSON only prints a stack trace.
				if(obj.getInt("code")==1){
					List<YeTaiVo> list2 = gson.fromJson(obj.getString("dataList"), new TypeToken<List<YeTaiVo>>(){}.getType());
					mAdapter.setData(list2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base handler runs after either branch, for every action name.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms",(ArrayList<String>) projects);
			// vis is true when no project or every project is selected. allLength starts at 0, so
			// before the first picker result an empty list qualifies. Example: with allLength 5,
			// five projects give true and two give false.
			if(projects.size()==0 || projects.size()==allLength){
				b.putBoolean("vis", true);
			}else{
				b.putBoolean("vis", false);
			}
			// The picker's answer comes back through onActivityResult.
			startActivityForResult(ProjectConditionScreen.class,b,Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(CustomerlLocationScreen.this, NoticeScreen.class);
			intent.putExtra("page", 7);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	public void showChart() {
		super.showChart();
		// Redraws from pAdapter's checked items and its stored total, not from the last response.
		List<CostVo> data = pAdapter.getCheckData();
		String num = pAdapter.getTotalNum();
		chartUtil.showChart2(pieChart, num, data, 7, true);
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

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
		
	}

	@Override
	public void onNothingSelected() {
		
	}

}
