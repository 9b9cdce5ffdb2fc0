/*
 * Shows a cost-deviation line chart for chosen projects, subjects and a month range, and lets the
 * user change those filters. init sets up the layout, the chart, the month popup and the
 * listeners, then initData sends the first request with empty project and subject lists and the
 * 12-month range. Every filter change calls sendRequest: a picker result, a subject result or a
 * popup pick. handleActionSuccess then turns the response into chart series through initCostData.
 * One project gives absolute differences with a title, any other count gives percentages and fills
 * the checkbox list, and initClick can redraw a subset of the cached series by index.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.rz.business.adapter.CheckBoxAdapter2;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.TimeUtil;
import com.rz.business.vo.ProVo;
import com.rz.business.vo.ProjectResponse;
import com.rz.business.vo.ProjectVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.LineChart03;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CostSegregationScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	/*===顶部title==*/
	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;

	private View condition;
	private View condition1;
	private View condition2;
	private TextView condition_tv;
	private TextView condition1_tv;
	private TextView condition2_tv;
	private ScrollView scroll;
	private NoScrollListView pListView;

	private View popView;
	private PopupWindow pop;
	private ListView mListview;
	private YearAdapter mAdapter;

	private CheckBoxAdapter2 pAdapter;
	/**
	 * Month-range id sent with every request, held as text; initPop sets it to "12" to match the
	 * option it checks.
	 */
	private String year = "";

	private FrameLayout rootView;
	private LineChart03 mChart;

	/**
	 * Second LineData built from the last successful load; initClick draws subsets from it, so it
	 * is null until a load succeeds.
	 */
	private LineData cacheData;
	private LineData lData;

	private View targetView;

	private GestureDetector mGestureDetector;

	/**
	 * Project tree returned by the project picker and passed back to it the next time it opens.
	 */
	private List<Node> nodes;

	/**
	 * Project ids from the latest project-picker result; it may be null if the result carried no
	 * list, and then requests go out with a null list.
	 */
	private List<String> extra;

	/**
	 * Project ids of the last selection that loaded successfully; handleActionError restores the
	 * panel layout from its size.
	 */
	private List<String> projects;

	/**
	 * Copy of the ids in the request in flight; the response is read against it rather than
	 * against projects.
	 */
	private List<String> sentProjects;

	private List<SubjectVo> subjects;
	private List<String> subParms;

	/**
	 * Totals reported by the pickers; a selection of zero or of this size is sent back to them as
	 * "vis" true.
	 */
	private int allLength = 0;
	private int subLength = 0;

	/*=============生命周期方法==============*/
	public CostSegregationScreen() {
		super();
		nodes = new ArrayList<Node>();
		extra = new ArrayList<String>();
		projects = new ArrayList<String>();
		subjects = new ArrayList<SubjectVo>();
		subParms = new ArrayList<String>();

	}

	@Override
	protected void init() {
		setContentView(R.layout.rz_costsegregation_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without a result intent causes no reload.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == Globe.DONE_PROJECT) {
				nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
				extra = data.getStringArrayListExtra("parms");
				allLength = data.getIntExtra("length", 0);
				// Exactly one project switches to the single-project panel before the response
				// arrives; handleActionError switches back if the request fails.
				if (extra != null && extra.size() == 1) {
					scroll.setVisibility(View.GONE);
					targetView.setVisibility(View.VISIBLE);
				} else {
					scroll.setVisibility(View.VISIBLE);
					targetView.setVisibility(View.GONE);

				}
			} else if (requestCode == Globe.DONE_SUBJECT) {
				subjects = (ArrayList<SubjectVo>) bundle.getSerializable("subJects");
				subParms = data.getStringArrayListExtra("subParms");
				subLength = data.getIntExtra("length", 0);
			}
			// Both picker results reload with extra, the latest project-picker list, together with
			// the current subject ids.
			sendRequest(extra, subParms);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		// The chart's touch listener feeds this detector, and only single taps are acted on.
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		condition = (View) findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = (View) findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition2 = (View) findViewById(R.id.rz_condition2);
		condition2.setVisibility(View.VISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		condition2_tv = (TextView) findViewById(R.id.condition2_tv);
		scroll = (ScrollView) findViewById(R.id.check_scrollview);
		pListView = (NoScrollListView) findViewById(R.id.sub_listview);
		targetView = (View) findViewById(R.id.target_layout);

		rootView = (FrameLayout) findViewById(R.id.mLineChart);
		mChart = new LineChart03(this);
		rootView.addView(mChart);

		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("科目");
		condition2_tv.setText("时间");

		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);

		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = new ArrayList<YearVo>();
		// Builds the three range options with ids 12, 6 and 3; only the first is checked.
		for (int i = 0; i < 3; i++) {
			YearVo vo = new YearVo();
			switch (i) {
			case 0:
				vo.setId(12);
				vo.setYear("近12个月");
				vo.setChecked(true);
				break;
			case 1:
				vo.setId(6);
				vo.setYear("近6个月");
				break;
			case 2:
				vo.setId(3);
				vo.setYear("近3个月");
				break;

			default:
				break;
			}
			data.add(vo);
		}
		year = 12 + "";
		mAdapter.setData(data);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);

		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		condition2.setOnClickListener(this);

		mChart.setOnTouchListener(this);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				// The option id, 12, 6 or 3, becomes the new range, and the chart reloads with the
				// last successfully loaded projects.
				year = vo.getId() + "";
				pop.dismiss();

				sendRequest(projects, subParms);
			}
		});

	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.cost_segregation));

		pAdapter = new CheckBoxAdapter2(this);
		pListView.setAdapter(pAdapter);

		sendRequest(projects, subParms);

	}

	public void sendRequest(List<String> list, List<String> parms) {
		super.sendRequest();
		if (request == null)
			request = new Request(this, this);
		// The copy matters because callers may pass projects itself, and handleActionSuccess
		// clears projects before refilling it from this copy, which would otherwise empty both.
		sentProjects = list == null ? null : new ArrayList<String>(list);
		request.costSegregationRequest("getCbfx.do", list, parms, year);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCbfx.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ProjectResponse data = gson.fromJson(object.toString(), ProjectResponse.class);
			int code = data.getCode();
			if (code == 1) {
				// Single-project mode depends on the ids actually sent, not on any selection made
				// since.
				if (sentProjects != null && sentProjects.size() == 1) {
					initCostData(mChart, data, true);
				} else {
					initCostData(mChart, data, false);
				}
				// A null copy leaves projects as it was.
				if (sentProjects != null) {
					projects.clear();
					projects.addAll(sentProjects);
				}
			} else {
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	/** A refused selection shows the panel of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object object) {
		if ("getCbfx.do".equals(actionName)) {
			boolean single = projects.size() == 1;
			scroll.setVisibility(single ? View.GONE : View.VISIBLE);
			targetView.setVisibility(single ? View.VISIBLE : View.GONE);
		}
		super.handleActionError(actionName, object);
	}

	private void initCostData(LineChart03 chart, ProjectResponse data, boolean dr) {
		List<String> xValues = data.getMonthList();
		List<ProjectVo> dataList = data.getData();

		List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		// Locale.US forces a '.' decimal separator so Float.valueOf can parse the formatted text;
		// the pattern rounds to two places, e.g. 3.14159 becomes "3.14".
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		/*==============组装数据*/
		try {

			for (int i = 0; i < dataList.size(); i++) {
				ProjectVo proVo = dataList.get(i);
				List<ProVo> list = proVo.getProject();
				int index = 0;
				ArrayList<LineEntry> yValues = new ArrayList<LineEntry>();
				for (int j = 0; j < list.size(); j++) {
					ProVo vo = list.get(j);
					// Both raw values are scaled by 0.0001, the same factor the axis bounds
					// receive below.
					double mb = Double.parseDouble(vo.getMb()) * 0.0001;
					double dt = Double.parseDouble(vo.getDt()) * 0.0001;

					// Before a series' first point, null placeholder entries fill the months that
					// TimeUtil.DatesCompare counts between the axis start and that point's month,
					// so indexes line up with xValues; e.g. a count of 2 puts the first real value
					// at index 2.
					if (j == 0) {
						String s1 = xValues.get(0);
						String s2 = vo.getMonth();

						int dis = TimeUtil.DatesCompare(s1, s2);
						if (dis > 0) {
							for (int k = 0; k < dis; k++) {
								LineEntry entry = new LineEntry(0, index);
								entry.setNull(true);
								yValues.add(entry);
								index++;
							}
						}
					}

					float pcl;
					if (dr) {
						// Absolute difference in the scaled unit, e.g. dt 3.20 and mb 3.00 give
						// 0.20 after rounding.
						pcl = Float.valueOf(df.format(dt - mb));
					} else {
						// Percentage deviation relative to mb, with mb of zero giving 0 instead of
						// a division by zero; e.g. mb 2.0 and dt 2.5 give 25.0.
						double val = mb == 0 ? 0 : (dt - mb) * 100 / mb;
						pcl = Float.valueOf(df.format(val));
					}
					LineEntry entry = new LineEntry(pcl, index);
					entry.setMb(mb);
					entry.setDt(dt);
					entry.setNull(false);
					yValues.add(entry);
					index++;
				}
				LineDataSet dataSet = new LineDataSet(yValues, proVo.getName());
				// The colour is picked by series position, so Globe.colors needs at least as many
				// entries as there are series, or the catch below ends the load.
				dataSet.setColor(Globe.colors[i]);
				dataSets.add(dataSet);
			}
			// lData and cacheData are separate LineData objects built over the same x labels and
			// data set list.
			lData = new LineData(xValues, dataSets);
			lData.setLineWidth(2.0f);
			cacheData = new LineData(xValues, dataSets);
			cacheData.setLineWidth(2.0f);

			double min = Double.parseDouble(data.getYAxisMin()) * 0.0001;
			double max = Double.parseDouble(data.getYAxisMax()) * 0.0001;
			float fmin = Float.valueOf(df.format(min));
			float fmax = Float.valueOf(df.format(max));

			if (dr) {
				chart.setUnitText("(万元)");
				// Single-project mode titles the chart with the first series name.
				String title = dataSets.get(0).getmLabel();
				chart.setTitle(title);
			} else {
				chart.setTitle("");
				chart.setUnitText("(百分比)");
			}

			chart.setAxisMaxValue(fmax);
			chart.setAxisMinValue(fmin);

			chart.setDecText("您所查询的数据不存在");

			chart.setDrawTitle(dr);

			chart.setData(lData);

			if (!dr) {
				// Only multi-project mode refreshes the checkbox list.
				pAdapter.setData(dataSets);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws only the cached series whose indexes appear in checkList, in checkList order; it
	 * needs a prior successful load and indexes below the series count. An empty list calls
	 * refresh instead of setting empty data.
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

		if (checkList.size() == 0)
			mChart.refresh();
		else {
			LineData data = new LineData(xValues, dataSets);
			mChart.setData(data);
		}
	}

	/*===========View的监听事件===========*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			int requestCode = Globe.DONE_PROJECT;
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// "vis" is true when no project or every project is selected; e.g. with allLength 5,
			// sizes 0 and 5 give true and 3 gives false.
			if (projects.size() == 0 || projects.size() == allLength) {
				b.putBoolean("vis", true);
			} else {
				b.putBoolean("vis", false);
			}
			startActivityForResult(ProjectConditionScreen.class, b, requestCode);
			break;
		case R.id.rz_condition1:
			Bundle b1 = new Bundle();
			b1.putSerializable("subJects", (Serializable) subjects);
			if (subjects.size() == 0 || subjects.size() == subLength) {
				b1.putBoolean("vis", true);
			} else {
				b1.putBoolean("vis", false);
			}
			startActivityForResult(SubjectConditionScreen.class, b1, Globe.DONE_SUBJECT);
			break;
		case R.id.rz_condition2:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void showPopupWindow() {
		// The time button toggles the popup, which drops down below the project button.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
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
		// Hit-tests the tap against each point's circle of radius r using squared distances, and
		// passes only the first hit to setXY; e.g. with r 10 a tap 6 and 8 pixels off is exactly
		// 10 away and misses, because the test is strict.
		float r = mChart.getRadius();
		List<RectFVo> rectList = mChart.getRectList();
		for (int i = 0; i < rectList.size(); i++) {
			RectFVo rc = rectList.get(i);
			float x0 = rc.getX();
			float y0 = rc.getY();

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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every chart touch goes through the detector, and its result is returned as this
		// listener's result.
		return mGestureDetector.onTouchEvent(event);
	}

}
