/*
 * Shows a pie chart of up to four groups returned by the "getJyjg.do" request for one chosen year
 * and a set of company ids. init finds the views, wires the listeners, then runs initData, which
 * builds the company id list from the user's company tree (first loading that tree from cache or
 * by request) and sends the request. A successful response fills copyData with every mapped group,
 * its colour and tick state, and fills pieDatas and totalNum from the ticked groups; initShow then
 * draws the chart and the box labels from these lists. Ticking a box rebuilds pieDatas and
 * totalNum from copyData, while picking a year in the popup or returning from the company picker
 * sends the request again.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.rz.business.adapter.YearAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ChartResponse;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EducationStructureScreen extends RzBaseActivity implements View.OnClickListener, OnChartValueSelectedListener{
	
	private TextView custom_title, condition_tv, condition1_tv;
	private ImageView custom_back;
	private View condition,condition1;
	
	private PieChart mChart;
	private CheckBox CheckBox1, CheckBox2, CheckBox3, CheckBox4;
	private TextView box1_tv, box2_tv, box3_tv, box4_tv;
	
	/**
	 * Set in initPop to the first entry of getYears and changed by the popup list; stays empty
	 * when getYears gives no years, and is sent with every request.
	 */
	private String year = "";
	/**
	 * Company ids sent with the request, built by initParm or parsed from the picker's result.
	 */
	private JSONArray companyParm;
	/**
	 * Sum of the counts of the ticked groups only; setBoxTv uses it as the base for each group's
	 * share.
	 */
	private int totalNum = 0;
	private List<CompanyChildVo> tree;
	
	private ListView mListview;
	private YearAdapter mAdapter;
	private PopupWindow pop;
	private View popView;
	private FrameLayout rootView;
	
	/**
	 * Colours by group position, read as copyColor.get(i) in initCheck, so the order they are
	 * added here fixes which group gets which colour.
	 */
	private List<Integer> copyColor = new ArrayList<>();
	/**
	 * Every group from the last response in response order, ticked or not; box i belongs to entry
	 * i.
	 */
	private List<ChartVo> copyData = new ArrayList<>();
	/**
	 * The ticked subset of copyData that the chart draws.
	 */
	private List<ChartVo> pieDatas = new ArrayList<>();
	private PieChartUtils chartUtil;
	@Override
	protected void init() {
		setContentView(R.layout.rz_education_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result intent nothing changes and no request is sent.
		if(data != null){
			 String parmid = data.getStringExtra("parmid");
			 tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
			 try {
				// If parmid does not parse, companyParm keeps its previous ids and the request
				// below still goes out with them.
				companyParm = new JSONArray(parmid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			eduRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
	
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		
		box1_tv = (TextView) findViewById(R.id.edu_CheckBox1_tv);
		box2_tv = (TextView) findViewById(R.id.edu_CheckBox2_tv);
		box3_tv = (TextView) findViewById(R.id.edu_CheckBox3_tv);
		box4_tv = (TextView) findViewById(R.id.edu_CheckBox4_tv);
		CheckBox1 = (CheckBox) findViewById(R.id.edu_CheckBox1);
		CheckBox2 = (CheckBox) findViewById(R.id.edu_CheckBox2);
		CheckBox3 = (CheckBox) findViewById(R.id.edu_CheckBox3);
		CheckBox4 = (CheckBox) findViewById(R.id.edu_CheckBox4);
		
		rootView = (FrameLayout) findViewById(R.id.mPieChart);
		chartUtil = new PieChartUtils(this);
		// The chart view comes from PieChartUtils and is added to the frame in code; the same
		// utility draws into it in initShow.
		mChart = chartUtil.getBartView();
		rootView.addView(mChart);
		
		// initPop writes to condition_tv and condition1_tv, so it must run after those views are
		// found above.
		initPop();
		
		copyColor.add(rs.getColor(R.color.light_blue));
		copyColor.add(rs.getColor(R.color.orange));
		copyColor.add(rs.getColor(R.color.light_green));
		copyColor.add(rs.getColor(R.color.purple));
		
	}
	
	private void initPop(){
		condition_tv.setText("公司");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		
		List<YearVo> data = getYears();
		if(data != null && data.size() > 0){
			YearVo yearVo = data.get(0);
			year = yearVo.getYear();
			condition1_tv.setText(year);
			mAdapter.setData(data);
		}
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		
		mChart.setOnChartValueSelectedListener(this);
		
		// Each box passes its fixed position, 0 to 3, so it toggles the copyData entry at that
		// index.
		CheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
				initClickCheck(ischeck, 0);
			}
		});
		
		CheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
				initClickCheck(ischeck, 1);
			}
		});
		
		CheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
				initClickCheck(ischeck, 2);
			}
		});
		
		CheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
				initClickCheck(ischeck, 3);
			}
		});
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				mAdapter.setCheck(pos);
				YearVo vo = mAdapter.getItem(pos);
				year = vo.getYear();
				condition1_tv.setText(year);
				pop.dismiss();
				eduRequest();
			}
		});
	}
	
	/**
	 * Ignores a box whose position has no group, e.g. a fourth box when the response had three
	 * groups. Otherwise it recomputes pieDatas and totalNum from scratch: with counts 10, 20, 30,
	 * 40 and boxes 1, 2 and 4 ticked, totalNum is 10 + 20 + 40 = 70.
	 */
	private void initClickCheck(boolean ischeck, int pos){
		if(pos >= copyData.size()){
			return;
		}
		pieDatas.clear();
		if(ischeck){
			copyData.get(pos).setCheck(1);		
		}else {
			copyData.get(pos).setCheck(0);
		}
		totalNum = 0;
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String num = vo.getNum();
			// Integer.parseInt throws NumberFormatException if a group's num is not a whole
			// number.
			int curNum = Integer.parseInt(num);
			
			if(vo.getCheck() == 1){
				pieDatas.add(vo);
				totalNum += curNum;
			}
		}
		// No animation when redrawing after a tick, unlike the redraw after a new response.
		initShow(false);
	}
	
	@Override
	public void initData() {
		custom_title.setText(getString(R.string.educationStructure));
		Globe.isAll = true;
		initParm();
	}
	
	public void eduRequest(){
		// One Request is made lazily and reused for later requests.
		if(request == null){
			request = new Request(this, this);
		}
		request.eduStructureRequest("getJyjg.do", year, companyParm);
	}
	
	@Override
	public void handleActionSuccess(String action, Object value) {
		if("getJyjg.do".equals(action)){
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse voResponse = gson.fromJson(value.toString(), ChartResponse.class);
			// A code of 1 means success; any other code shows the server's error text and keeps
			// the chart as it was.
			if (voResponse.getCode() == 1) {
				List<ChartVo> list = voResponse.getData();
				copyData.clear();
				pieDatas.clear();
				totalNum = 0;
				// Only the first four entries reach a box; entries after the fourth fall through
				// the switch and are left out of copyData and the chart.
				for (int i = 0; i < list.size(); i++) {
					ChartVo vo = list.get(i);
					switch (i) {
					case 0:
						initCheck(CheckBox1, vo, i);
						break;
					case 1:
						initCheck(CheckBox2, vo, i);
						break;
					case 2:
						initCheck(CheckBox3, vo, i);
						break;
					case 3:
						initCheck(CheckBox4, vo, i);
						break;
					}
				}
				initShow(true);
			}else {
				showShortToast(voResponse.getError_text());
			}
		}
		super.handleActionSuccess(action, value);
		// The company tree asked for in initParm has come: select every company and ask again.
		if (Globe.GET_GROUP_TREE.equals(action) && tree == null && UserInfo.getInstance().getCompanyTree() != null) {
			initParm();
		}
	}
	
	private void initCheck(CheckBox mCheck, ChartVo vo, int i){
		// A box keeps its state across requests, so a group unticked for one year stays unticked
		// after changing the year or company.
		// Every group gets its colour here, so a box ticked later matches its slice.
		vo.setColor(copyColor.get(i));
		if(mCheck.isChecked()){
			vo.setCheck(1);
			pieDatas.add(vo);
			totalNum+= Integer.parseInt(vo.getNum());
		}else {
			vo.setCheck(0);
		}
		copyData.add(vo);
	}
	
	/**
	 * animage is passed to showChart and is true only when new data has arrived.
	 */
	private void initShow(boolean animage){
		chartUtil.showChart(mChart, totalNum, pieDatas, 0, animage);
		setBoxTv();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rz_condition:
			// The current tree goes to the picker, which returns the new selection through
			// onActivityResult.
			bundle.putSerializable("treeList", (Serializable)tree);
			startActivityForResult(CompanyConditionScreen.class,
					bundle, Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
	
	/**
	 * Labels each group's box from copyData; the share text comes from BaseUtils.accuracy with the
	 * group's count and totalNum, so a group of 20 is measured against a totalNum of 70 when the
	 * ticked counts add up to 70.
	 */
	private void setBoxTv(){
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String range = vo.getRange();
			int num = Integer.parseInt(vo.getNum());
			String numScale = BaseUtils.accuracy(num, totalNum, 0);
			
			switch (i) {
			case 0:
				setBoxTv(box1_tv, vo, range, numScale, num);
				break;
			case 1:
				setBoxTv(box2_tv, vo, range, numScale, num);
				break;
			case 2:
				setBoxTv(box3_tv, vo, range, numScale, num);
				break;
			case 3:
				setBoxTv(box4_tv, vo, range, numScale, num);
				break;
			}
		}
	}
	
	private void setBoxTv(TextView mtv, ChartVo vo, String range, String numscale, int num){
		// An unticked group shows just its range; a ticked one adds its share and its head count.
		if(vo.getCheck() == 0){
			mtv.setText(range);
		}else {
			mtv.setText(range+" "+numscale+"("+num+"人)");
		}
	}
	
	/**
	 * If no company tree is in memory, it is read from the cache file (only when the flag is set
	 * and the file is non-empty) or requested. When it is still null after that, the method stops;
	 * handleActionSuccess calls it again once the tree arrives.
	 */
	public void initParm() {
		try {
			boolean hasCache = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String json = FileUtil.ReadFile(Globe.CachePath + "company.json");
			UserInfo user = UserInfo.getInstance();
			tree = user.getCompanyTree();
			if (tree == null) {
				if (hasCache && !TextUtils.isEmpty(json)) {
					initComData(json, 1);
				} else
					initComRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tree = UserInfo.getInstance().getCompanyTree();
		if (tree == null) {
			return;
		}
		// Selects every company: one with no children adds its own id, otherwise each child's id
		// is added. For A with no children and B with children b1 and b2, the ids are [A, b1, b2].
		companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> list = vo.getChildren();
			if (list.size() <= 0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < list.size(); j++) {
				list.get(j).setSelect(1);
				companyParm.put(list.get(j).getId());
			}
		}
		eduRequest();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}
	
	private void showPopupWindow(){
		// Toggles the year list, dropped down below the company condition view.
		if(pop.isShowing()){
			pop.dismiss();
		}else {
			pop.showAsDropDown(condition, 0,0);
		}
	}
}
