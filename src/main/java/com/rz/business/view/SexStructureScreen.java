/*
 * Draws a pie chart of headcount by sex for one year and a set of selected companies, and shows
 * the share and count of each in two labels. The year comes from a popup list whose first entry is
 * the default. The company selection starts as every company in the tree and can be changed on
 * CompanyConditionScreen, which sends back its choice through onActivityResult. initParm gets the
 * company tree from UserInfo, from cache or from the server. It then builds companyParm and sends
 * getXbjg.do. handleActionSuccess sums the counts in totalNum and draws the chart and labels.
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

public class SexStructureScreen extends RzBaseActivity implements
		View.OnClickListener, OnChartValueSelectedListener {
	private ImageView custom_back;
	private TextView custom_title;

	private View condition;
	private View condition1;
	private TextView condition_tv;
	private TextView condition1_tv;
	private PieChart mChart;

	private FrameLayout rootView;

	private TextView man_tv;
	private TextView women_tv;

	private PieChartUtils chartUtil;
	private View popView;
	private PopupWindow pop;
	private ListView mListview;
	private YearAdapter mAdapter;
	/**
	 * The company tree with its select flags. It is passed to the condition screen and replaced by
	 * the tree that screen returns.
	 */
	private List<CompanyChildVo> tree;

	/**
	 * Stays empty when getYears gives no years, and requests are then sent with an empty year.
	 */
	private String year = "";
	/**
	 * Sum of all counts in the last chart reply. It is the denominator for the percentage labels.
	 */
	private int totalNum = 0;
	/**
	 * JSON array of the selected company ids, sent with every chart request.
	 */
	private JSONArray companyParm;

	@Override
	protected void init() {
		setContentView(R.layout.rz_sexstructure_layout);
		initResourse();
		setListener();
		initData();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing happens when no data comes back. If parmid does not parse, companyParm keeps its
		// previous ids and the request is still sent with them.
		if (data != null) {
			String parms = data.getStringExtra("parmid");
			tree = (ArrayList<CompanyChildVo>) data.getExtras()
					.getSerializable("treeList");
			try {
				companyParm = new JSONArray(parms);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sexRequest();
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
		man_tv = (TextView) findViewById(R.id.sex_man_tv);
		women_tv = (TextView) findViewById(R.id.sex_women_tv);
		rootView = (FrameLayout) findViewById(R.id.mPieChart);
		chartUtil = new PieChartUtils(this);
		// The chart view is built by PieChartUtils and placed into the frame from the layout.
		mChart = chartUtil.getBartView();
		rootView.addView(mChart);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("公司");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		// The popup is focusable, with full width and height fitted to its list of years.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> list = getYears();
		if (list != null && list.size() > 0) {
			// The first year in the list is the default, so the first request already carries a
			// year.
			year = list.get(0).getYear();
			condition1_tv.setText(year);
			mAdapter.setData(list);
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
				// The row is marked as checked, the year label is updated, the popup is closed,
				// and the chart is requested again for the new year.
				mAdapter.setCheck(position);
				YearVo yearVo = mAdapter.getItem(position);
				year = yearVo.getYear();
				condition1_tv.setText(year);
				pop.dismiss();
				sexRequest();
			}
		});

	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.sexStructure));
		Globe.isAll = true;
		// On the first pass the tree may still be loading. In that case initParm returns early and
		// is called again from handleActionSuccess.
		initParm();
	}

	/**
	 * 性别结构
	 * 
	 */
	public void sexRequest() {
		// The Request is created once and reused for every later request.
		if (request == null) {
			request = new Request(this, this);
		}
		request.sexStructureRequest("getXbjg.do", year, companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getXbjg.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse charttResponse = gson.fromJson(object.toString(),
					ChartResponse.class);
			if (charttResponse.getCode() == 1) {
				List<ChartVo> list = charttResponse.getData();
				// totalNum is reset before summing, so the previous reply is not counted twice.
				// For example, counts "30" and "70" give 100. Integer.parseInt throws on a count
				// that is not an integer.
				totalNum = 0;
				for (int i = 0; i < list.size(); i++) {
					ChartVo chartVo = list.get(i);
					totalNum += Integer.parseInt(chartVo.getNum());
				}
				chartUtil.showChart(mChart, totalNum, list, 3, true);
				setTvText(list);
			} else {
				showShortToast(charttResponse.getError_text());
			}
		}
		// The base handler runs for every action, including getXbjg.do after it has been handled
		// above.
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
			// The current tree with its select flags is passed on, so the condition screen opens
			// with the present choice. Its answer returns through onActivityResult.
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
		default:
			break;
		}
	}

	public void initParm() {
		UserInfo info = UserInfo.getInstance();
		try {
			// False unless stored, so company.json is only used after the flag was set.
			boolean flag = PreferenceHelper.getBoolean(
					Globe.COMPANY, false);
			String responseTxt = FileUtil
					.ReadFile(Globe.CachePath
							+ "company.json");
			tree = info.getCompanyTree();
			// The cache is used only when the flag is true and the file is non-empty. Otherwise
			// the tree is requested from the server.
			if (tree == null) {
				if (flag && !TextUtils.isEmpty(responseTxt)) {
					initComData(responseTxt, 1);
				} else {
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tree is read again because loading from the cache may have just filled it. If it is
		// still null, the server reply will call initParm again.
		tree = info.getCompanyTree();
		if (tree == null) {
			return;
		}
		// A new array is built each time, so any earlier company choice is replaced by all
		// companies.
		companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo companyVo = tree.get(i);
			List<ComVo> comList = companyVo.getChildren();
			// A group with no children is selected itself. Otherwise each child is selected
			// instead of the group. For example, group A with a1 and a2 and group B with no
			// children give [a1, a2, B].
			if (comList.size() <= 0) {
				companyVo.setSelect(1);
				companyParm.put(companyVo.getId());
			}
			for (int j = 0; j < comList.size(); j++) {
				comList.get(j).setSelect(1);
				companyParm.put(comList.get(j).getId());
			}
		}
		sexRequest();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	private void setTvText(List<ChartVo> list) {
		// The two labels are filled by position: the first reply entry goes to women_tv and the
		// second to man_tv. Each shows the sex text, a percentage of totalNum from
		// BaseUtils.accuracy and the raw count in brackets.
		ChartVo chartVo = list.get(0);
		ChartVo chartVo1 = list.get(1);
		women_tv.setText(chartVo.getSex()
				+ " "
				+ BaseUtils.accuracy(Integer.parseInt(chartVo.getNum()),
						totalNum, 0) + "(" + chartVo.getNum() + ")");
		man_tv.setText(chartVo1.getSex()
				+ " "
				+ BaseUtils.accuracy(Integer.parseInt(chartVo1.getNum()),
						totalNum, 1) + "(" + chartVo1.getNum() + ")");
	}

	private void showPopupWindow() {
		// Each tap toggles the popup, which opens below the company condition view.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition, 0, 0);
		}
	}

}
