/*
 * Builds MPAndroidChart bar charts and fills them with one of five layouts chosen by an index.
 * getBartView creates and styles a chart and stores its typeface and left Y axis in fields.
 * showChart then calls one private init method, which builds the labels, data sets and viewport,
 * and afterwards sets the axis maximum, refreshes and animates. Because showChart and the init
 * methods read those fields, getBartView must run first, and the stored axis always belongs to the
 * chart built most recently. The staff and manager layouts read the passed ChartVo list; the other
 * three build their bars from values written inline.
 */
package com.rz.business.chart;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rz.business.R;
import com.rz.business.vo.ChartVo;
import com.rz.business.widget.BarChartMarkerView;

import java.util.ArrayList;
import java.util.List;

public class BarChartUtils {
	
	private Context mContext;
	/**
	 * Loaded in getBartView and applied to the axes and value labels by every init method, so it
	 * stays null until getBartView has run.
	 */
	private Typeface tf;
	private AssetManager assets;
	/**
	 * Replaced on each getBartView call. Three init methods install a LargeValueFormatter on it,
	 * and that formatter stays on this axis for later showChart calls, including the staff and
	 * manager layouts.
	 */
	private YAxis leftAxis;//左侧Y轴
	private Resources rs;
	
	/**
	 * Values for showChart's index argument, each selecting one init method; any other index
	 * leaves the chart's data as it was but still sets the axis maximum and animates.
	 */
	private final int INDEX_STAFF = 0;
	private final int INDEX_MANAGER = 1;
	private final int INDEX_COST = 2;
	private final int INDEX_REVIEW = 3;
	private final int INDEX_CONTRACT = 4;
	
	/**
	 * Only caches the context's assets and resources; no chart exists yet, so leftAxis and tf are
	 * null until getBartView runs.
	 */
	public BarChartUtils(Context context){
		mContext = context;
		assets = mContext.getAssets();
		rs = mContext.getResources();
	}
	
