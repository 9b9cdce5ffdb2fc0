/*
 * Shows a bar chart from the "getGljg.do" request, filtered by a year and a JSON array of company
 * ids. initResourse builds the chart and the year popup, and its first year becomes the default.
 * initData then fills companyParm from the cached or freshly fetched company tree and sends the
 * first request. Picking a year in the popup, or returning from CompanyConditionScreen with new
 * ids, replaces the shared year or companyParm and sends the request again.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.chart.BarChartUtils;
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

public class ManagerStructureScreen extends RzBaseActivity implements
		View.OnClickListener, OnChartValueSelectedListener {
	private ImageView custom_back;
	private TextView custom_title;
	private View condition;
	private View condition1;
	private View popView;
	private ListView mListview;
	private YearAdapter mAdapter;
	private PopupWindow pop;
	private BarChartUtils chartUtil;
	private BarChart mChart;
	private TextView condition_tv;
	private TextView condition1_tv;
	/**
	 * JSON array of company ids sent with each chart request; it stays null until initParm or
	 * onActivityResult fills it.
	 */
	private JSONArray companyParm;
	private List<CompanyChildVo> tree;
	private FrameLayout rootView;
	/**
	 * Stays empty until getYears supplies at least one entry, whose first item becomes the
	 * default.
	 */
	private String year = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned id list and tree replace the current selection, then the chart is requested
		// again.
		if (data != null) {
			String extra = data.getStringExtra("parmid");
			tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable(
					"treeList");
			try {
				companyParm = new JSONArray(extra);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			managerRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void init() {
		setContentView(R.layout.rz_managerstructure_layout);
		initResourse();
		setListener();
		initData();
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
		rootView = (FrameLayout) findViewById(R.id.mBarChart);
		chartUtil = new BarChartUtils(ManagerStructureScreen.this);
		// The chart view comes from BarChartUtils and is added to the FrameLayout in code, so the
		// layout only supplies its container.
		mChart = chartUtil.getBartView();
		rootView.addView(mChart);
		initPop();
	}

	// 初始化popwindow
	private void initPop() {
		condition_tv.setText("公司");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// PopupWindow relies on a background drawable for outside taps and the back key to dismiss
		// it; an empty BitmapDrawable supplies one.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = getYears();
		// With no years, the label and list stay empty and year stays "", which is then sent as
		// is.
		if (null != data && data.size() > 0) {
			year = data.get(0).getYear();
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
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				// The chosen year replaces the shared field before managerRequest reads it.
				year = vo.getYear();
				condition1_tv.setText(year);
				pop.dismiss();
				managerRequest();
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.managerialStructure));
		Globe.isAll = true;
		initParm();

	}

	/**
	 * 组织机构统计
	 */
	public void managerRequest() {
		if (request == null) {
			request = new Request(this, this);
		}
		request.managerRequest("getGljg.do", year, companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getGljg.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse data = gson.fromJson(object.toString(),
					ChartResponse.class);
			// The reply's YAxisMax goes through BaseUtils.getYMax and is handed with the data list
			// to showChart.
			int YAxisMax = BaseUtils.getYMax(data.getYAxisMax());
			if (data.getCode() == 1) {
				List<ChartVo> dataList = data.getData();
				chartUtil.showChart(mChart, YAxisMax, dataList, 1);
			} else {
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
			// The current tree, which may still be null, is passed to the condition screen, whose
			// result returns to onActivityResult under Globe.DONE_COMPANY.
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, b,
					Globe.DONE_COMPANY);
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
	 * 初始化查询参数 公司
	 */
	public void initParm() {
		UserInfo instance = UserInfo.getInstance();
		try {
			// The cached company.json is used only when the Globe.COMPANY flag is set and the file
			// has text; otherwise the tree is requested. If it is still null below, this pass
			// returns and handleActionSuccess calls initParm again once GET_GROUP_TREE succeeds.
			boolean b = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String json = FileUtil.ReadFile(Globe.CachePath + "company.json");
			tree = instance.getCompanyTree();
			if (tree == null) {
				if (b && !TextUtils.isEmpty(json)) {
					initComData(json, 1);
				} else {
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tree is read again because initComData may have just filled it.
		tree = instance.getCompanyTree();
		if (tree == null) {
			return;
		}
		companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			// A company without children is selected itself; otherwise only its children are
			// selected and sent. Example: A with children A1 and A2, plus a childless B, gives
			// [A1, A2, B].
			if (children.size() <= 0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
		// The chart is requested only once a non-null tree has produced the id list.
		managerRequest();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	/**
	 * 显示指定范围查询popwindow
	 */
	private void showPopupWindow() {
		// The condition view toggles the popup, so a second tap closes it.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition, 0, 0);
		}
	}

}
