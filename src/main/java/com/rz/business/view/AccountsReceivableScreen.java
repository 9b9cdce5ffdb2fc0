/*
 * Displays receivable amounts for the chosen projects as a pie chart with a checkable legend list.
 * Projects are chosen in ProjectConditionScreen, whose result replaces nodes, extra and allLength
 * and triggers a request; the payment type is picked from a popup list and sets khType. Every
 * request sends a project list and khType to getYszk.do, and handleActionSuccess parses the reply,
 * sorts it, colours it and draws the chart. The projects list takes the new selection only after a
 * successful reply, so later popup choices reuse the last confirmed selection.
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
import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter5;
import com.rz.business.adapter.YeTaiAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse2;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.YeTaiVo;
import com.rz.business.widget.chart.BarChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AccountsReceivableScreen extends RzBaseActivity implements View.OnClickListener,View.OnTouchListener,
GestureDetector.OnGestureListener,OnChartValueSelectedListener{

	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;
	
	private View condition ;
	private View condition1 ;
	private View pieLayout;
	
	private TextView condition_tv;
	private TextView condition1_tv;
	private TextView pie_title;
	
	private PopupWindow pop;
	private View popView;
	private View popView1;
	private ListView mListview;
	private List<YeTaiVo> list;
	private YeTaiAdapter mAdapter;
	private GestureDetector mGestureDetector;
	private BarChart04 barChart;
	private PieChart pieChart;
	private ListView pListView;
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	private List<String> projects = new ArrayList<String>();
	private CheckBoxAdapter5 pAdapter;
	private FrameLayout barChartRoot;
	private FrameLayout pieChartRoot;
	/**
	 * Number of projects reported by the project picker; it is compared with projects.size() to
	 * tell whether every project is selected.
	 */
	private int allLength = 0;
	private PieChartUtils chartUtil;
	private int khType = 4;//0==首期,1==楼款,2==银行按揭,3==公积金,4==合计,5==补差款
	/**
	 * US symbols keep a dot as the decimal separator whatever the device locale; for example,
	 * 1234.5 formats as "1234.50".
	 */
	private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	@Override
	protected void init() {
		setContentView(R.layout.rz_costanalys_layout2);
		initResourse();
		setListener();
		initData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker result is used only when it carries data: the selection then replaces nodes,
		// extra and allLength, and a new request is sent with the chosen parameters.
		if (data != null){
			nodes = (List<Node>) ((ArrayList<Node>) data.getExtras().getSerializable("nodes")); 
			extra = data.getStringArrayListExtra("parms"); 
			allLength = data.getIntExtra("length", 0);
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void initResourse() {
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_que = (ImageView)findViewById(R.id.custom_que);
		custom_title = (TextView)findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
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
		// Only the pie layout is shown on this screen; the bar chart is added to its root but kept
		// hidden.
		barChartRoot.setVisibility(View.GONE);
		pieLayout.setVisibility(View.VISIBLE);
		// initPop must run here, before setListener, because it creates mListview, which
		// setListener gives its item click listener.
		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("款项");
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		// Full-width popup holding the payment-type list; it opens below the project condition
		// view.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
	}
	/**
	 * Toggles the popup, so a second tap on the condition view closes it.
	 */
	private void showPopupWindow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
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
				// Marks the tapped row and takes its YeTaiVo id (0 to 5, as built in setData) as
				// the new khType. It then requests again with the last confirmed project list, not
				// the pending extra.
				mAdapter.setCheck(position);
				khType = mAdapter.getItem(position).getId();
				pop.dismiss();
				sendRequest(projects);
			}

		});

	}
	@Override
	protected void initData() {		
		custom_title.setText(this.getString(R.string.yszk));
		mAdapter = new YeTaiAdapter(this);
		mListview.setAdapter(mAdapter);
		mAdapter.setData(setData());
		pAdapter = new CheckBoxAdapter5(this);
		pListView.setAdapter(pAdapter);
		// The first request goes out with an empty projects list and the default khType of 4.
		sendRequest(projects);
	}
	private List<YeTaiVo> setData() {
		list = new ArrayList<YeTaiVo>();
		YeTaiVo vo1 = new YeTaiVo(0,"首期");
		list.add(vo1);
		YeTaiVo vo2 = new YeTaiVo(1,"楼款");
		list.add(vo2);
		YeTaiVo vo3 = new YeTaiVo(2,"银行按揭");
		list.add(vo3);
		YeTaiVo vo4 = new YeTaiVo(3,"公积金");
		list.add(vo4);
		YeTaiVo vo5 = new YeTaiVo(4,"合计");
		list.add(vo5);
		YeTaiVo vo6 = new YeTaiVo(5,"补差款");
		list.add(vo6);
		return list;
	}
	/**
	 * Creates the Request on first use and reuses it afterwards; khType is sent as its decimal
	 * string, so 4 becomes "4".
	 */
	public void sendRequest(List<String> list){
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.getYszk("getYszk.do", list,String.valueOf(khType));
	}
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getYszk.do".equals(actionName)) {
			LogUtils.d(object.toString());
			Gson gson = new RzGsonBuilder().createGson();
			final CostResponse2 data = gson.fromJson(object.toString(), CostResponse2.class);
			// A code of 1 marks success; any other code shows the server's error text as a toast
			// and leaves the chart and projects unchanged.
			if (data.getCode() == 1) {
				List<CostVo> vos = data.getData();
				// sort by amount, largest first
				Collections.sort(vos, new Comparator<CostVo>(){

					@Override
					public int compare(CostVo o1, CostVo o2) {
						// Compares the parsed amounts: with o1 at "5" and o2 at "9" it returns 1,
						// so the 9 entry sorts ahead.
						if (Double.valueOf(o1.getNum()) < Double.valueOf(o2.getNum()))
						{
							return 1;
						}
						else if (Double.valueOf(o1.getNum()).doubleValue() == Double.valueOf(o2.getNum()).doubleValue())
						{
							return 0;
						}
						else
						{
							return -1;
						}
					}
					
				});
				// The chart and legend are refreshed only when extra holds exactly one project
				// parameter; with none or several, the sorted data is not shown.
				if (extra == null || extra.size() != 1){

				}else {
					double NUM = 0.00;
					if(vos.size()>0){
						for(int i=0;i<vos.size();i++){
							CostVo vo = vos.get(i);
							
							// Each entry starts checked and gets the colour at its sorted
							// position, so the largest amount takes taxaColor[0]; the amounts are
							// summed for the centre total.
							vo.setCheck(true);
							vo.setColor(Globe.taxaColor[i]);
							NUM += Double.parseDouble(vo.getNum());
							Log.i("NUM", NUM+"");
						}
					}
					// With a zero total (no rows, or all amounts zero) the previous chart and
					// legend stay as they were. Otherwise the total is formatted, e.g. 300.5 as
					// "300.50", and drawn together with the rows.
					if (NUM > 0){
						pie_title.setText(data.getProjectName());
						String s = df.format(NUM);
		       			chartUtil.showChart4(pieChart, s, vos, 10, true);
		       			pAdapter.setData(vos,s);
					}
				}
				// Only here, after a successful reply, does the picked selection become projects,
				// the list reused by later popup choices and passed back to the picker.
				if (extra != null) {
					projects.clear();
					projects.addAll(extra);
				}
			}else {
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.custom_back:
				rightFinish();
				break;
				
			case R.id.custom_que:
				Intent intent = new Intent(this,NoticeScreen.class);
				intent.putExtra("page", 11);
				startActivity(intent);
				break;
				
			case R.id.rz_condition:
				// Sends the current tree and confirmed selection to the picker, and the answer
				// comes back through onActivityResult. vis is true when nothing or everything is
				// selected: with allLength 8, both 0 and 8 selected projects give true, while 3
				// gives false.
				Bundle b = new Bundle();
				b.putSerializable("nodes", (Serializable) nodes); 
				b.putStringArrayList("parms", (ArrayList<String>) projects);
				if(projects.size() == 0 || projects.size() == allLength){
					b.putBoolean("vis", true);
				}else {
					b.putBoolean("vis", false);
				}
				startActivityForResult(ProjectConditionScreen.class, b,Globe.DONE_PROJECT);
				break;
				
				
			case R.id.rz_condition1:
				showPopupWindow();
				break;
		}

	}
	/**
	 * The gesture and touch callbacks all return false, so none of them consumes an event.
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
		return false;
	}
	/**
	 * Selecting or deselecting a pie slice has no effect.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}
	@Override
	public void onNothingSelected() {
		
	}
	/**
	 * Redraws the pie from only the rows still checked in pAdapter, using the total pAdapter
	 * reports and the same showChart4 settings as the first draw.
	 */
	@Override
	public void showChart() {
       	super.showChart();
       	List<CostVo> data = pAdapter.getCheckData();     	
	       	String num = pAdapter.getTotalNum();
	       	chartUtil.showChart4(pieChart, num, data, 10, true);

	}


}
