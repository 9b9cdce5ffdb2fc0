/*
 * Shows a house-stock breakdown for the chosen projects as a pie chart with a checkable legend
 * list, driven by four filter bars at the top. The project bar opens ProjectConditionScreen for a
 * result, and the house-status and business-type bars toggle drop-down lists built here. Startup
 * sends two requests: getLjzsYetai.do fills the business-type list and getFyyt.do fetches the
 * breakdown. Every filter change re-sends getFyyt.do with the shared fields projects, yetai and
 * fyType. handleActionSuccess parses both replies, and the pie is redrawn only when the last
 * project result held exactly one project.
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
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter4;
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

public class HouseformatsScreen extends RzBaseActivity implements View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener,OnChartValueSelectedListener {

	private FrameLayout barChartRoot;
	private FrameLayout pieChartRoot;
	private View pieLayout;
	private TextView pie_title;
	private ListView pListView;
	private BarChart04 barChart;
	private PieChart pieChart;
	private PieChartUtils chartUtil;

	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;

	private View condition;
	private TextView condition_tv;
	private View condition1;
	private TextView condition1_tv;
	private View condition2;
	private TextView condition2_tv;
	private View condition3;
	private TextView condition3_tv;

	private View popView;
	private View popView1;
	private View popView2;
	private View popView3;
	private PopupWindow pop;
	private PopupWindow pop1;
	private PopupWindow pop2;
	private PopupWindow pop3;
	private ListView mListview;
	private ListView Listview1;
	private ListView Listview2;
	private ListView Listview3;

	private GestureDetector mGestureDetector;
	private CheckBoxAdapter4 pAdapter;

	/**
	 * Project tree state returned by ProjectConditionScreen; it is passed back on the next visit
	 * so earlier choices reappear.
	 */
	private List<Node> nodes = new ArrayList<Node>();

	/**
	 * extra holds the project ids from the latest picker result, while projects is only
	 * overwritten with extra after a getFyyt.do reply with code 1; the popup click handlers
	 * re-send projects.
	 */
	private List<String> extra = new ArrayList<String>();
	private List<String> projects = new ArrayList<String>();

	/**
	 * Total number of projects the picker reported; onClick compares it with projects.size() to
	 * decide the "vis" flag.
	 */
	private int allLength = 0;
	/**
	 * House-status filter from list1: -1 all, 1 sold, 2 unsold; sent to getFyyt.do as a string, so
	 * the default is "-1".
	 */
	private int fyType = -1;
	/**
	 * Id picked from list2 (1, 2 or 3); the getFyyt.do call in sendRequest(List) does not pass it.
	 */
	private int searchType =1;

	/**
	 * Pattern "#0" prints the pie total with no decimals, e.g. 12.6 becomes "13".
	 */
	private DecimalFormat df = new DecimalFormat("#0");

	private List<YeTaiVo> list1;
	private List<YeTaiVo> list2;
	private YeTaiAdapter adapter;
	private YeTaiAdapter adapter1;
	private YeTaiAdapter adapter2;

	//动态业态列表数据
	private ArrayList<String> list;
	/**
	 * Business-type name sent with getFyyt.do; empty until getLjzsYetai.do answers, then set to
	 * the first name in its list.
	 */
	private String yetai="";
	private View popView1pieLayout;

	@Override
	protected void init() {
		// initResourse must run before setListener and initData, because both dereference the
		// views and ListViews it finds and inflates.
		setContentView(R.layout.rz_costanalys_layout2);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent (e.g. back pressed in the picker) is ignored; otherwise the new
		// selection is stored and the breakdown re-requested at once with it.
		if(data!=null){
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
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

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition2 = findViewById(R.id.rz_condition2);
		condition2.setVisibility(View.VISIBLE);
		condition3 = findViewById(R.id.rz_condition3);
		// The fourth ("指标") bar stays invisible, though its label and click wiring are still set
		// up.
		condition3.setVisibility(View.INVISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		condition2_tv = (TextView) findViewById(R.id.condition2_tv);
		condition3_tv = (TextView) findViewById(R.id.condition3_tv);

		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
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
		// Only the pie layout is shown; the bar chart is added to its root but kept hidden.
		barChartRoot.setVisibility(View.GONE);
		pieLayout.setVisibility(View.VISIBLE);

		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("房源");
		condition2_tv.setText("业态");
		condition3_tv.setText("指标");

		// All three popups inflate the same layout and share the list id year_listview; the third
		// constructor argument makes each popup focusable.
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A non-null background drawable lets the focusable popup close on an outside touch or the
		// back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);

		popView1 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop1 = new PopupWindow(popView1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop1.setBackgroundDrawable(new BitmapDrawable());
		pop1.setAnimationStyle(R.style.PopupAnimation);
		Listview1 = (ListView) popView1.findViewById(R.id.year_listview);

		popView2 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop2 = new PopupWindow(popView2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.setAnimationStyle(R.style.PopupAnimation);
		Listview2 = (ListView) popView2.findViewById(R.id.year_listview);


	}

	/**
	 * Each showPopupWindow variant toggles: a second tap on the bar closes the open list. All
	 * three drop down under the project bar, not under their own bar.
	 */
	private void showPopupWindow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// 以下拉方式显示popupwindow
			pop.showAsDropDown(condition, 0, 0);
		}

	}

	private void showPopupWindow1() {
		if (pop1.isShowing()) {
			pop1.dismiss();
		} else {
			// 以下拉方式显示popupwindow
			pop1.showAsDropDown(condition, 0, 0);
		}

	}

	private void showPopupWindow2() {
		if (pop2.isShowing()) {
			pop2.dismiss();
		} else {
			// 以下拉方式显示popupwindow
			pop2.showAsDropDown(condition, 0, 0);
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
		condition2.setOnClickListener(this);
		condition3.setOnClickListener(this);

		// Reads through the field adapter, so it still works after getLjzsYetai.do swaps in a new
		// adapter; the chosen name replaces yetai before the refetch.
		Listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setCheck(position);// 选中I位置
				YeTaiVo vo = adapter.getItem(position);// 得到该行的数据进行操作
				yetai = vo.getName();
				pop1.dismiss();
				//发起请求
				sendRequest(projects);
			}

		});

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter1.setCheck(position);// 选中I位置
				YeTaiVo vo = adapter1.getItem(position);// 得到该行的数据进行操作
				// vo.getId() is -1, 1 or 2 from list1, copied straight into the house-status
				// filter.
				fyType = vo.getId();

				pop.dismiss();

				sendRequest(projects);

			}

		});

		Listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter2.setCheck(position);// 选中I位置
				YeTaiVo vo = adapter2.getItem(position);// 得到该行的数据进行操作
				searchType = vo.getId();

				pop2.dismiss();

				// Re-sends with the projects from the last good reply, not with the latest picker
				// result in extra.
				sendRequest(projects);

			}

		});

	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.fyyt));
		adapter = new YeTaiAdapter(this);
		Listview1.setAdapter(adapter);

		pAdapter = new CheckBoxAdapter4(this);

		pListView.setAdapter(pAdapter);


		// setData must run before adapter1.setData(list1); list1 is null until then. setData1
		// likewise precedes adapter2.setData(list2).
		setData();

		adapter1 = new YeTaiAdapter(this);
		mListview.setAdapter(adapter1);
		adapter1.setData(list1);

		setData1();

		adapter2 = new YeTaiAdapter(this);
		Listview2.setAdapter(adapter2);
		adapter2.setData(list2);



		// Both requests go out back to back; the first getFyyt.do carries the default filters with
		// projects still empty.
		sendRequest();
		sendRequest(projects);


	}

	private void setData() {
		list1 = new ArrayList<YeTaiVo>();
		YeTaiVo vo = new YeTaiVo(-1, "全部房源");
		list1.add(vo);
		vo = new YeTaiVo(1, "已售房源");
		list1.add(vo);
		vo = new YeTaiVo(2, "未售房源");
		list1.add(vo);
	}

	private void setData1() {
		list2 = new ArrayList<YeTaiVo>();
		YeTaiVo vo = new YeTaiVo(1, "户型");
		list2.add(vo);
		vo = new YeTaiVo(2, "价格段");
		list2.add(vo);
		vo = new YeTaiVo(3, "面积段");
		list2.add(vo);

	}

	public void sendRequest(List<String> projects) {
		// Calls the base sendRequest first, then lazily creates the shared Request with this
		// activity as context and callback.
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}

		// Sends the project id list, the business-type name and the house-status code.
		request.getFYYT("getFyyt.do", projects,  yetai, String.valueOf(fyType));

	}

	@Override
	public void sendRequest() {
		if (request == null) {
			request = new Request(this, this);
		}

		// Asks for the business-type names that populate the third bar's list.
		request.getLjzsYetai("getLjzsYetai.do");

	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		// Both reply branches are checked by action name, so one callback serves both requests;
		// super is called after either branch.
		if ("getFyyt.do".equals(actionName)) {
			LogUtils.d(object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse2 data = gson.fromJson(object.toString(),
					CostResponse2.class);
			if (data.getCode() == 1) {

				List<CostVo> dataList = data.getData();
				// 按数量从大到小排序
				Collections.sort(dataList, new Comparator<CostVo>() {

					@Override
					public int compare(CostVo lhs, CostVo rhs) {
						// Orders by numeric num, largest first: for "3" vs "7" it returns 1, so 7
						// goes before 3; equal values return 0. A non-numeric num throws
						// NumberFormatException.
						return Integer.valueOf(lhs.getNum()) < Integer
								.valueOf(rhs.getNum()) ? 1 : Integer.valueOf(lhs
								.getNum()).equals(Integer.valueOf(rhs.getNum()))?0:-1;
					}

				});

				// The pie and legend are refreshed only when exactly one project came back from
				// the picker; with none or several, the sorted list is discarded.
				if (extra != null && extra.size() == 1) {
					double totalNum = 0;
					if (dataList.size() > 0) {
						//饼状图
						for (int i = 0; i < dataList.size(); i++) {
							CostVo vo = dataList.get(i);
							vo.setCheck(true);
							// Colours are taken by sorted index, so Globe.taxaColor needs at least
							// as many entries as the reply has rows; every row starts checked.
							vo.setColor(Globe.taxaColor[i]);
							totalNum += Double.parseDouble(vo.getNum());
							Log.i("NUM",totalNum+"");
						}
					}
					pie_title.setText(data.getProjectName());
					String num = df.format(totalNum);
					// Total and sorted rows go both to the chart and to the legend adapter, which
					// later feeds showChart.
					chartUtil.showChart3(pieChart, num,dataList,9,true);
					pAdapter.setData(dataList, num);
				}

				if(extra!=null){
					// extra is copied into projects only after a successful reply, which keeps
					// projects in step with the data on screen.
					projects.clear();
					projects.addAll(extra);
				}

			}else{
				showShortToast(data.getError_text());
			}

		}

		if ("getLjzsYetai.do".equals(actionName)) {
			try {
				LogUtil.i("====="+object.toString());
				Gson gson = new Gson();
				JSONObject jsonObject = new JSONObject(object.toString());
				// An empty dataList makes list.get(0) throw IndexOutOfBoundsException, which the
				// JSONException catch does not stop.
				if(jsonObject.getInt("code")==1){
					String dataList = jsonObject.getString("dataList");
					list = gson.fromJson(dataList,
							new TypeToken<List<String>>() {
							}.getType());
					yetai=list.get(0);
					ArrayList<YeTaiVo> yeList = new ArrayList<YeTaiVo>();
					for(int i=0;i<list.size();i++){
						LogUtil.i("---" + list.get(i));
						YeTaiVo vo = new YeTaiVo();
						vo.setName(list.get(i));
						yeList.add(vo);
					}
					// Replaces the placeholder adapter made in initData, so the Listview1 click
					// handler, which reads this field, sees the loaded names.
					adapter = new YeTaiAdapter(this);
					Listview1.setAdapter(adapter);
					adapter.setData(yeList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View v) {
		// The bundle is only filled and used for the project bar.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.rz_condition:
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true when no project is stored or all allLength projects are, e.g. 5 of 5; a
			// partial pick such as 2 of 5 gives false.
			if (projects.size() == 0 || projects.size() == allLength) {
				b.putBoolean("vis", true);

			} else {
				b.putBoolean("vis", false);
			}

			// The result returns through onActivityResult, which acts on any non-null Intent
			// whatever the request or result code.
			startActivityForResult(ProjectConditionScreen.class, b,
					Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.rz_condition2:

			showPopupWindow1();
			break;
		case R.id.rz_condition3:

			showPopupWindow2();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 10);
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	@Override
	public void showChart() {
		// Redraws the pie from only the rows the legend adapter reports as checked, using the
		// total string it kept from setData.
		super.showChart();
		List<CostVo> data = pAdapter.getCheckData();
		String num = pAdapter.getTotalNum();
		chartUtil.showChart3(pieChart, num, data,9,true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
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
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}
}
