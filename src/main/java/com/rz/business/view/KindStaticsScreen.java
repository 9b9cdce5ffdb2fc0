/*
 * Shows contract amounts per project as a bar chart, or, when exactly one project is selected, as
 * a pie chart with a checkbox legend. The project filter screen returns the selected project ids
 * in extra, and the visible chart is chosen from extra's size before sendRequest asks for
 * getHtClass.do. handleActionSuccess reads the reply with Gson and draws either chart. After a
 * successful load it copies extra into projects, which is what the next filter screen opens with
 * and what handleActionError uses to switch back to the chart of the last good load. Bar taps go
 * through the GestureDetector to onSingleTapUp.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter1;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.BarChart05;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: KindStaticsScreen
 */
public class KindStaticsScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    private ImageView custom_back;
    private TextView custom_title;
    private ImageView custom_que;
    private GestureDetector mGestureDetector;

    private View condition;// 头上的条件
    private View condition1;
    private TextView condition_tv;
    private CheckBoxAdapter1 pAdapter;
    private NoScrollListView pListView;
    private FrameLayout barChartRoot, pieChartRoot;
    private BarChart05 barChart;
    private PieChart pieChart;
    private PieChartUtils chartUtil;
    private TextView pie_title;
    private View pieLayout;

    /**
     * Two decimal places with US symbols, so the pie total always uses a dot as the decimal
     * separator.
     */
    private DecimalFormat df;

    /**
     * Project tree nodes sent to and returned by ProjectConditionScreen.
     */
    private List<Node> nodes = new ArrayList<Node>();
    /**
     * Project ids chosen in the latest filter result; it may be null if the result had no "parms"
     * list.
     */
    private List<String> extra = new ArrayList<String>();
    private List<String> projects = new ArrayList<String>();// 做缓存用

    /**
     * Total project count reported by the filter screen; onClick compares it with the selection
     * size.
     */
    private int allLength = 0;


    public KindStaticsScreen() {
        df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    protected void init() {
        setContentView(R.layout.rz_kindstatics_layout);
        initResourse();
        setListener();
        initData();
    }

    /**
     * Any result with an Intent replaces the nodes, the selection and the total. Exactly one
     * selected project shows the pie layout, and anything else, including null, shows the bar
     * chart; the request is then sent with that selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
            extra = data.getStringArrayListExtra("parms");
            allLength = data.getIntExtra("length", 0);
            if (extra != null && extra.size() == 1) {
                barChartRoot.setVisibility(View.GONE);
                pieLayout.setVisibility(View.VISIBLE);
            } else {
                barChartRoot.setVisibility(View.VISIBLE);
                pieLayout.setVisibility(View.GONE);
            }
            sendRequest(extra);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initResourse() {
        // This activity is the gesture listener; only the bar chart forwards touches to it.
        mGestureDetector = new GestureDetector(this);
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_que = (ImageView) findViewById(R.id.custom_que);
        custom_title = (TextView) findViewById(R.id.custom_title);
        condition = (View) findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = (View) findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.INVISIBLE);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
        barChart = new BarChart05(this);
        barChartRoot.addView(barChart);
        pieLayout = findViewById(R.id.pie_layout);
        pie_title = (TextView) findViewById(R.id.pie_title);
        pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
        pListView = (NoScrollListView) findViewById(R.id.pie_listview);
        chartUtil = new PieChartUtils(this);
        // The pie chart view is built by PieChartUtils and added to its FrameLayout.
        pieChart = chartUtil.getBartView();
        pieChartRoot.addView(pieChart);
    }

    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        condition.setOnClickListener(this);
        barChart.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        condition_tv.setText("项目");
        custom_title.setText(getString(R.string.kind_statics));
        pAdapter = new CheckBoxAdapter1(this);
        pListView.setAdapter(pAdapter);

        // The first request uses the empty projects list. extra is also empty at this point, so
        // the reply is drawn as a bar chart.
        sendRequest(projects);
    }


    public void sendRequest(List<String> list) {
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        request.kindStaticsRequest("getHtClass.do", list);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        if ("getHtClass.do".equals(actionName)) {
            // The reply is mapped to CostResponse; code 1 means success, and any other code shows
            // error_text in a toast.
            Gson gson = new RzGsonBuilder().createGson();
            CostResponse data = gson.fromJson(object.toString(), CostResponse.class);
            if (data.getCode() == 1) {
                double totalNum;
                List<CostVo> dataList = data.getData();
                // The chart type follows the selection that was sent: a single project means pie,
                // and the pie total is the sum of every item's amount.
                if (extra != null && extra.size() == 1) {// 饼状图
                    totalNum = 0;
                    if (dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            CostVo vo = dataList.get(i);
                            vo.setCheck(true);
                            vo.setColor(Globe.colors[i]);
                            // Amounts are scaled by 1e-8. For example, "250000000" adds 2.5 to the
                            // total, which df formats as "2.50".
                            totalNum += Double.parseDouble(vo.getNum()) * 1e-8;
                        }
                    }
                    pie_title.setText(data.getProjectName());
                    String s = df.format(totalNum);
                    // Every item is checked before drawing, so the pie and the legend start with
                    // all slices shown.
                    chartUtil.showChart1(pieChart, s, dataList, 4, true);
                    pAdapter.setData(dataList, s);
                } else {// 柱状图
                    // The axis maximum from the server is scaled the same way as the bars, then
                    // passed to Utils.getAxisMaxValue with 5 and 5f to get the top of the chart's
                    // axis.
                    double max = Double.parseDouble(data.getYAxisMax()) * 1e-8;
                    float YAxisMax = Utils.getAxisMaxValue(String.valueOf(max), 5, 5f);
                    initKindStatics(barChart, dataList, YAxisMax);
                }
                // Only a successful reply updates projects, so a failed one leaves the last good
                // selection in place.
                if (extra != null) {// 做缓存
                    projects.clear();
                    projects.addAll(extra);
                }
            } else {
                showShortToast(data.getError_text());
            }
        }
        super.handleActionSuccess(actionName, object);
    }

    /** A refused selection shows the chart of the last one that loaded again. */
    @Override
    public void handleActionError(String actionName, Object object) {
        if ("getHtClass.do".equals(actionName)) {
            // projects still holds the selection of the last successful load, so its size chooses
            // the chart that matches the data on screen.
            boolean pie = projects.size() == 1;
            barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
            pieLayout.setVisibility(pie ? View.VISIBLE : View.GONE);
        }
        super.handleActionError(actionName, object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rz_condition:
                Bundle b = new Bundle();
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) projects);
                // The flag is true when nothing is selected yet or every project is selected, and
                // false for a partial selection.
                if (projects.size() == 0 || (projects.size() == allLength)) {// 做展开操作
                    b.putBoolean("vis", true);
                } else {
                    b.putBoolean("vis", false);
                }
                // The result comes back in onActivityResult with request code DONE_PROJECT.
                startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);
                break;
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.custom_que:
                Intent intent = new Intent(this, NoticeScreen.class);
                intent.putExtra("page", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Draws one bar per item, in list order, as a single data set, with the axis top set before
     * the data.
     */
    private void initKindStatics(BarChart05 chart, List<CostVo> dataList, float YAxisMax) {
        ArrayList<String> xValues = new ArrayList<String>();// 图表x轴的值
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();// 图表y轴的值
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            CostVo vo = dataList.get(i);
            // Dashes are removed from the label, so "A-1" becomes "A1".
            xValues.add(i, vo.getName().replace("-", ""));// 项目轴
            // The amount is parsed as a float and scaled by 1e-8, like the pie total.
            float money = (float) (Float.parseFloat(vo.getNum()) * 1e-8);// 数据轴
            BarEntry entry = new BarEntry(money, i);
            entry.setType(vo.getType());
            yValues.add(entry);
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);
        BarData data = new BarData(xValues, barDataSets);
        chart.setAxisMaxValue(YAxisMax);
        chart.setUnitText("(万元)");
        chart.setDecText("您所查询的数据不存在");
        chart.setData(data);
    }

    /**
     * Redraws the pie from the legend's checked items and its total, so unchecking a row removes
     * that slice.
     */
    @Override
    public void showChart() {
        super.showChart();
        List<CostVo> data = pAdapter.getCheckData();
        String num = pAdapter.getTotalNum();
        chartUtil.showChart1(pieChart, num, data, 4, true);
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
        // Every bar rectangle that contains the tap is passed to the chart with its index, in list
        // order.
        List<RectF> rectList = barChart.getRectList();
        for (int i = 0; i < rectList.size(); i++) {
            RectF rectF = rectList.get(i);
            float ex = e.getX();
            float ey = e.getY();
            if (rectF.contains(ex, ey)) {
                barChart.setXY(rectF, i);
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
     * Whether the bar chart's touch is consumed is decided by the gesture detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

}
