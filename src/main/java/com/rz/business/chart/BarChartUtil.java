/*
 * Builds bar-chart data for the BarChart widget from lists of value objects and chooses one of
 * three layouts by an index code. A caller makes a chart with getBartView, then passes it to one
 * of the two showChart overloads. Each overload sets the Y-axis range and dispatches: ChartVo
 * lists go to the staff or contract builder, and CostVo lists go to the cost-warning builder. Each
 * builder fills x labels and entries by position, wraps them in colored data sets and hands them
 * to the chart. An index the chosen overload does not handle leaves the axis range set but no
 * data.
 */
package com.rz.business.chart;

import android.content.Context;
import android.content.res.Resources;

import com.rz.business.R;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart;

import java.util.ArrayList;
import java.util.List;

public class BarChartUtil {

    private Context mContext;
    /**
     * Cached from the constructor's context and used for every color lookup below.
     */
    private Resources rs;
    //固定数据的编号
    private final int INDEX_STAFF = 0;
    /**
     * Callers pass these codes as showChart's index. The ChartVo overload matches only STAFF and
     * CONTRACT, the CostVo overload only COST, and any other code falls through to default.
     */
    private final int INDEX_MANAGER = 1;
    private final int INDEX_COST = 2;
    private final int INDEX_REVIEW = 3;
    private final int INDEX_CONTRACT = 4;

    public BarChartUtil(Context context){
        mContext = context;
        rs = mContext.getResources();
    }

    public BarChart getBartView(){
        BarChart mChart = new BarChart(mContext);
        return mChart;
    }

    /**
     * The minimum is always 0 here. The constant case labels compile because the codes are final
     * ints.
     */
    public void showChart(BarChart chart , float YAxisMax, List<ChartVo> dataList , int index){
        chart.setAxisMaxValue(YAxisMax);
        chart.setAxisMinValue(0f);
        switch (index){
            case INDEX_STAFF:
                initStaffConsts(chart, dataList);
                break;

            case INDEX_CONTRACT:
                initContractProgram(chart, dataList);
                break;

            default: break;
        }
    }

    /**
     * Unlike the other overload, the caller supplies the axis minimum as well as the maximum.
     */
    public void showChart(BarChart chart, float YAxisMin, float YAxisMax , List<CostVo> dataList , int index){
        chart.setAxisMinValue(YAxisMin);
        chart.setAxisMaxValue(YAxisMax);
        switch (index){
            case INDEX_COST:
                initCostWarning(chart, dataList);

                break;

            default: break;
        }
    }

    /**
     * 初始化人员编制和人员预警图表
     */
    private void initStaffConsts(BarChart chart , List<ChartVo> dataList){
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        ArrayList<BarEntry> yValues2 = new ArrayList<>();

        int count = dataList.size();

        // Item i becomes x label i plus two bars at x index i, one per data set.
        for (int i=0 ; i<count ; i++){
            ChartVo vo = dataList.get(i);
            xValues.add(i , vo.getName());
            // Integer.parseInt throws NumberFormatException on a null or non-integer count such as
            // "12.5". That aborts the whole chart.
            yValues1.add(new BarEntry(Integer.parseInt(vo.getJh_num()), i));
            yValues2.add(new BarEntry(Integer.parseInt(vo.getSj_num()), i));

        }
        BarDataSet barDataSet1 = new BarDataSet(yValues1 , "计划总编制");
        barDataSet1.setColor(rs.getColor(R.color.light_blue));
        BarDataSet barDataSet2 = new BarDataSet(yValues2, "合同制员工");
        barDataSet2.setColor(rs.getColor(R.color.orange));
        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet1);
        barDataSets.add(barDataSet2);

        BarData data = new BarData(xValues, barDataSets);

