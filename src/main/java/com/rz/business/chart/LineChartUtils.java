/*
 * Builds and fills MPAndroidChart line charts for two views: yearly hires against departures, and
 * a cost comparison. getBartView creates and styles a chart with a bottom x axis, a left y axis
 * starting at zero, no right axis or legend, and a custom marker. showChart then takes that chart,
 * an index that chooses which data builder runs, and a y-axis maximum. Each builder makes two
 * LineDataSet objects styled alike in orange and light green, wraps them with x labels in a
 * LineData and sets it on the chart; showChart then applies the maximum and redraws. The Context
 * given to the constructor supplies the assets, the resources and the view context for every
 * chart.
 */
package com.rz.business.chart;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rz.business.R;
import com.rz.business.vo.ChartVo;
import com.rz.business.widget.CustomMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制线图
 */
public class LineChartUtils {

    /**
     * Used to build each chart and marker view; assets and rs below are read from it once, in the
     * constructor.
     */
    private Context mContext;
    /**
     * Index values that showChart matches: 0 selects the hire/departure chart and 1 selects the
     * cost chart.
     */
    private final int INDEX_TURNOVER=0;
    private final int INDEX_ANALYS=1;
    private YAxis leftAxis;
    /**
     * Loaded from assets again on every getBartView call and applied to the label text of both
     * axes.
     */
    private Typeface tf;
    private AssetManager assets;
    private Resources rs;

    public LineChartUtils(Context context){
        mContext=context;
        assets = mContext.getAssets();
        rs = mContext.getResources();
    }

    /**
     * Each call creates a new chart and points leftAxis at that chart's left axis.
     */
    public CYDataLineChart getBartView(){
        CYDataLineChart mChart = new CYDataLineChart(mContext);
        mChart.setDrawBorders(false);

        mChart.setDoubleTapToZoomEnabled(false);//设置是否可以点两下发生缩放。
        // Fling friction coefficient; values closer to 1 make a dragged chart keep sliding longer.
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setNoDataText("您所查询的数据不存在");//设置没有数据时展示的文字。
        mChart.setMaxVisibleValueCount(60);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // With scaling, pinch zoom and double-tap zoom all off, dragging is the only way to reach
        // points that do not fit on screen.
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        //是否在图形后绘制网格背景。
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(0x70FFFFFF);
        // Throws if the font asset is missing, so the font file must ship in the app's assets
        // folder.
        tf = Typeface.createFromAsset(assets, "OpenSans-Regular.ttf");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTypeface(tf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAvoidFirstLastClipping(true);

        leftAxis = mChart.getAxisLeft();
        // Pins the bottom of the y axis at zero; showChart later sets the top from its YAxisMax
        // argument.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTypeface(tf);
        // true forces exactly five labels spread evenly between min and max, e.g. a range of 0 to
        // 400 gives 0, 100, 200, 300 and 400.
        leftAxis.setLabelCount(5,true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Top space given as a percentage of the axis range.
        leftAxis.setSpaceTop(15f);
        leftAxis.setStartAtZero(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend mLegend = mChart.getLegend();

        mLegend.setEnabled(false);

        CustomMarkerView mv = new CustomMarkerView(mContext, R.layout.custom_marker_view);
        mChart.setMarkerView(mv);
        return mChart;
    }


    /**
     * Fills the chart with one of the two data sets and shows it. An index of 0 or 1 picks the
     * builder; any other value adds no data but still sets the axis maximum and animates. YAxisMax
     * becomes the fixed top of the left axis, so it must be at least the largest plotted value to
     * keep every point inside the chart.
     */
    public void showChart(CYDataLineChart chart,int YAxisMax,List<ChartVo> dataList,int index)
    {
        switch (index){
            case INDEX_TURNOVER:
                initTurnOver(chart,dataList);
                break;
            case INDEX_ANALYS:
                initCostAnalys(chart,dataList);
                break;

        }

        // Set after setData so the maximum applies to the new data; notifyDataSetChanged then
        // recomputes the axes and ranges, and invalidate schedules a redraw.
        chart.getAxisLeft().setAxisMaxValue(YAxisMax);
        chart.notifyDataSetChanged();
        chart.invalidate();

        // Animates the y values rising into place over 1400 ms.
        chart.animateY(1400);
    }

    /**
     * Turns each ChartVo into one x position: index i gets the label getYear(), one point from
     * getRz_num on the first line and one from getLz_num on the second. Both counts go through
     * Integer.parseInt, so a null, blank or non-integer string throws NumberFormatException before
     * any data is set. An empty list gives empty sets and no x labels.
     */
    private void initTurnOver(CYDataLineChart chart,List<ChartVo> dataList)
    {
        ArrayList<String> xAxis = new ArrayList<String>();
        ArrayList<Entry> aData1 = new ArrayList<Entry>();
        ArrayList<Entry> aData2 = new ArrayList<Entry>();
        //获取data数据
        ChartVo chartVo;
        for (int i = 0;i<dataList.size();i++){
            chartVo=dataList.get(i);
            xAxis.add(i, chartVo.getYear());
            // Entry takes the value first and the x index second; for example, rz_num "12" at i =
            // 0 becomes Entry(12, 0).
            aData1.add(new Entry(Integer.parseInt(chartVo.getRz_num()), i));
            aData2.add(new Entry(Integer.parseInt(chartVo.getLz_num()), i));
        }
        //set 数据1
        LineDataSet set1 = new LineDataSet(aData1, "年度入职员工");
        set1.setColor(rs.getColor(R.color.orange));
        set1.setCircleColor(rs.getColor(R.color.orange));
        set1.setLineWidth(1f);
        set1.setCircleSize(5f);
        set1.setDrawCircleHole(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawValues(false);//是否显示数据
        // Drops the fraction with an int cast, which truncates toward zero: 12.9 prints "12" and
        // -3.7 prints "-3".
        set1.setValueFormatter(new LargeValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int temp = (int) value;
                return String.valueOf(temp);
            }
        });

        //set 数据2
        LineDataSet set2 = new LineDataSet(aData2, "年度离职员工");
        set2.setColor(rs.getColor(R.color.light_green));
        set2.setCircleColor(rs.getColor(R.color.light_green));
        set2.setLineWidth(1f);
        set2.setCircleSize(5f);
        set2.setDrawCircleHole(false);
        set2.setDrawHighlightIndicators(false);

        set2.setDrawValues(false);
        set2.setValueFormatter(new LargeValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int temp = (int) value;
                return String.valueOf(temp);
            }
        });

        //图像集合
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // 添加第一条线
        dataSets.add(set2); // 添加第二条线
        // The label list and both sets share indexes 0 to n-1, so label i sits under point i of
        // each line.
        chart.setData(new LineData(xAxis, dataSets));
    }

