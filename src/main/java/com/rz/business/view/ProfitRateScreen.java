/*
 * Shows a line chart with one line per company series, fetched from "getXclrzz.do" for the company
 * ids held in companyParm. At start, initParm takes the company tree from UserInfo, or from a
 * cached XNPlate.json file, or asks for it by request. It marks every company as selected and
 * collects their ids. Tapping the condition view opens SingleCompanyConditionScreen, and its
 * result replaces tree and companyParm and sends the request. initChartData turns the reply into
 * LineData for LineChart05 and the checkbox list, and initClick redraws a chosen subset from
 * cacheData.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter6;
import com.rz.business.http.Request;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.LineChart05;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitRateScreen extends RzBaseActivity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * One checkbox row per data set, refilled by initChartData with the same list the chart draws.
	 */
	private CheckBoxAdapter6 pAdapter;
	private LineData lData;
	/**
	 * Holds every data set of the last reply, so initClick can rebuild any subset by position;
	 * null until a reply has been parsed.
	 */
	private LineData cacheData;
	private LineChart05 mChart;
	private NoScrollListView pListView;
	private View condition;
	private View condition1;
	private TextView condition_tv;
	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;
	// 公司请求参数
	private JSONArray companyParm = new JSONArray();
	/**
	 * Company tree passed to and returned from the company picker; it can be null when UserInfo
	 * has none yet.
	 */
	private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();
	// 行业颜色值
	private List<Integer> colors = new ArrayList<Integer>();
	/**
	 * Series names, kept in the same order as colors.
	 */
	private List<String> lengs = new ArrayList<String>();
	// 手势
	private GestureDetector mGestureDetector;
	// 图标父窗口
	private FrameLayout rootView;

	@Override
	protected void init() {
		setContentView(R.layout.rz_profitrate_layout);
		// Views must be found before setListener and initData use them.
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no result Intent comes back, nothing runs, not even the superclass call.
		if (data != null) {
			if (requestCode == Globe.DONE_COMPANY) {
				String extra = data.getStringExtra("parmid");
				// The cast only holds if the picker put an ArrayList under "treeList".
				tree = (ArrayList<CompanyChildVo>) data.getExtras()
						.getSerializable("treeList");
				try {
					// If "parmid" is not a valid JSON array, the previous companyParm is kept.
					companyParm = new JSONArray(extra);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This check runs for any request code that returns data, so the chart is reloaded
			// whenever some ids are held.
			if (companyParm != null && companyParm.length() > 0) {
				sendRequest();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		// The activity is its own gesture listener; onTouch feeds it the chart's touches.
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		pListView = (NoScrollListView) findViewById(R.id.sub_listview);
		rootView = (FrameLayout) findViewById(R.id.mLineChart);
		// The chart is built in code and placed in the FrameLayout from the layout.
		mChart = new LineChart05(this);
		rootView.addView(mChart);
	}
 
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		mChart.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.xclrzz));
		condition_tv.setText("公司");
		pAdapter = new CheckBoxAdapter6(this);
		pListView.setAdapter(pAdapter);
		initParm();
	}

	@Override
	public void sendRequest() {
		super.sendRequest();
		if (request == null) {
			// Created once and reused for later requests.
			request = new Request(this, this);
		}
		request.profitRequest("getXclrzz.do", companyParm);

	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getXclrzz.do".equals(actionName)) {
			try {
				JSONObject obj = new JSONObject(object.toString());
				// Code 1 means success; any other code shows error_text as a toast and leaves the
				// chart as it was.
				if (obj.optInt("code") == 1) {
					initChartData(mChart, obj);
				} else {
					showShortToast(obj.optString("error_text"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object, Object param) {
		super.handleActionSuccess(actionName, object, param);
		// The company tree asked for in initParm has come: select every company and ask again.
		if (Globe.GET_GROUP_TREE.equals(actionName) && "XNPlate".equals(String.valueOf(param))
				&& tree == null && UserInfo.getInstance().getxNcompanyTree() != null) {
			initParm();
		}
	}

	/**
	 * Expects dataList to be an array of series, each with color, name and data as [label, value]
	 * pairs. For example, data [["A","1.5"],["B","2"]] in the first series gives x labels A, B and
	 * entries (1.5, 0) and (2, 1).
	 */
	private void initChartData(LineChart05 chart, JSONObject data) {
		colors.clear();
		lengs.clear();

		List<String> xValues = new ArrayList<String>();
		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		try {

			JSONArray array = data.getJSONArray("dataList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject ject = array.optJSONObject(i);
				String color = ject.optString("color");
				colors.add(Color.parseColor(color));
				lengs.add(ject.optString("name"));
				JSONArray array1 = ject.optJSONArray("data");
				int index = 0;
				ArrayList<LineEntry> yValues = new ArrayList<LineEntry>();
				for (int j = 0; j < array1.length(); j++) {
					JSONArray array2 = array1.optJSONArray(j);

					if (i == 0) {
						// X labels come only from the first series, so later series must list
						// their points in the same order.
						xValues.add(array2.optString(0));
					}
					// A value that is not a number throws, and the catch below ends parsing part
					// way, with colors and lengs already partly filled.
					float val = Float.valueOf(array2.optString(1));
					// index is the point's position in the series, used as its x index.
					LineEntry entry = new LineEntry(val, index);
					entry.setMb(array2.optDouble(0));
					entry.setDt(array2.optDouble(1));
					yValues.add(entry);
					index++;
				}

				LineDataSet dataSet = new LineDataSet(yValues, ject
						.optString("name"));
				dataSet.setColor(Color.parseColor(color));
				dataSets.add(dataSet);
			}
			lData = new LineData(xValues, dataSets);
			lData.setLineWidth(2f);

			// Built over the same lists as lData, so both hold the same data set objects.
			cacheData = new LineData(xValues, dataSets);
			cacheData.setLineWidth(2f);

			chart.setTitle("");

			chart.setUnitText("(百分比)");

			chart.setDecText("您所查询的数据不存在");
			chart.setDrawTitle(false);
			chart.setData(lData);
			pAdapter.setData(dataSets);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * checkList holds positions in cacheData's data sets. For example, [0, 2] draws the first and
	 * third series, and an empty list only refreshes the chart. It needs initChartData to have run
	 * first.
	 */
	public void initClick(List<Integer> checkList) {

		List<String> xValues = new ArrayList<String>();
		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		xValues.clear();
		dataSets.clear();
		xValues.addAll(cacheData.getxVals());
		List<LineDataSet> list = cacheData.getDataSets();
		for (int i = 0; i < checkList.size(); i++) {
			dataSets.add(list.get(checkList.get(i)));
		}
		if (checkList.size() == 0) {
			mChart.refresh();
		} else {
			LineData data = new LineData(xValues, dataSets);
			mChart.setData(data);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		Intent intent = null;
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			intent = new Intent(ProfitRateScreen.this, NoticeScreen.class);
			intent.putExtra("page", 2);
			startActivity(intent);
			break;
		case R.id.rz_condition:
			// Hands the current tree to the picker, which sends a tree back under the same key.
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(SingleCompanyConditionScreen.class, b,
					Globe.DONE_COMPANY);

			break;
		default:
			break;
		}

	}

	public void initParm() {
		UserInfo instance = UserInfo.getInstance();
		try {
			String json = FileUtil.ReadFile(Globe.CachePath + "XNPlate.json");
			tree = instance.getxNcompanyTree();
			if (tree == null) {
				if (!TextUtils.isEmpty(json)) {
					// Parses the cached tree file, which is expected to fill UserInfo's tree.
					initComData(json, 1, "XNPlate");
				} else {
					// Asks for the tree; the reply comes back through the three-argument
					// handleActionSuccess with param "XNPlate".
					initComRequest("1", "55", "XNPlate");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tree is read again after the load attempt. The loop below skips a null tree (a
		// requested one runs initParm again when it arrives), and needs every vo's children
		// non-null.
		tree = instance.getxNcompanyTree();
		// Rebuilt from scratch, so ids from an earlier pick are dropped.
		companyParm = new JSONArray();
		for (int i = 0; tree != null && i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			// A company with no children adds its own id, and otherwise only its children's ids
			// are added. For example, A with no children and B with b1 and b2 give [A, b1, b2].
			if (children.size() <= 0) {
				vo.setSelect(0);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(0);
				companyParm.put(children.get(j).getId());
			}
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
		RectFVo rc;
		// A tap hits a point when it falls strictly inside a circle of radius r around it, and the
		// first point found wins. With r = 10 and a point at (100, 50), a tap at (106, 58) gives
		// 36 + 64 = 100, which is not below 100, so it misses.
		float r = mChart.getRadius();
		float x0, y0;
		List<RectFVo> rectList = mChart.getRectList();
		for (int i = 0; i < rectList.size(); i++) {

			rc = rectList.get(i);
			x0 = rc.getX();
			y0 = rc.getY();
			float x = e.getX();
			float y = e.getY();
			boolean b = (x - x0) * (x - x0) + (y - y0) * (y - y0) < r * r;

			if (b) {

				mChart.setXY(rc);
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned as the chart's touch result.
		return mGestureDetector.onTouchEvent(event);

	}

}
