/*
 * Draws a line chart of one financial ratio over time for a company and an indicator, each chosen
 * on its own picker screen. initData only loads the company tree from the cached company.json, so
 * no request goes out until onActivityResult holds both a non-empty quota_id and at least one
 * company id. handleActionSuccess parses the reply, and initCostData turns it into chart points
 * plus y-axis bounds for LineChart04. Touches on the chart pass through the GestureDetector;
 * onSingleTapUp hit-tests the chart's point positions and marks the tapped point.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.TimeUtil;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.CompanyResponse;
import com.rz.business.vo.CompanyVo;
import com.rz.business.vo.FinancialRatiosResponse;
import com.rz.business.vo.FinancialRatiosResponse.RatiosChildren;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.chart.LineChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FinancialRatiosScreen extends RzBaseActivity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	private ImageView custom_back;
	private TextView custom_title;
	private View condition, condition1;
	private FrameLayout rootView;
	private TextView condition_tv, condition1_tv, companys;
	/**
	 * Indicator tree sent to and returned from IndicatorConditionScreen so the indicator picker
	 * keeps its state; quota_id is the chosen indicator.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	private String quota_id = "";
	/**
	 * Starts empty, so the length check in onActivityResult blocks requests until a company has
	 * been picked.
	 */
	private JSONArray companyParm = new JSONArray();
	private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();
	private LineChart04 mChart;
	private LineData lineData;
	private GestureDetector mGestureDetector;

	@Override
	protected void init() {
		setContentView(R.layout.rz_financial_rations_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<String> comList;
		String comNames;
		if (data != null) {
			if (requestCode == Globe.DONE_COMPANY) {
				String parm = data.getStringExtra("parmid");
				// The tree is replaced before the id string is parsed, so a parse failure keeps
				// the old ids but shows the new tree next time.
				tree = (ArrayList<CompanyChildVo>) data.getExtras()
						.getSerializable("treeList");
				try {
					companyParm = new JSONArray(parm);
					comList = data.getStringArrayListExtra("companys");
					comNames = "";
					for (int i = 0; i < comList.size(); i++) {
						if (i == 0) {
							comNames = comList.get(i);
						} else {
							// Names are prepended, so ["A","B"] is shown as "B、A".
							comNames = comList.get(i) + "、" + comNames;
						}
					}
					companys.setText(comNames);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (requestCode == Globe.DONE_INDICTOR) {
				nodes = (ArrayList<Node>) data.getExtras().getSerializable(
						"nodes");
				quota_id = data.getStringExtra("quota_id");
			}

			// Both selections are required. Picking a company while quota_id is still "" stores
			// the choice but sends nothing; the request goes out after the indicator is also
			// picked.
			if (!TextUtils.isEmpty(quota_id) && companyParm.length() > 0)
				sendRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		// The activity itself is the gesture listener that receives the callbacks below.
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);

		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);

		companys = (TextView) findViewById(R.id.companys);

		rootView = (FrameLayout) findViewById(R.id.mLineChart);
		mChart = new LineChart04(this);
		rootView.addView(mChart);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);

		mChart.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.cwbl));
		condition_tv.setText("公司");
		condition1_tv.setText("指标");
		initParm();
	}

	@Override
	public void sendRequest() {
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		try {
			// Logs the indicator and the first company id. When sendRequest is reached from
			// onActivityResult, the length check there guarantees index 0 exists.
			Log.i("OFF", quota_id+"----"+companyParm.getString(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.financeRateRequest("getRateline.do", quota_id, companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		FinancialRatiosResponse data;
		if ("getRateline.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			data = gson.fromJson(object.toString(),
					FinancialRatiosResponse.class);
			// Only code 1 redraws the chart; any other code leaves it unchanged and shows the
			// server's error text.
			if (data.getCode() == 1) {
				initCostData(mChart, data);
			} else {
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	private void initCostData(LineChart04 chart, FinancialRatiosResponse data) {
		LineDataSet dataSet;
		List<String> xValues = new ArrayList<String>();
		List<LineEntry> yValues = new ArrayList<LineEntry>();
		List<RatiosChildren> dataList = data.getJsonList();
		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		DecimalFormat df = new DecimalFormat("#0.00");

		try {
			// Each point's x label is the formatted time, and its entry index is its list position
			// i. A y string that cannot be parsed as a float throws into the catch below, so
			// setData is skipped and the chart keeps its old data.
			for (int i = 0; i < dataList.size(); i++) {

				RatiosChildren proVo = dataList.get(i);
				xValues.add(TimeUtil.getFormatTime(proVo.getX()));
				float yValue = Float.parseFloat(proVo.getY());
				LineEntry entry = new LineEntry(yValue, i);
				entry.setNull(false);
				yValues.add(entry);
			}
			dataSet = new LineDataSet(yValues, "财务比率情况");
			dataSet.setColor(rs.getColor(R.color.orange));
			dataSets.add(dataSet);

			lineData = new LineData(xValues, dataSets);
			lineData.setLineWidth(2);
			// The axis bounds come as strings from the server. A bad value aborts the redraw the
			// same way as a bad point.
			float min=Float.parseFloat(data.getYAxisMin());
			float max=Float.parseFloat(data.getYAxisMax());
			chart.setTitle("财务比率情况");
			chart.setUnitText("");
			chart.setAxisMaxValue(max);
			chart.setAxisMinValue(min);
			chart.setDecText("您所查询的数据不存在");
			// The title is hidden whenever the axis minimum is below zero, for example min = -1.5.
			if (min<0) {
				chart.setDrawTitle(false);
			} else {
				chart.setDrawTitle(true);
			}
			chart.setData(lineData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.rz_condition:
			b = new Bundle();
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(SingleCompanyConditionScreen.class, b,
					Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putString("quota_id", quota_id);
			startActivityForResult(IndicatorConditionScreen.class, b,
					Globe.DONE_INDICTOR);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every chart touch is routed to the detector, and its return value tells the chart
		// whether the event was consumed.
		return mGestureDetector.onTouchEvent(event);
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
		// Treats a tap as hitting a point when it falls strictly inside a circle of the chart's
		// radius around that point. With r = 10, point (100,50) and tap (106,58): 36 + 64 = 100,
		// which is not < 100, so it misses. The first match is marked and the search stops.
		float r = mChart.getRadius();
		List<RectFVo> rectList = mChart.getRectList();
		for (int i = 0; i < rectList.size(); i++) {
			RectFVo rc = rectList.get(i);
			float x0 = rc.getX();
			float y0 = rc.getY();
			float x = e.getX();
			float y = e.getY();
			boolean b;
			if ((x - x0) * (x - x0) + (y - y0) * (y - y0) < r * r) {
				b = true;
			} else {
				b = false;
			}
			if (b) {
				mChart.setXY(rc, i);
				break;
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

	/**
	 * Loads the company tree from the cached company.json, requesting companies when the cache is
	 * empty and then reading the file again. On code 1 with a non-empty list, the tree becomes the
	 * first root's children. An empty read parses to no response, and the caught exception leaves
	 * the tree as the initial empty list.
	 */
	public void initParm() {
		try {
			String json_company = FileUtil
					.ReadFile(Globe.CachePath + "company.json");
			if (TextUtils.isEmpty(json_company)) {
				initComRequest();
				json_company = FileUtil
						.ReadFile(Globe.CachePath + "company.json");
			}
			Gson gson = new RzGsonBuilder().createGson();
			CompanyResponse data = gson.fromJson(json_company,
					CompanyResponse.class);
			if (data.getCode() == 1) {
				List<CompanyVo> tree_list = data.getCorp_tree_list();
				if (tree_list != null && tree_list.size() > 0)
					tree = tree_list.get(0).getChildren();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