    /**
     * Draws two lines over nine monthly labels using the values written below, and gives the left
     * axis a LargeValueFormatter. The formatter stays on that chart's axis afterwards, so a chart
     * that is later reused for index 0 keeps it.
     */
    private void initCostAnalys(CYDataLineChart chart,List<ChartVo> dataList)
    {
        ArrayList<String> xAxis = new ArrayList<String>();
        ArrayList<Entry> aData1 = new ArrayList<Entry>();
        ArrayList<Entry> aData2 = new ArrayList<Entry>();

        //固定的示例数据
        int count = 8;
        xAxis.add(0, "201501");
        xAxis.add(1, "201502");
        xAxis.add(2, "201503");
        xAxis.add(3, "201504");
        xAxis.add(4, "201505");
        xAxis.add(5, "201506");
        xAxis.add(6, "201507");
        xAxis.add(7, "201508");
        xAxis.add(8, "201509");

        // BarEntry is a subclass of Entry, so these entries work in a LineDataSet; the first line
        // stays flat at 55000 across all nine points.
        aData1.add(new BarEntry(55000, 0));
        aData1.add(new BarEntry(55000, 1));
        aData1.add(new BarEntry(55000, 2));
        aData1.add(new BarEntry(55000, 3));
        aData1.add(new BarEntry(55000, 4));
        aData1.add(new BarEntry(55000, 5));
        aData1.add(new BarEntry(55000, 6));
        aData1.add(new BarEntry(55000, 7));
        aData1.add(new BarEntry(55000, 8));

        aData2.add(new BarEntry(35000, 0));
        aData2.add(new BarEntry(50000, 1));
        aData2.add(new BarEntry(45000, 2));
        aData2.add(new BarEntry(35000, 3));
        aData2.add(new BarEntry(40000, 4));
        aData2.add(new BarEntry(50000, 5));
        aData2.add(new BarEntry(35000, 6));
        aData2.add(new BarEntry(45000, 7));
        aData2.add(new BarEntry(40000, 8));
        //处理单位
        chart.getAxisLeft().setValueFormatter(new LargeValueFormatter());

        //set 数据1
        LineDataSet set1 = new LineDataSet(aData1, "年度入职员工");
        set1.setColor(rs.getColor(R.color.orange));
        set1.setCircleColor(rs.getColor(R.color.orange));
        set1.setLineWidth(1f);
        set1.setCircleSize(5f);
        set1.setDrawCircleHole(false);
        set1.setDrawHighlightIndicators(false);
        set1.setDrawValues(false);//是否显示数据
        set1.setValueFormatter(new LargeValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int temp = (int) value;
                return String.valueOf(temp);
            }
        });

        //set 数据2
        LineDataSet set2 = new LineDataSet(aData2, "年度离职员工");
        set2.setColor(rs.getColor(R.color.light_green));
        set2.setCircleColor(rs.getColor(R.color.light_green));
        set2.setLineWidth(1f);
        set2.setCircleSize(5f);
        set2.setDrawCircleHole(false);
        set2.setDrawHighlightIndicators(false);
        set2.setDrawValues(false);//是否显示数据

        set2.setValueFormatter(new LargeValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int temp = (int) value;
                return String.valueOf(temp);
            }
        });

        //图像集合
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // 添加第一条线
        dataSets.add(set2); // 添加第二条线
        chart.setData(new LineData(xAxis, dataSets));

        //按数据个数设置可见范围
        if (count > 0 && count <= 5) {
            chart.fitScreen();
        } else if (count > 5) {
            chart.setVisibleXRangeMaximum(0.5f);
        } else {
            chart.fitScreen();
        }
    }

}
