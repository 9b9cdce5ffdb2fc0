/*
 * Draws a two-line chart of yearly hires and departures from getRyld.do for a set of companies
 * over the last three or five years. initData sets Globe.isAll and calls initParm, which takes the
 * company tree from UserInfo, from the cached company.json or by requesting it, then selects every
 * leaf company into companyParm and sends the first request. When the tree has to be requested,
 * that first send waits until handleActionSuccess sees Globe.GET_GROUP_TREE and runs initParm
 * again. Later requests reuse companyParm and year: the year popup changes year, and
 * CompanyConditionScreen returns new ids and the edited tree through onActivityResult.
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
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.chart.LineChart01;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 人员流动
 */

public class TurnOverScreen extends RzBaseActivity implements View.OnClickListener {
	private ImageView custom_back; // 返回导航键
	private TextView custom_title; // 标题

	// 筛选条件
	private View condition; // 公司条件菜单
	private TextView condition_tv; // 公司选择
	private View condition1; // 年份条件菜单
	private TextView condition1_tv; // 年份筛选
	// 弹出待筛选条件--年份
	private ListView mListview;
	private View popView;
	private PopupWindow pop;

	private LineChart01 mChart;
	private FrameLayout rootView;
	private YearAdapter mAdapter;

	/**
	 * Sent as it stands, "3" or "5"; initPop sets it to "3" before any request.
	 */
	private String year = "";
	/**
	 * Company ids for the request, built by initParm or parsed from the picker's "parmid" string.
	 */
	private JSONArray companyParm;

	/**
	 * Company tree; null until UserInfo holds one or the picker returns one, and handed to
	 * CompanyConditionScreen each time it opens.
	 */
	private List<CompanyChildVo> tree;