	/**
	 * Creates a new chart on every call with touch and drag on but scaling, double-tap zoom and
	 * pinch zoom off. It has a bottom X axis, a left Y axis starting at 0, no right axis and no
	 * legend, and it records the typeface and left axis for the next showChart.
	 */
	public BarChart getBartView(){
		BarChart mChart = new BarChart(mContext);
		mChart.setDrawBorders(false); // 坐标线
		mChart.setDescription("");// 数据描述
		mChart.setDoubleTapToZoomEnabled(false); // 设置不可缩放
		// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		mChart.setNoDataText("您所查询的数据不存在"); 
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(true);
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn,这时候就不显示值
		mChart.setMaxVisibleValueCount(60);
		mChart.setTouchEnabled(true); //设置是否可以触摸
		mChart.setDragEnabled(true);// 是否可以拖拽
		mChart.setScaleEnabled(false);// 是否可以缩放
		mChart.setPinchZoom(false);
		mChart.setDrawGridBackground(false);
		mChart.setGridBackgroundColor(0x70FFFFFF);
		mChart.setExtraBottomOffset(15);//设置底部偏移量
		mChart.setExtraLeftOffset(5);//左侧偏移量
		// Reads the font from the app's assets on each call; the result is kept in tf for the init
		// methods.
		tf= Typeface.createFromAsset(assets, "OpenSans-Regular.ttf");
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTypeface(tf);
		xAxis.setDrawGridLines(false);// 竖线
		// Skipping no labels makes every x index show its name under its bar.
		xAxis.setLabelsToSkip(0);
		//left axis
		leftAxis = mChart.getAxisLeft();
		leftAxis.setAxisMinValue(0);
		leftAxis.setTypeface(tf);
		// With force set, exactly five labels are drawn, spread evenly from the axis minimum to
		// its maximum.
		leftAxis.setLabelCount(5, true);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		//right axis
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
		//图列不显示
		Legend l = mChart.getLegend();
		l.setEnabled(false);
		return mChart;
	}
	/**
	 * 显示柱状图
	 * @param YAxisMax
	 * @param dataList
	 * @param index
	 */
	public void showChart(BarChart chart,int YAxisMax, List<ChartVo> dataList,int index) {
		// The data is built and set first, so that the axis maximum, refresh and animation below
		// act on the new data. YAxisMax goes to the stored leftAxis, which belongs to the last
		// chart from getBartView even when another chart is passed here.
		switch (index) {
		case INDEX_STAFF:
			initStaffConsts(chart,dataList);
			break;
		case INDEX_MANAGER:
			initManager(chart,dataList);
			break;
		case INDEX_COST:
			initCostWarning(chart,dataList);
			break;
		case INDEX_REVIEW:
			initCostReview(chart,dataList);
			break;
		case INDEX_CONTRACT:
			initContractProgram(chart,dataList);
			break;
		default:
			break;
		}
		// With the minimum of 0 from getBartView and five forced labels, the axis is split evenly;
		// for example, YAxisMax 400 gives labels 0, 100, 200, 300 and 400.
		leftAxis.setAxisMaxValue(YAxisMax);
		chart.notifyDataSetChanged();
		chart.invalidate();
		// Bars grow along the Y axis over 1400 ms.
		chart.animateY(1400);
	}
	/**
	 * Builds two grouped sets from the list: for each item, one bar from getJh_num and one from
	 * getSj_num at the item's list position, with getName as the group label. Integer.parseInt
	 * throws NumberFormatException on a null or non-integer count string, which stops the method
	 * before setData.
	 */
	private void initStaffConsts(BarChart chart,List<ChartVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();//计划及实际
		ArrayList<BarEntry> yValues2 = new ArrayList<BarEntry>();//合同及实际
		int countNum = dataList.size();
		for (int i = 0; i < countNum; i++) {
			ChartVo vo = dataList.get(i);
			xValues.add(i, vo.getName());
			yValues1.add(new BarEntry(Integer.parseInt(vo.getJh_num()), i));
			yValues2.add(new BarEntry(Integer.parseInt(vo.getSj_num()), i));
		}
		BarDataSet barDataSet1 = new BarDataSet(yValues1, "计划总编制");
		barDataSet1.setBarSpacePercent(5f);
		barDataSet1.setColor(rs.getColor(R.color.light_blue));
		// Truncates the float to an int, so 12.9 would show as 12; these values come from
		// parseInt, so no digits are lost.
		barDataSet1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		BarDataSet barDataSet2 = new BarDataSet(yValues2, "合同制员工");
		barDataSet2.setBarSpacePercent(5f);
		barDataSet2.setColor(rs.getColor(R.color.orange));
		barDataSet2.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		
		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		barDataSets.add(barDataSet2);
		BarData data = new BarData(xValues, barDataSets);
		// Puts a gap between the pairs of bars of successive names, while the 5 percent bar space
		// above keeps the bars themselves wide.
		data.setGroupSpace(90f);
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);
		data.setValueTypeface(tf);
		// The viewport is reset and sized by item count before setData. An empty list or 1 to 5
		// items fit the screen, 6 to 30 limit the visible range to 0.5, and more than 30 limit it
		// to 0.2; for example, 12 items take the 0.5 branch.
		chart.resetDeltaX();
		if (countNum > 0 && countNum <= 5) {
			chart.fitScreen();
		} else if(countNum >5 && countNum <= 30){
			chart.setVisibleXRangeMaximum((float) 0.5);
		} else if(countNum >30){
			chart.setVisibleXRangeMaximum((float) 0.2);
		}else{
			chart.fitScreen();
		}
		Log.i("OFF", "count=="+countNum);
		chart.setData(data);
	}
	/**
	 * Builds one set with a bar per list item, its height parsed from getNum and its label from
	 * getName. Unlike the staff layout, it leaves the viewport as it is, and a non-integer count
	 * throws before setData.
	 */
	private void initManager(BarChart chart,List<ChartVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xValues.add(i, vo.getName());
			yValues.add(new BarEntry(Integer.parseInt(vo.getNum()), i));
		}
		BarDataSet barDataSet1 = new BarDataSet(yValues, "管理结构");
		// A 70 percent bar space draws narrow bars for this single set.
		barDataSet1.setBarSpacePercent(70f);
		barDataSet1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		
		// Bars take these colors by index in turn, so bars 0, 3 and 6 are orange, bars 1, 4 and 7
		// light blue, and bars 2, 5 and 8 light green.
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(rs.getColor(R.color.orange));
		colors.add(rs.getColor(R.color.light_blue));
		colors.add(rs.getColor(R.color.light_green));
		barDataSet1.setColors(colors );
		
		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		BarData data = new BarData(xValues, barDataSets);
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);
		data.setValueTypeface(tf);
		chart.setData(data);
	}
	/**
	 * Draws two grouped sets over five cost categories, with the labels and values written inline;
	 * the first set has no value labels.
	 */
	private void initCostWarning(BarChart chart,List<ChartVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();//目标成本
		ArrayList<BarEntry> yValues2 = new ArrayList<BarEntry>();//动态成本
		
		int countNum = 5;
		
		xValues.add(0, "土地成本");
		xValues.add(1, "前期工程");
		xValues.add(2, "建安工程");
		xValues.add(3, "配套设施");
		xValues.add(4, "市政管网工程");
	
		yValues1.add(new BarEntry(75000, 0));
		yValues1.add(new BarEntry(50000, 1));
		yValues1.add(new BarEntry(55000, 2));
		yValues1.add(new BarEntry(48000, 3));
		yValues1.add(new BarEntry(68000, 4));
		
		yValues2.add(new BarEntry(70000, 0));
		yValues2.add(new BarEntry(60000, 1));
		yValues2.add(new BarEntry(55000, 2));
		yValues2.add(new BarEntry(46000, 3));
		yValues2.add(new BarEntry(64000, 4));
		
		// Axis labels for values such as 75000 are shortened with a magnitude suffix.
		leftAxis.setValueFormatter(new LargeValueFormatter());
		
		BarDataSet barDataSet1 = new BarDataSet(yValues1, "目标成本");
		barDataSet1.setBarSpacePercent(5f);
		// Only the second set gets value labels above its bars.
		barDataSet1.setDrawValues(false);
		barDataSet1.setColor(rs.getColor(R.color.light_blue));
		barDataSet1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		
		BarDataSet barDataSet2 = new BarDataSet(yValues2, "动态成本");
		barDataSet2.setBarSpacePercent(5f);
		barDataSet2.setColor(rs.getColor(R.color.orange));
		barDataSet2.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		barDataSets.add(barDataSet2);
		BarData data = new BarData(xValues, barDataSets);
		data.setGroupSpace(90f);
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);
		data.setValueTypeface(tf);
		// A formatter set on BarData is applied to every set, replacing the per-set integer
		// formatters above, so value labels use the shortened large-number form.
		data.setValueFormatter(new LargeValueFormatter());
		chart.resetDeltaX();
		// countNum is 5, so the first branch runs and the chart fits the screen.
		if (countNum > 0 && countNum <= 5) {
			chart.fitScreen();
		} else if(countNum >5){
			chart.setVisibleXRangeMaximum((float) 0.5);
		} else if(countNum >30){
			chart.setVisibleXRangeMaximum((float) 0.2);
		}else{
			chart.fitScreen();
		}
		Log.i("OFF", "count=="+countNum);
		// create a custom MarkerView (extend MarkerView) and specify the layout
		// to use for it
		BarChartMarkerView mv = new BarChartMarkerView(mContext, R.layout.custom_marker_view);
		chart.setMarkerView(mv);
		chart.setData(data);
	}
	/**
	 * Follows the same steps as the cost warning layout, but with only the first set of five
	 * values, drawn without value labels and with the same marker view.
	 */
	private void initCostReview(BarChart chart,List<ChartVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();//目标成本
		
		int countNum = 5;
		
		xValues.add(0, "土地成本");
		xValues.add(1, "前期工程");
		xValues.add(2, "建安工程");
		xValues.add(3, "配套设施");
		xValues.add(4, "市政管网工程");
	
		yValues1.add(new BarEntry(75000, 0));
		yValues1.add(new BarEntry(50000, 1));
		yValues1.add(new BarEntry(55000, 2));
		yValues1.add(new BarEntry(48000, 3));
		yValues1.add(new BarEntry(68000, 4));
		
		leftAxis.setValueFormatter(new LargeValueFormatter());
		
		BarDataSet barDataSet1 = new BarDataSet(yValues1, "目标成本");
		barDataSet1.setBarSpacePercent(5f);
		barDataSet1.setDrawValues(false);
		barDataSet1.setColor(rs.getColor(R.color.light_blue));
		barDataSet1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});
		
		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		BarData data = new BarData(xValues, barDataSets);
		data.setGroupSpace(90f);
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);
		data.setValueTypeface(tf);
		data.setValueFormatter(new LargeValueFormatter());
		chart.resetDeltaX();
		if (countNum > 0 && countNum <= 5) {
			chart.fitScreen();
		} else if(countNum >5){
			chart.setVisibleXRangeMaximum((float) 0.5);
		} else if(countNum >30){
			chart.setVisibleXRangeMaximum((float) 0.2);
		}else{
			chart.fitScreen();
		}
		Log.i("OFF", "count=="+countNum);
		// create a custom MarkerView (extend MarkerView) and specify the layout
		// to use for it
		BarChartMarkerView mv = new BarChartMarkerView(mContext, R.layout.custom_marker_view);
		chart.setMarkerView(mv);
		chart.setData(data);
	}
	/**
	 * Builds one stacked set: each of the eight entries passes a two-value array, so its bar has
	 * two segments stacked in order. For example, the first bar spans 0 to 15000 and then 15000 to
	 * 40000, for a height of 40000.
	 */
	private void initContractProgram(BarChart chart,List<ChartVo> dataList) {
		int countNum = 8;
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		
		xValues.add(0, "红星新城三期");
		xValues.add(1, "馨园一期");
		xValues.add(2, "加州公馆");
		xValues.add(3, "依山郡");
		xValues.add(4, "儒香园");
		xValues.add(5, "加州公馆");
		xValues.add(6, "依山郡");
		xValues.add(7, "儒香园");
	
		yValues.add(new BarEntry(new float[]{15000,25000}, 0));
		yValues.add(new BarEntry(new float[]{18000,35000}, 1));
		yValues.add(new BarEntry(new float[]{15000,35000}, 2));
		yValues.add(new BarEntry(new float[]{20000,30000}, 3));
		yValues.add(new BarEntry(new float[]{25000,35000}, 4));
		yValues.add(new BarEntry(new float[]{18000,35000}, 5));
		yValues.add(new BarEntry(new float[]{15000,25000}, 6));
		yValues.add(new BarEntry(new float[]{20000,30000}, 7));
	
		// Segment colors follow stack position: the first value uses high_orange and the second
		// uses orange, and the stack labels pair with them in the same order.
		int[] colors = {rs.getColor(R.color.high_orange),rs.getColor(R.color.orange)};
		leftAxis.setValueFormatter(new LargeValueFormatter());
		BarDataSet barDataSet1 = new BarDataSet(yValues, "合约规划");
		barDataSet1.setBarSpacePercent(5f);
		barDataSet1.setDrawValues(false);
		barDataSet1.setStackLabels(new String[]{"未使用","已使用"});
		barDataSet1.setColors(colors);
		barDataSet1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,int dataSetIndex, ViewPortHandler viewPortHandler) {
				int v = (int) value;
				return String.valueOf(v);
			}
		});

		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet1);
		
		BarData data = new BarData(xValues, barDataSets);
		data.setGroupSpace(90f);
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.BLACK);
		data.setValueTypeface(tf);
		data.setValueFormatter(new LargeValueFormatter());
		chart.resetDeltaX();
		// countNum is 8, so the second branch limits the visible x range to 0.5, and the drag
		// enabled in getBartView reaches the rest.
		if (countNum > 0 && countNum <= 5) {
			chart.fitScreen();
		} else if(countNum >5){
			chart.setVisibleXRangeMaximum((float) 0.5);
		} else if(countNum >30){
			chart.setVisibleXRangeMaximum((float) 0.2);
		}else{
			chart.fitScreen();
		}
		// create a custom MarkerView (extend MarkerView) and specify the layout
		// to use for it
		BarChartMarkerView mv = new BarChartMarkerView(mContext, R.layout.custom_marker_view);
		chart.setMarkerView(mv);
		chart.setData(data);
		
	}

	
}
