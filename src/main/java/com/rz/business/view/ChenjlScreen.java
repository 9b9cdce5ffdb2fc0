/*
 * Shows a combined column and line chart in which each data item becomes one column from its count
 * and one point from its rate, sharing the same x index and label. Project and date-range pickers
 * are separate screens whose results arrive in onActivityResult, which stores them and calls
 * sendRequest to post "getCjl.do" with the project list and the start and end strings. The success
 * handler parses the reply into vo and rebuilds the x-axis labels, then generateData assembles
 * column data, line data and axes from vo. No request is sent at start-up, so the chart stays
 * empty until a pick triggers one.
 */
package com.rz.business.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.vo.CjlVo;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class ChenjlScreen extends RzBaseActivity implements View.OnClickListener {

	private ComboLineColumnChartView chart;
	/**
	 * Last combined data applied to the chart; null until the first successful response, and
	 * addLineToData reads it.
	 */
	private ComboLineColumnChartData data;

	private TextView custom_title;
	private ImageView custom_back, custom_que;
	private View condition, condition1;
	private TextView condition_tv, condition1_tv;
	private LinearLayout layout;

	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	private List<String> projects = new ArrayList<String>();
	private int allLength = 0;

	/**
	 * Parsed reply of the last getCjl.do; the column and line builders read it, so they can only
	 * run after a success.
	 */
	private CjlVo vo;
	/**
	 * Start date parts (nian, yue, ri) and end date parts (nian1, yue1, ri1); set to today by
	 * initCurDate, replaced by the time picker's result, and sent back to the picker when it is
	 * next opened.
	 */
	private int nian = 0, yue = 0, ri = 0, nian1 = 0, yue1 = 0, ri1 = 0;

	/**
	 * Date strings from the time picker; null until the first time pick, and sendRequest passes
	 * them on as they are.
	 */
	private String start,end;

	/**
	 * Number of rate lines generateLineData draws; addLineToData raises it up to maxNumberOfLines.
	 */
	private int numberOfLines = 1;
	private int maxNumberOfLines = 4;
	private int numberOfPoints = 4;
	// at most 4 lines, 4 points per line
	float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

	/**
	 * One label per data item at x = 0, 1, 2 and so on, matching the column and point positions.
	 */
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

	@Override
	protected void init() {
		setContentView(R.layout.rz_costanalys_layout3);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == Globe.DONE_PROJECT) {
				nodes = (List<Node>) data.getExtras().getSerializable("nodes");
				extra = data.getStringArrayListExtra("parms");
				// Kept for the time pick's request and the next visit to the project screen.
				projects = extra;
				allLength = data.getIntExtra("length", 0);
				sendRequest(extra);
			} else if (requestCode == Globe.DONE_TIMES) {
				start = data.getStringExtra("start");
				end = data.getStringExtra("end");
				
				nian = data.getIntExtra("yea", 0);
				yue = data.getIntExtra("mon", 0);
				ri = data.getIntExtra("da", 0);

				nian1 = data.getIntExtra("yea1", 0);
				yue1 = data.getIntExtra("mon1", 0);
				ri1 = data.getIntExtra("da1", 0);
				LogUtils.d(start + " " + end);
			}
			// Runs after either kind of pick: once both date strings are non-empty, the stored
			// project list is sent with them, so a time pick alone triggers a request only when
			// both dates are set.
			if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
				sendRequest(projects);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);
		layout = (LinearLayout) findViewById(R.id.layout);

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("时间");

	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.cjl));
		initCurDate();
		// *** COMBO CHART ***
		chart = (ComboLineColumnChartView) findViewById(R.id.combochart);

		// A touched column or point shows its value as a toast; zooming is turned off.
		chart.setOnValueTouchListener(new ValueTouchListener());
		chart.setZoomEnabled(false);
	}

	private void generateValues(CjlVo vo) {
		for (int i = 0; i < maxNumberOfLines; ++i) {
			for (int j = 0; j < numberOfPoints; ++j) {
				// Math.random() is in [0, 1), so after scaling by 50 and adding 5 each cell lies
				// in [5, 55).
				randomNumbersTab[i][j] = (float) Math.random() * 50f + 5;
			}
		}
	}

	/**
	 * Chart options read by generateData and generateLineData; hasAxesNames adds placeholder axis
	 * names.
	 */
	private boolean hasAxes = true;
	private boolean hasAxesNames = false;
	private boolean hasPoints = true;
	private boolean hasLines = true;
	private boolean isCubic = false;
	private boolean hasLabels = false;

	/**
	 * Builds the column and line data with its axes and applies it to the chart.
	 */
	private void generateData() {
		// A new data object is built from vo on every call and replaces the previous one, so vo
		// must already be set.
		data = new ComboLineColumnChartData(generateColumnData(),
				generateLineData());

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			// mAxisXValues must already match the current vo, which handleActionSuccess ensures
			// before calling here.
			axisX.setValues(mAxisXValues);

			if (hasAxesNames) {
				axisX.setName("Axis X");
				axisY.setName("Axis Y");
			}
			data.setAxisXBottom(axisX);
			// The same Y axis object, with grid lines, serves both the left and the right side.
			data.setAxisYRight(axisY);
			data.setAxisYLeft(axisY);
		} else {
			// Not reached, because hasAxes stays true.
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		chart.setComboLineColumnChartData(data);
	}

	private LineChartData generateLineData() {

		List<Line> lines = new ArrayList<Line>();

		// Every line is built from the same rates, so extra lines from addLineToData repeat the
		// first one.
		for (int i = 0; i < numberOfLines; ++i) {

			List<PointValue> values = new ArrayList<PointValue>();
			for (int j = 0; j < vo.getDataList().size(); ++j) {
				// Point x is the item index; each rate string goes through Float.valueOf, so a
				// non-numeric rate throws NumberFormatException.
				values.add(new PointValue(j, Float.valueOf(vo.getDataList()
						.get(j).getRate())));
			}

			Line line = new Line(values);
			line.setColor(Color.GREEN);
			line.setCubic(isCubic);
			line.setHasLabels(hasLabels);
			line.setHasLines(hasLines);
			line.setHasPoints(hasPoints);
			lines.add(line);
		}
		LineChartData lineChartData = new LineChartData(lines);
		return lineChartData;
	}

	private ColumnChartData generateColumnData() {
		// One subcolumn per column, so each column is a single blue bar holding the item's count,
		// with its label shown.
		int numSubcolumns = 1;
		List<Column> columns = new ArrayList<Column>();

		for (int i = 0; i < vo.getDataList().size(); i++) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < numSubcolumns; ++j) {
				values.add(new SubcolumnValue(Float.valueOf(vo.getDataList()
						.get(i).getNum()), ChartUtils.COLOR_BLUE));
			}
			Column column = new Column(values);
			column.setHasLabels(true);
			columns.add(column);
		}
		ColumnChartData columnChartData = new ColumnChartData(columns);
		return columnChartData;
	}

	private void addLineToData() {
		// Needs data from an earlier generateData; at four lines a toast refuses, otherwise the
		// line count grows by one and the chart is rebuilt.
		if (data.getLineChartData().getLines().size() >= maxNumberOfLines) {
			Toast.makeText(this, "Samples app uses max 4 lines!",
					Toast.LENGTH_SHORT).show();
		} else {
			++numberOfLines;
			generateData();
		}
	}

	public void sendRequest(List<String> list) {
		// The base class's sendRequest runs first, then the shared Request object is created on
		// first use.
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		// start and end are sent as they are, including null before any time pick.
		request.getCjl("getCjl.do", list, start, end);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCjl.do".equals(actionName)) {
			LogUtils.d(object.toString());
			Gson gson = new Gson();
			// Each response replaces vo entirely; the axis labels are cleared and rebuilt so that
			// their count matches the new item list.
			vo = gson.fromJson(object.toString(), CjlVo.class);
			mAxisXValues.clear();
			for (int i = 0; i < vo.getDataList().size(); i++) {
				mAxisXValues.add(new AxisValue(i).setLabel(vo.getDataList()
						.get(i).getName()));
			}
			// The chart container is made visible once data has arrived.
			layout.setVisibility(View.VISIBLE);
			generateData();
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) projects);
			// vis is true for an empty or full selection and false for a partial one, for example
			// 2 of 5 projects.
			if (projects.size() != 0 && projects.size() != allLength) {
				b.putBoolean("vis", false);
			} else {
				b.putBoolean("vis", true);
			}
			startActivityForResult(ProjectConditionScreen.class, b,
					Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			Bundle bundle = new Bundle();
			// Passes the stored start and end date parts so the picker opens on the current range.
			bundle.putInt("month", yue);
			bundle.putInt("year", nian);
			bundle.putInt("day", ri);

			bundle.putInt("month1", yue1);
			bundle.putInt("year1", nian1);
			bundle.putInt("day1", ri1);
			startActivityForResult(TimesConditionScreen.class, bundle,
					Globe.DONE_TIMES);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 7);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@SuppressLint("WrongConstant")
	public void initCurDate() {
		// Start and end both begin as today; Calendar.MONTH is zero-based, so January is stored as
		// 0.
		Calendar calendar = Calendar.getInstance();
		nian = calendar.get(Calendar.YEAR);
		yue = calendar.get(Calendar.MONTH);
		ri = calendar.get(Calendar.DAY_OF_MONTH);

		nian1 = calendar.get(Calendar.YEAR);
		yue1 = calendar.get(Calendar.MONTH);
		ri1 = calendar.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Reports a touched column's count with a unit suffix, or a touched point's rate with a
	 * percent sign, as a short toast.
	 */
	private class ValueTouchListener implements
			ComboLineColumnChartOnValueSelectListener {

		@Override
		public void onColumnValueSelected(int columnIndex, int subcolumnIndex,
				SubcolumnValue value) {
			Toast.makeText(ChenjlScreen.this,
					"成交量: " + value.getValue() + "套", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPointValueSelected(int lineIndex, int pointIndex,
				PointValue value) {
			Toast.makeText(ChenjlScreen.this, "成交率: " + value.getY() + "%",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {

		}

	}
}