        // Type 1 is shared with the two-set cost chart, while the single stacked contract chart
        // uses 2.
        chart.setBarType(1);
        chart.setUnitText("(人)");
        chart.setDecText("您所查询的数据不存在");
        chart.setData(data);
    }

    /**
     * 初始化成本管控预警图表
     */
    private void initCostWarning(BarChart chart , List<CostVo> dataList){
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        ArrayList<BarEntry> yValues2 = new ArrayList<>();

        int count = dataList.size();
        // Each data set gets one color per bar so plan bars can be tinted individually. Target
        // bars are all gray.
        int[] colors1 = new int[count];
        int[] colors2 = new int[count];

        for (int i=0 ; i<count ; i++){
            CostVo vo = dataList.get(i);
            xValues.add(i , vo.getName());

            float mb = Float.parseFloat(vo.getMb());
            float dt = Float.parseFloat(vo.getDt());

            yValues1.add(new BarEntry(mb , i));
            yValues2.add(new BarEntry(dt , i));

            //  预警模块，设置柱状图颜色
            colors1[i] = rs.getColor(R.color.bar_gray);
            // Equal values stay gray. This branch also covers both being 0, so the division below
            // never sees 0/0.
            if (mb == dt){
                colors2[i] = rs.getColor(R.color.bar_gray);
            } else {
                // The ratio is target over plan. For example, with dt = 100: mb 95 gives 0.95,
                // light green; 97 gives orange; 99 gives high orange; 105 gives red. If dt is 0
                // and mb is positive, the ratio is Infinity and the bar is red. If no branch
                // matches, as with NaN, the color stays 0.
                float num = mb / dt;
                if ( num <= 0.95f ){
                    //  小于0.95,1-0.95之间外,浅绿
                    colors2[i] = rs.getColor(R.color.light_green);
                } else if ( num > 0.95f && num <= 0.98){
                    //  大于0.95小于0.98以内,橙色
                    colors2[i] = rs.getColor(R.color.orange);
                } else if (num > 0.98f && num <= 1f){
                    //  大于0.98以内,高警橙
                    colors2[i] = rs.getColor(R.color.high_orange);
                } else if (num > 1f){
                    //  超出
                    colors2[i] = rs.getColor(R.color.bar_red);
                }
            }
        }

        BarDataSet barDataSet1 = new BarDataSet(yValues1 , "目标");
        barDataSet1.setColors(colors1);
        BarDataSet barDataSet2 = new BarDataSet(yValues2, "计划");
        barDataSet2.setColors(colors2);
        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet1);
        barDataSets.add(barDataSet2);

        BarData data = new BarData(xValues, barDataSets);

        chart.setBarType(1);
        // Unlike the staff chart, this enables large mode and hides per-bar value labels.
        chart.setLarge(true);
        chart.setDrawBarValue(false);
        chart.setUnitText("(万元)");
        chart.setDecText("您所查询的数据不存在");
        chart.setData(data);
    }

    /**
     * 初始化合约规划图表
     */
    private void initContractProgram(BarChart chart , List<ChartVo> dataList){
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues = new ArrayList<>();

        // This chart ignores dataList. Labels and values are fixed literals, and eight labels pair
        // with entries at x indices 0 to 7.
        xValues.add(0 , "红星新城三期");
        xValues.add(1 , "馨园一期");
        xValues.add(2 , "加州公馆");
        xValues.add(3 , "依山郡");
        xValues.add(4 , "儒香园");
        xValues.add(5 , "加州公馆");
        xValues.add(6 , "依山郡");
        xValues.add(7 , "儒香园");

        // Each entry is stacked from two segment values rather than holding a single value.
        yValues.add(new BarEntry(new float[]{15000,25000} , 0));
        yValues.add(new BarEntry(new float[]{18000,35000} , 1));
        yValues.add(new BarEntry(new float[]{15000,35000} , 2));
        yValues.add(new BarEntry(new float[]{20000,30000} , 3));
        yValues.add(new BarEntry(new float[]{25000,35000} , 4));
        yValues.add(new BarEntry(new float[]{18000,35000} , 5));
        yValues.add(new BarEntry(new float[]{15000,25000} , 6));
        yValues.add(new BarEntry(new float[]{20000,30000} , 7));

        // The colors and the stack labels on the next lines are listed in the same order as each
        // entry's two segment values.
        int[] colors = {rs.getColor(R.color.high_orange) , rs.getColor(R.color.orange)};

        BarDataSet barDataSet = new BarDataSet(yValues , "合约规划");
        barDataSet.setStackLabels(new String[]{"未使用" , "已使用"});
        barDataSet.setColors(colors);

        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);

        BarData data = new BarData(xValues,barDataSets);

        chart.setUnitText("(万元)");
        chart.setDecText("您所查询的数据不存在");
        chart.setBarType(2);
        chart.setData(data);
    }
}
