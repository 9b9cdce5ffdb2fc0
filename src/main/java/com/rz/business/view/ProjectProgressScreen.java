/*
 * Shows a project progress line chart and lets the user pick companies to filter it. init() builds
 * the views, wires clicks and fills the chart from fixed planned and actual date arrays. Tapping
 * the condition bar opens CompanyConditionScreen with the current company tree, and the result
 * sets tree and companyParm before turnOverRequest() runs. The activity is itself the Request
 * callback, so responses come back through handleActionSuccess. initParm() can also fill
 * companyParm by selecting every leaf of the cached company tree.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.ChartResponse;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.widget.chart.LineChart02;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProjectProgressScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;
	
	private TextView condition_tv;
	private View condition;
	private View condition1;
	/**
	 * Company ids used as the filter, either parsed from the picker's "parmid" result or built by
	 * initParm().
	 */
	private JSONArray companyParm;
	/**
	 * Company tree with selection flags, sent to the picker and replaced by the tree it returns.
	 */
	private List<CompanyChildVo> tree;
	
	private LineChart02 mChart;
	private FrameLayout rootView;
	
	/**
	 * Order matters: the views must exist before setListener() and initData() touch them.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.rz_turnover_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null result is handled; requestCode and resultCode are not checked, so any
		// result that carries data replaces the filter.
		if(null != data){
			String extra = data.getStringExtra("parmid");  
			tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
			try {
				// If the extra is not a valid JSON array, the exception is printed and companyParm
				// keeps its previous value.
				companyParm = new JSONArray(extra);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			turnOverRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
			

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		
		// The chart is built in code and added to the FrameLayout, with a message string set on it
		// before it is attached.
		rootView = (FrameLayout) findViewById(R.id.mLineChart);
        mChart = new LineChart02(this);
        mChart.setDecText("您所查询的数据不存在");
        rootView.addView(mChart);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
	}

	@Override
	public void initData() {
		condition_tv.setText("项目");
		custom_title.setText(getString(R.string.project_progress));
		// Sets a static flag shared through Globe before the chart is filled.
		Globe.isAll = true;
		initChartData();
	}
	
	/**
	 * Lazily creates the shared Request with this activity as both context and callback, so later
	 * calls reuse the same instance.
	 */
	public void turnOverRequest(){
		if(request == null){
			request = new Request(this, this);
		}
	}
	
	@Override
 	public void handleActionSuccess(String actionName, Object object) {
 		// Only "getRyld.do" responses are parsed, and their Y-axis maximum is passed to
 		// Utils.getAxisMaxValue; every action still reaches the base handler.
 		if("getRyld.do".equals(actionName)){
 			Gson gson = new RzGsonBuilder().createGson();
 			ChartResponse data = gson.fromJson(object.toString(), ChartResponse.class);
 			Utils.getAxisMaxValue(data.getYAxisMax());
 		}
 		super.handleActionSuccess(actionName, object);
 	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			// The list is put into the Bundle as a Serializable, and the picker returns it under
			// the same "treeList" key.
			b.putSerializable("treeList", (Serializable)tree);
			startActivityForResult(CompanyConditionScreen.class, b,Globe.DONE_COMPANY);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 企业检索条件
	 */
	public void initParm(){
		// Loads the tree from UserInfo. If it is missing, it is built from the cached company.json
		// when the company flag is set and the file is not empty, and is otherwise requested.
		UserInfo info = UserInfo.getInstance();
		try {
			final boolean comlogin = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String comJson = FileUtil.ReadFile(Globe.CachePath + "company.json");
			tree = info.getCompanyTree();
			if(null == tree){
				if(comlogin && !TextUtils.isEmpty(comJson)){
					initComData(comJson, 1);
				}else{
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tree is read again here because the branch above may have just filled it.
		tree = info.getCompanyTree();
		companyParm = new JSONArray();
		// A node with no children is selected itself; otherwise each of its children is selected.
		// For a tree A (no children) and B (b1, b2), companyParm becomes [A, b1, b2] and B is not
		// selected.
		for(int i=0;i<tree.size();i++){
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			if(children.size()<=0){
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for(int j=0;j<children.size();j++){
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
		turnOverRequest();
	}
	
	/**
	 * Parallel arrays: index i of planArray and index i of realArray are the planned and actual
	 * dates of the same point.
	 */
	private String[] planArray = new String[4];
	private String[] realArray =  new String[4];
    /**
     * The x-axis bounds are set before setData so the points are placed inside a fixed range.
     */
    private void initChartData() {
    	planArray[0] ="2015-01-15";
    	planArray[1] ="2016-10-01";
    	planArray[2] ="2018-10-01";
    	planArray[3] ="2019-10-20";
    	realArray[0] ="2015-03-01";
    	realArray[1] ="2016-01-01";
    	realArray[2] ="2018-01-01";
    	realArray[3] ="2019-08-03";
    	mChart.setxAxisMinValue("2015-01-01");
    	mChart.setxAxisMaxValue("2019-12-31");
    	mChart.setData(planArray, realArray);
	}
    
}
