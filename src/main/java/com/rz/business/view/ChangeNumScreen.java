/*
 * Shows change counts as a bar chart, filtered by a project list picked on a separate screen and
 * by a type picked from a drop-down list. Start-up and every later selection end in sendRequest,
 * which snapshots the project list into sentProjects and posts "getBgtype.do" with the current
 * type. The success handler draws a single-series chart when that snapshot held exactly one
 * project and a multi-series chart otherwise, and only then copies the snapshot into projects. The
 * type list comes from "getType.do", sent once at start-up. Taps on the chart go through a
 * GestureDetector that matches the tap point against the bar rectangles the chart reports.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.adapter.TargetAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.BarChart06;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNumScreen extends RzBaseActivity implements
		View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener {

	private ListView mListview;
	private SubjectAdapter mAdapter;
	private ScrollView scrollView;
	private NoScrollListView pListView;
	private TargetAdapter pAdapter;

	private TextView custom_title;
	private ImageView custom_back, custom_que;

	/**
	 * Project and type selector headers; condition1, the type header, is hidden while a single
	 * project is shown.
	 */
	private View condition, condition1;
	private TextView condition_tv, condition1_tv;

	/**
	 * Created in code and added to the mBarChart frame, so the layout itself holds only the
	 * container.
	 */
	private BarChart06 mChart;
	private FrameLayout rootView;
	/**
	 * Drop-down holding the type list; built once in initPop and toggled by the type header.
	 */
	private PopupWindow pop;
	private View popView;
	/**
	 * Receives the chart's touch events so that single taps can be matched to bars.
	 */
	private GestureDetector mGestureDetector;

	@Override
	protected void init() {
		setContentView(R.layout.rz_change_layout);
		// Order matters: setListener uses the views, chart and popup list created here, and
		// initData sets adapters on the lists and fires the first requests.
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any result that carries an Intent is handled as a
		// project pick.
		if (data != null) {
			nodes = (List<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength=data.getIntExtra("length", 0);
			// A null list from the picker falls into the else branch and is sent as null, which
			// leaves sentProjects null and projects unchanged on success.
			if(extra!=null&&extra.size()==1){
				condition1.setVisibility(View.INVISIBLE);
				scrollView.setVisibility(View.GONE);
				// sendRequest passes type to changeRequest as a value, so this request goes out
				// with "全部" and the reset on the next line only affects later requests.
				type="全部";
				sendRequest(extra);
				type="签证+变更";
			}else{
				condition1.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
				sendRequest(extra);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		// The activity itself is the gesture listener; its callbacks are at the end of the class.
		mGestureDetector=new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		scrollView=(ScrollView) findViewById(R.id.notice_layout);
		pListView = (NoScrollListView) findViewById(R.id.pie_listview);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);

		rootView = (FrameLayout) findViewById(R.id.mBarChart);
		mChart = new BarChart06(this);
		rootView.addView(mChart);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("类型");

		// Inflated without a parent; the popup gives it full width and wraps its height, and the
		// last constructor argument makes the popup focusable.
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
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
		mChart.setOnTouchListener(this);
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Marks the picked row, makes its name the request type, and reloads with the last
				// successfully loaded project list rather than the last picked one.
				mAdapter.setCheck(position);
				type = mAdapter.getItem(position).getName();
				pop.dismiss();
				sendRequest(projects);
			}
		});
	}

	/**
	 * Type filter sent with every getBgtype.do; changed by the drop-down and briefly by
	 * onActivityResult.
	 */
	private String type="签证+变更";
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	/**
	 * Project list of the last successful load; starts empty, and initData sends it as it is.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Copy of the list passed to the pending getBgtype.do request, read by its success handler to
	 * choose the chart mode; null when a null list was sent.
	 */
	private List<String> sentProjects;
	/**
	 * Number of selectable projects reported by the project screen; onClick compares against it to
	 * tell a full selection from a partial one.
	 */
	private int allLength=0;
	@Override
	public void initData() {
		custom_title.setText(getString(R.string.changenum));

		mAdapter = new SubjectAdapter(this);
		mListview.setAdapter(mAdapter);

		pAdapter = new TargetAdapter(this);
		pListView.setAdapter(pAdapter);
		// Both requests go out together, and their responses are told apart by action name in
		// handleActionSuccess.
		sendRequest(projects);
		sendSubjectRequest();
	}

	public void sendRequest(List<String> list) {
		if (request == null) {
			request = new Request(this, this);
		}
		// Copied so that later changes to the caller's list cannot alter the list the response is
		// matched against.
		sentProjects = list == null ? null : new ArrayList<String>(list);
		request.changeRequest("getBgtype.do", list,type);
	}

	private void sendSubjectRequest() {
		if (request == null) {
			request = new Request(this, this);
		}
		request.changeSubjectsRequest("getType.do");
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getBgtype.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse data = gson.fromJson(object.toString(),
					CostResponse.class);
			// Only code 1 counts as success; anything else shows the server's error text and
			// leaves the chart and projects unchanged.
			if(data.getCode()==1){
				List<CostVo> dataList=data.getData();
				//当前数据x轴个数
				int currenNum = 5;
				// 步数
				float stepSize = 10;
				// 数据集中最大值
				float originMaxValue = Float.valueOf(data.getNumMax());
				//最大值
				float maxValue = Utils.getAxisMaxValue(originMaxValue,
						currenNum, stepSize);
				// The chart mode follows the list that was sent with this request.
				if(sentProjects!=null&&sentProjects.size()==1){
					// Single-project mode titles the chart with the returned project name and
					// draws one series.
					initChangeNum(mChart,dataList,data.getProjctName(),maxValue,true);
				}else{
					initChangeNum(mChart,dataList,"",maxValue,false);
					// The per-project list is filled from the first item's project entries; a null
					// or empty data list leaves it as it was.
					if(dataList!=null&&dataList.size()>0){
						List<SubjectVo> project=dataList.get(0).getProject();
						pAdapter.setData(project);
					}
				}
				// Committing only on success keeps projects in step with what the chart shows,
				// which handleActionError relies on.
				if(sentProjects!=null){
					projects.clear();
					projects.addAll(sentProjects);
				}
			}else{
				showShortToast(data.getError_text());
			}
		} else if ("getType.do".equals(actionName)) {
			try {
				JSONObject obj = new JSONObject(object.toString());
				// Builds the type list without the "全部" entry; only index 0 is pre-checked, so
				// when the first entry is "全部" no row starts checked.
				if (obj.optInt("code") == 1) {
					List<SubjectVo> list=new ArrayList<SubjectVo>();
					JSONArray array=obj.optJSONArray("data");
					for(int i=0;i<array.length();i++){
						String val=array.optString(i);
						SubjectVo vo=new SubjectVo();
						if(!val.equals("全部")){
							vo.setName(val);
							if(i==0){
								vo.setCheck(true);
							}
							list.add(vo);
						}
					}
					mAdapter.setData(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		super.handleActionSuccess(actionName, object);
	}

	/** A refused selection shows the controls of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("getBgtype.do".equals(actionName)) {
			// Uses projects, not sentProjects, because projects still holds the last loaded list
			// while onActivityResult may already have switched the layout for the refused one.
			boolean single = projects.size() == 1;
			condition1.setVisibility(single ? View.INVISIBLE : View.VISIBLE);
			scrollView.setVisibility(single ? View.GONE : View.VISIBLE);
		}
		super.handleActionError(actionName, object);
	}
	
	/**
	 * 变更次数柱状图
	 * 
	 * @param chart
	 * @param dataList
	 * @param title 标题
	 * @param maxValue 最大值
	 * @param isSingle 是否单累计数据 
	 */
	private void initChangeNum(BarChart06 chart,List<CostVo> dataList,String title, float maxValue,boolean isSingle) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		// A null or empty list adds no labels and no data sets, so the chart receives empty data
		// together with the no-data text set below.
		if(dataList!=null&&dataList.size()>0){
			if(isSingle){//单累计
				ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>(); 
				for(int i=0;i<dataList.size();i++){
					CostVo vo=dataList.get(i);
					float num=Float.valueOf(vo.getNum());
					BarEntry entry = new BarEntry(num, i); 
					entry.setName(vo.getName());
					entry.setMoney(vo.getMoney());
					// Dashes are dropped from each label, so a name "A-B" becomes "AB".
					xVals.add(i,vo.getName().replace("-", ""));
					yVals1.add(entry);
				}
				BarDataSet set=new BarDataSet(yVals1,title);
				set.setColor(getResources().getColor(R.color.light_green));
				dataSets.add(set);
			}else{//多累计
				// The series count comes from the first item's project list: series j collects the
				// j-th project entry of every item, so no item may hold more projects than the
				// first.
				int max=dataList.get(0).getProject().size();
				ArrayList<List<BarEntry>> yVals=new ArrayList<List<BarEntry>>();
				for(int i=0;i<max;i++){
					ArrayList<BarEntry> vals= new ArrayList<BarEntry>();
					yVals.add(i,vals);
				}
				
				for(int i=0;i<dataList.size();i++){
					CostVo vo=dataList.get(i);
					xVals.add(i,vo.getName().replace("-", "")); 
					List<SubjectVo> subs=vo.getProject();
					int temp=0;
					for(int j=0;j<subs.size();j++){
						SubjectVo subVo=subs.get(j);
						float num=Float.valueOf(subVo.getNum());
						BarEntry entry = new BarEntry(num, temp); 
						entry.setName(subVo.getName());
						entry.setMoney(subVo.getMoney());
						yVals.get(j).add(entry);
					}
					temp++;
				}
				
				for(int i=0;i<yVals.size();i++){
					List<BarEntry> entries=yVals.get(i);
					// Each series is named after its first entry, so every series needs at least
					// one entry, and Globe.colors needs a colour for each series index.
					String name=entries.get(0).getName();
					BarDataSet set=new BarDataSet(entries,name);
					set.setColor(Globe.colors[i]);
					dataSets.add(set);
				}
			}
		}
		BarData data = new BarData(xVals, dataSets); 	
		if(isSingle){
			chart.setTitle(title);
		}
		chart.setUnitText("(个)");
		chart.setDecText("您所查询的数据不存在");
		// setTitle runs only in single mode, so multi mode keeps the previous title string and
		// turns title drawing off.
		chart.setDrawTitle(isSingle);
		chart.setBarSpace(30f);
		chart.setGroupSpace(5f);
		chart.setAxisMaxValue(maxValue);
		chart.setData(data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rz_condition:
			Bundle b=new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>)projects);
			// vis is false only for a partial selection, a non-empty list whose size differs from
			// allLength: 3 of 10 projects gives false, while 10 of 10 or none gives true.
			if(projects.size()!=0&&projects.size()!=allLength){
				b.putBoolean("vis", false);
			}else{
				b.putBoolean("vis", true);
			}
			startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent=new Intent(this,NoticeScreen.class);
			intent.putExtra("page", 5);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void showPopupWindow() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// Anchored below the project header, not below the type header that was tapped.
			pop.showAsDropDown(condition, 0, 0);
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
		// Every rectangle containing the tap is passed to setXY in list order, so among
		// overlapping bars the last match is applied last; returning false leaves the tap
		// unconsumed.
		List<RectFVo> rectList=mChart.getRectList();
		for(int i=0;i<rectList.size();i++){
			RectFVo vo=rectList.get(i);
			RectF rectF=vo.getRc();
			float ex=e.getX();
			float ey=e.getY();
			if(rectF.contains(ex, ey)){
				mChart.setXY(rectF,vo.getEntry());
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
		// The detector's result decides whether the chart's own touch handling still runs.
		return mGestureDetector.onTouchEvent(event);
	}
}