	@Override
	protected void init() {
		setContentView(R.layout.rz_turnover_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked. If parmid is not valid JSON, the stack trace
		// is printed, companyParm keeps its previous ids and the request still goes out.
		if (data != null) {
			String comparm = data.getStringExtra("parmid");
			tree = (List<CompanyChildVo>) data.getExtras()
					.getSerializable("treeList");
			try {
				companyParm = new JSONArray(comparm);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			turnOverRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化控件资源
	 */
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		condition = (View) findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = (View) findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);

		rootView = (FrameLayout) findViewById(R.id.mLineChart);
		mChart = new LineChart01(this);
		rootView.addView(mChart);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("公司");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(TurnOverScreen.this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = new ArrayList<YearVo>();
		// Row 0 is three years and starts checked with year "3", row 1 is five years; the list
		// click maps position 0 to "3" and any other position to "5".
		for (int i = 0; i < 2; i++) {
			YearVo yearVo = new YearVo();
			if (i == 0) {
				yearVo.setYear("近三年");
				year = "3";
				condition1_tv.setText("近三年");
				yearVo.setChecked(true);
			} else {
				yearVo.setYear("近五年");
				yearVo.setChecked(false);
			}
			data.add(yearVo);
		}
		mAdapter.setData(data);
	}

	/**
	 * 设置监听器
	 */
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
				mAdapter.setCheck(position);
				YearVo yearVo = mAdapter.getItem(position);
				if (position == 0) {
					year = "3";
				} else {
					year = "5";
				}
				condition1_tv.setText(yearVo.getYear());
				pop.dismiss();
				turnOverRequest();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		custom_title.setText(getString(R.string.turnOver));
		// Globe.isAll is static shared state, set to true before the tree is read.
		Globe.isAll = true;
		initParm();
	}

	/**
	 * 发送请求
	 */
	public void turnOverRequest() {
		// The Request object is built on the first call and reused afterwards.
		if (request == null) {
			request = new Request(TurnOverScreen.this, this);
		}
		request.turnOverRequest("getRyld.do", year, companyParm);
	}

	/**
	 * 请求成功调用此方法
	 */
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getRyld.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse data = gson.fromJson(object.toString(),
					ChartResponse.class);

			// The axis maximum is read from the reply's YAxisMax before the code is checked.
			float YAxis = Utils.getAxisMaxValue(data.getYAxisMax());
			if (data.getCode() == 1) {
				List<ChartVo> chartVos = data.getData();
				initTurnOver(mChart, chartVos, YAxis);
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

	/**
	 * 重写onClick方法
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:// 公司筛选条件
			// 跳转到公司条件选择页面
			Bundle b = new Bundle();
			// The tree may still be null here if no company data has loaded yet.
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, b,
					Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:// 年份筛选条件
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * 从文件获取公司数据
	 * */
	public void initParm() {
		UserInfo userInfo = UserInfo.getInstance();
		try {
			boolean isInitCompanyData = PreferenceHelper.getBoolean(
					Globe.COMPANY, false);
			String jsonString = FileUtil.ReadFile(Globe.CachePath
					+ "company.json");
			tree = ((List<CompanyChildVo>) userInfo.getCompanyTree());
			if (tree == null) {
				// The cached file is used only when the Globe.COMPANY preference is true and the
				// file text is non-empty; otherwise initComRequest is called.
				if (isInitCompanyData && !TextUtils.isEmpty(jsonString)) {
					initComData(jsonString, 1);
				} else {
					initComRequest();
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed; the steps below still run.
			e.printStackTrace();
		}
		// Reads the tree again after the loading step. Without one nothing is sent; a requested
		// tree runs initParm again when it arrives.
		tree = ((List<CompanyChildVo>) userInfo.getCompanyTree());
		if (tree == null) {
			return;
		}
		companyParm = new JSONArray();
		for (int i = 0, size = tree.size(); i < size; i++) {
			CompanyChildVo companyChildVo = tree.get(i);
			List<ComVo> companyVoList = companyChildVo.getChildren();
			// A company without children is selected itself; one with children adds only its
			// children, e.g. A with none and B with b1, b2 give [A, b1, b2]. getChildren must not
			// return null here.
			if (companyVoList.size() <= 0) {
				companyChildVo.setSelect(1);
				companyParm.put(companyChildVo.getId());
			}

			for (int j = 0; j < companyVoList.size(); j++) {
				companyVoList.get(j).setSelect(1);
				companyParm.put(companyVoList.get(j).getId());
			}
		}

		turnOverRequest();
	}

	/**
	 * 显示条件选择列表
	 * */
	private void showPopupWindow() {
		if (pop.isShowing()) { // 隐藏pop
			pop.dismiss();
		} else {// 显示Pop
			// The popup drops down below the company menu view condition.
			pop.showAsDropDown(condition, 0, 0);
		}
	}

	// 初始化人员流动
	private void initTurnOver(LineChart01 chart, List<ChartVo> chartVos,
			float YAxis) {
		List<String> xValues = new ArrayList<String>();
		List<LineEntry> yValues1 = new ArrayList<LineEntry>();
		List<LineEntry> yValues2 = new ArrayList<LineEntry>();
		// Index i pairs the i-th year label with its hire count (rz_num, orange line) and
		// departure count (lz_num, light green line); both must be integer strings or parseInt
		// throws.
		for (int i = 0; i < chartVos.size(); i++) {
			ChartVo chartVo = chartVos.get(i);
			xValues.add(i, chartVo.getYear()); // x轴
			yValues1.add(new LineEntry(Integer.parseInt(chartVo.getRz_num()), i)); // 年度入职员工人数
			yValues2.add(new LineEntry(Integer.parseInt(chartVo.getLz_num()), i)); // 年度离职员工人数
		}
		LineDataSet dataSet1 = new LineDataSet(yValues1, "年度入职员工");
		dataSet1.setColor(rs.getColor(R.color.orange));
		LineDataSet dataSet2 = new LineDataSet(yValues2, "年度离职员工");
		dataSet2.setColor(rs.getColor(R.color.light_green));

		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(dataSet1);
		dataSets.add(dataSet2);

		LineData data = new LineData(xValues, dataSets);
		data.setLineWidth(2.0F);
		chart.setUnitText("(人)");
		chart.setDecText("您所查询的数据不存在");
		chart.setAxisMaxValue(YAxis);
		chart.setData(data);
	}
}
