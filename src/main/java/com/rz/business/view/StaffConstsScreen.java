/*
 * Draws a staff bar chart that compares planned headcount with contract staff, filtered by company
 * and year. `initParm` first selects every company in the shared company tree, using the cached
 * file or requesting the tree when it is absent, and then sends "getRybz.do". The company
 * condition opens `CompanyConditionScreen` with the current tree, and its result replaces the tree
 * and the id array before reloading. The year condition opens a popup list, and picking an entry
 * reloads the chart. `year`, `companyParm` and `tree` are shared state that every request reads.
 * The Gson-parsed response is drawn as two bar sets.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.ChartResponse;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart02;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 人力资源-人员投入情况
 * 
 */
public class StaffConstsScreen extends RzBaseActivity implements View.OnClickListener{
	private ImageView custom_back;
	private TextView custom_title,condition_tv,condition1_tv;
	private View condition,condition1, popView;
	private BarChart02 mChart;
	private FrameLayout rootView;
	private ListView mListview; 
	private PopupWindow pop;  
	private YearAdapter mAdapter;
	/**
	 * Starts empty and takes the first year from `getYears()` in `initPop`; `staffRequest` sends
	 * whatever value it holds at that moment.
	 */
	private String year = "";
	private List<CompanyChildVo> tree;
	/**
	 * JSON array of company ids sent with each request; it stays null until `initParm` or a
	 * company result sets it.
	 */
	private JSONArray companyParm;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_staffcosts_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent, whatever its request and result codes, replaces `tree` and the id
		// array and reloads the chart.
		if(data != null){
			String extra = data.getStringExtra("parmid");
			tree = (ArrayList<CompanyChildVo>)data.getExtras().getSerializable("treeList");
			try {
				// If "parmid" does not parse, the exception is logged, `companyParm` keeps its
				// previous value, and the request is still sent.
				companyParm = new JSONArray(extra);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			staffRequest();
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
		
		rootView = (FrameLayout)findViewById(R.id.mBarChart);
		mChart = new BarChart02(this);
		rootView.addView(mChart);
		
		// Must run before `setListener`, which attaches a listener to `mListview`, and that list
		// is created here.
		initPop();
	}
	private void initPop() {
		condition_tv.setText("公司");    //需要公司
		condition1_tv.setText("时间");   //需要具体年份
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		 
		mListview = (ListView)popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = getYears();  //得到年份的集合
		if(data != null && data.size()>0){
			// The first entry becomes the default year, but no adapter row is marked as checked
			// here.
			year = data.get(0).getYear();
			mAdapter.setData(data);
		}
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the row, closes the popup and reloads with the new year and the same
				// companies.
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				year = vo.getYear();
				pop.dismiss();
				staffRequest();
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.staffCosts));
		Globe.isAll = true;
		initParm();
	}
	
	public void staffRequest(){
		if(request == null){
			request = new Request(this, this);
		}
		request.staffCostsRequest("getRybz.do", year , companyParm); 
	}
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getRybz.do".equals(actionName)) {	
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse data = gson.fromJson(object.toString(), ChartResponse.class);
			// The axis maximum is computed before the code check, so it is derived even for error
			// responses.
			float YAxisMax = Utils.getAxisMaxValue(data.getYAxisMax());
			if (data.getCode() == 1) {
				List<ChartVo> dataList = data.getData();
				initStaffConsts(mChart, dataList ,YAxisMax);
			}else{
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
		// The company tree asked for in initParm has come: select every company and ask again.
		if (Globe.GET_GROUP_TREE.equals(actionName) && tree == null && UserInfo.getInstance().getCompanyTree() != null) {
			initParm();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, b, Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		} 
	}
	public void initParm(){
		UserInfo instance = UserInfo.getInstance();
		try{
			// The cached file is used only when the preference flag is set and the file is not
			// empty; otherwise the tree is requested. A request's answer reaches
			// `handleActionSuccess`, which calls this method again.
			boolean b = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String json = FileUtil.ReadFile(Globe.CachePath + "company.json");
			tree = instance.getCompanyTree();
	    	if(tree == null){
	    		if(b && !TextUtils.isEmpty(json)){
	    			initComData(json, 1);
	    		}else{
	    			initComRequest();
	    		}
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
    	// The tree is read again after the loading attempt. If it is still null, nothing is sent,
    	// and the screen waits for the tree response.
    	tree = instance.getCompanyTree();
		if (tree == null) {
			return;
		}
    	companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			// A company without children is selected itself; otherwise each child is selected and
			// its id is sent. For example, group A with no children and group B with children 5
			// and 6 give [A, 5, 6].
			if (children.size() <= 0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
		staffRequest();
	}
	private void showPopupWindow() {
		if (pop.isShowing()) { 
			pop.dismiss();
		} else {
			// The popup is anchored below the company condition view, even though it lists years.
			pop.showAsDropDown(condition, 0, 0);
		}
	}
	private void initStaffConsts(BarChart02 chart, List<ChartVo> dataList,
			float YAxisMax) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yValues2 = new ArrayList<BarEntry>();
		int count = dataList.size();
		for (int i = 0; i < count; i++) {
			ChartVo vo = dataList.get(i);
			xValues.add(i, vo.getName());
			// `BarEntry` takes the value and then the x index `i`, which matches the label
			// position in `xValues`. "jh_num" and "sj_num" must be integer strings, or `parseInt`
			// throws.
			yValues1.add(new BarEntry( Integer.parseInt(vo.getJh_num()),i));
			yValues2.add(new BarEntry( Integer.parseInt(vo.getSj_num()),i));
		}

		BarDataSet barDataSet1 = new BarDataSet(yValues1, "计划总编制");
		barDataSet1.setColor(rs.getColor(R.color.light_blue));
		BarDataSet barDataSet2 = new BarDataSet(yValues2, "合同制员工");
		barDataSet2.setColor(rs.getColor(R.color.orange));
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		barDataSets.add(barDataSet2);

		BarData data = new BarData(xValues, barDataSets);
		// The axis maximum, unit label and no-data text are set before `setData`.
		chart.setAxisMaxValue(YAxisMax);
		chart.setUnitText("(人)");
		chart.setDecText("您所查询的数据不存在");
		chart.setData(data);
	}
}
