/*
 * Creates and fills the app's own LineChart widget rather than the MPAndroidChart one. getBartView
 * sets its unit and no-data texts. showChart fills the data only for index 0, then sets the axis
 * maximum, which is the only change for any other index.
 */
package com.rz.business.chart;

import android.content.Context;
import android.content.res.Resources;

import com.rz.business.R;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.chart.LineChart;

import java.util.ArrayList;
import java.util.List;

public class LineChartUtil {
	
	private Context mContext;
	private Resources rs;
	
	private final int INDEX_TURNOVER = 0;//年度人员流动情况
	private final int INDEX_ANALYS = 1;//员工分析柱状图
	
	public LineChartUtil(Context context){
		mContext = context;
		rs =mContext.getResources();
	}
	
	public LineChart getBartView(){
		LineChart mChart = new LineChart(mContext);
		mChart.setUnitText("(人)");
		mChart.setDecText("您所查询的数据不存在");
		return mChart;
	}
	
	public void showChart(LineChart chart,float YAxisMax, List<ChartVo> dataList,int index) {
		switch (index) {
		case INDEX_TURNOVER:
			initTurnOver(chart,dataList);
			break;
		default:
			break;
		}
		chart.setAxisMaxValue(YAxisMax);
	}
	/**
	 * Turns each ChartVo into a year label and two points at its list position, taken from
	 * getRz_num and getLz_num. Integer.parseInt throws NumberFormatException on a null or
	 * non-integer count before setData runs. An empty list yields data with no labels or points.
	 */
	private void initTurnOver(LineChart chart,List<ChartVo> dataList) {
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<LineEntry> yValues1 = new ArrayList<LineEntry>();//入职
		ArrayList<LineEntry> yValues2 = new ArrayList<LineEntry>();//离职
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xValues.add(i, vo.getYear());
			yValues1.add(new LineEntry(Integer.parseInt(vo.getRz_num()), i));
			yValues2.add(new LineEntry(Integer.parseInt(vo.getLz_num()), i));
		}
		
		LineDataSet lineDataSet1 = new LineDataSet(yValues1, "年度入职员工");
		lineDataSet1.setColor(rs.getColor(R.color.orange));
		LineDataSet lineDataSet2 = new LineDataSet(yValues2, "年度离职员工");
		lineDataSet2.setColor(rs.getColor(R.color.light_green));
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet1);
		lineDataSets.add(lineDataSet2);
		// Both series share the year labels, and the 2f line width is set on the data as a whole.
		LineData data = new LineData(xValues, lineDataSets);
		data.setLineWidth(2f);
		chart.setData(data);
	}
}
