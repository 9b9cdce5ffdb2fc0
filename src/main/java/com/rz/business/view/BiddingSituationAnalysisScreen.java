/*
 * Shows bidding statistics for the chosen projects, filtered by project, tender category and
 * stage, as either a grouped bar chart or a pie chart. Every filter change goes through
 * sendRequest. handleActionSuccess parses the reply into dataList, then draws a pie of the first
 * row when exactly one project was picked, and five bar series otherwise. The project picker runs
 * in ProjectConditionScreen and returns through onActivityResult, while category and stage are
 * popup lists handled here. A picked selection sits in extra until a successful reply copies it
 * into projects, which the popup-driven requests reuse.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.BidSituationResponse;
import com.rz.business.vo.BidSituationVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart10;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 招标情况统计
 */
public class BiddingSituationAnalysisScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, OnChartValueSelectedListener {

    private ImageView custom_back, custom_que;

    private TextView custom_title, pie_title, select_value;
    private TextView condition_tv, condition1_tv, condition2_tv;

    private View condition, condition1, condition2, select_view;

    private BarChart10 barChart;

    private ListView mListview, tListview;

    private FrameLayout barChartRoot, pieChartRoot;

    private PopupWindow pop, pop1;

    private SubjectAdapter mAdapter;
    /**
     * Project tree passed to ProjectConditionScreen and read back from its result, so the picker
     * reopens with the last tree.
     */
    private List<Node> nodes = new ArrayList<Node>();
    /**
     * Project ids from the last project pick; its size decides pie mode (exactly one) or bar mode,
     * and it becomes null if the result has no "parms" list.
     */
    private List<String> extra = new ArrayList<String>();
    /**
     * Project ids sent with category and stage requests; copied from extra only after a reply with
     * code 1, so a failed request leaves the older selection here.
     */
    private List<String> projects = new ArrayList<String>();

    private View popView, popView1 ;
    private GestureDetector mGestureDetector;
    private PieChartUtils chartUtil;
    private PieChart pieChart;
    /**
     * Project count reported by the picker; the picker gets "vis" true when projects is empty or
     * has this size.
     */
    private int allLength = 0;
    private YearAdapter tAdapter;

    private TextView checkbox_bg;

    /**
     * Stage id sent with each request; 1 matches the first getType entry, which starts checked and
     * whose label is the initial stage text.
     */
    private int type = 1;
    /**
     * Formats to a whole number, for the pie total and the slice percentages.
     */
    private DecimalFormat df = new DecimalFormat("#0");

    /**
     * Slice labels returned when the pie is drawn, looked up by the x index of a selected slice.
     */
    private ArrayList<String> selectValues = new ArrayList<String>();

    private List<BidSituationVo> dataList = new ArrayList<BidSituationVo>();

    /**
     * Sum of the five counts of the pie's row, the divisor for slice percentages; reset on every
     * project pick.
     */
    private double totalNum = 0;

    /**
     * Tender category codes from the category popup; empty until one is picked.
     */
    private List<String> types = new ArrayList<String>();

    @Override
    protected void init() {
        setContentView(R.layout.rz_biddingsituation_layout);
        // Views are looked up before listeners are attached, and both happen before the first
        // request, whose reply draws into the charts.
        initResourse();
        setListener();
        initData();
    }

    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data nothing changes, and the super call is skipped as well.
        if (null != data) {
            nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
            extra = data.getStringArrayListExtra("parms");
            allLength = data.getIntExtra("length", 0);

            totalNum = 0;
            // One picked project switches to the pie, its title and the selection readout; none,
            // several or a null list switch to the bars.
            if (null != extra && extra.size() == 1) {
                barChartRoot.setVisibility(View.GONE);
                pieChartRoot.setVisibility(View.VISIBLE);
                pie_title.setVisibility(View.VISIBLE);
                select_view.setVisibility(View.VISIBLE);
            } else {
                barChartRoot.setVisibility(View.VISIBLE);
                pieChartRoot.setVisibility(View.GONE);
                pie_title.setVisibility(View.GONE);
                select_view.setVisibility(View.GONE);
            }
            // Clears the readout of the previously selected slice, since the pie is redrawn for
            // the new reply.
            checkbox_bg.setBackgroundColor(Color.WHITE);
            select_value.setText("");
            // Sends extra, not projects, because projects still holds the old selection until this
            // reply succeeds.
            sendRequest(extra, types, type);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initResourse() {
        // The activity itself is the gesture listener; onTouch feeds the bar chart's touches into
        // this detector.
        mGestureDetector = new GestureDetector(this);

        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_que = (ImageView) findViewById(R.id.custom_que);
        custom_title = (TextView) findViewById(R.id.custom_title);
        condition = findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.VISIBLE);
        condition2 = findViewById(R.id.rz_condition2);
        condition2.setVisibility(View.VISIBLE);

        condition_tv = (TextView) findViewById(R.id.condition_tv);
        condition1_tv = (TextView) findViewById(R.id.condition1_tv);
        condition2_tv = (TextView) findViewById(R.id.condition2_tv);


        barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
        // The bar chart is built in code and added to its container, while the pie comes from
        // PieChartUtils.
        barChart = new BarChart10(this);
        barChartRoot.addView(barChart);

        pie_title = (TextView) findViewById(R.id.pie_title);

        pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);

        select_view = findViewById(R.id.select_view);
        select_value = (TextView) findViewById(R.id.select_value);
        checkbox_bg = (TextView) findViewById(R.id.checkbox_bg);

        chartUtil = new PieChartUtils(this);
        pieChart = chartUtil.getBartView();
        pieChartRoot.addView(pieChart);

        initPop();
    }

    private void initPop() {
        condition_tv.setText("项目");
        condition1_tv.setText("招标类别");
        condition2_tv.setText("资格预审");

        popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
        // Focusable popup as wide as the screen under its anchor; the background drawable lets a
        // touch outside dismiss it.
        pop = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mListview = (ListView) popView.findViewById(R.id.year_listview);
        mAdapter = new SubjectAdapter(this);
        mListview.setAdapter(mAdapter);
        // Category choices, with the first ("all", code 1) checked at start.
        mAdapter.setData(getTypes());

        popView1 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
        pop1 = new PopupWindow(popView1, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setAnimationStyle(R.style.PopupAnimation);
        tListview = (ListView) popView1.findViewById(R.id.year_listview);
        tAdapter = new YearAdapter(this);
        tListview.setAdapter(tAdapter);
        // Stage choices with ids 1 to 7, the first checked to match the default type.
        tAdapter.setData(getType());
    }

    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        condition.setOnClickListener(this);
        condition1.setOnClickListener(this);
        condition2.setOnClickListener(this);
        barChart.setOnTouchListener(this);
        pieChart.setOnChartValueSelectedListener(this);

        // Picking a category stores the adapter's codes for that row and re-queries with the
        // current projects and stage.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setCheck(position);
                types = mAdapter.getTypes(position);
                pop.dismiss();
                sendRequest(projects, types, type);
            }
        });
        // Picking a stage stores its id, shows its label on the stage condition and re-queries.
        tListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tAdapter.setCheck(position);
                YearVo vo = tAdapter.getItem(position);
                type = vo.getId();
                condition2_tv.setText(vo.getYear());
                pop1.dismiss();
                sendRequest(projects, types, type);
            }
        });
    }

    public void initData() {
        custom_title.setText(getString(R.string.bidding_situation));
        // First load sends no projects, no categories and stage 1; extra is still empty, so the
        // reply is drawn as bars.
        sendRequest(projects, types, type);
    }

    public void sendRequest(List<String> projects, List<String> types, int type) {
        // The base class runs its own request setup first; the Request is created once and reused
        // by every later filter.
        super.sendRequest();
        if (null == request) {
            request = new Request(this, this);
        }
        request.biddingSituationRequest("getZbqk.do", projects, types, type);
    }

    public void handleActionSuccess(String actionName, Object object) {
        if ("getZbqk.do".equals(actionName)) {
            Gson gson = new RzGsonBuilder().createGson();
            BidSituationResponse data = gson.fromJson(object.toString(), BidSituationResponse.class);
            // Code 1 means success; any other code only shows the server's error text and leaves
            // the charts, dataList and projects as they were.
            if (data.getCode() == 1) {
                dataList = data.getData();
                // Pie mode uses only the first row. For counts 3, 7, 2, 0 and 1 the total is 13
                // and s is "13"; a non-numeric count throws NumberFormatException.
                if (null != extra && extra.size() == 1) {
                    if (dataList.size() > 0) {
                        BidSituationVo vo = dataList.get(0);
                        pie_title.setText(vo.getProject_name());
                        totalNum = Integer.parseInt(vo.getAswc())
                                + Integer.parseInt(vo.getWdwc())
                                + Integer.parseInt(vo.getWgzsx())
                                + Integer.parseInt(vo.getYswc())
                                + Integer.parseInt(vo.getYswwc());
                        String s = df.format(totalNum);
                        // The returned labels map slice indexes to the labels that onValueSelected
                        // compares against each row.
                        selectValues = chartUtil.showBiddingSituation(pieChart, s, vo,"个",true);
                    }
                } else {
                    initBiddingSituation(barChart);
                }
                // Only here does the picked selection become the one reused by the popup requests.
                if (null != extra) {
                    projects.clear();
                    projects.addAll(extra);
                }
            } else {
                showShortToast(data.getError_text());
            }
        }
        // The base class is notified after parsing, whatever the action or the reply code.
        super.handleActionSuccess(actionName, object);
    }

    public void onClick(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.rz_condition:
                b = new Bundle();
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) projects);
                // "vis" is true when none or all projects are selected, e.g. 0 of 12 or 12 of 12,
                // and false for 5 of 12.
                if (projects.size() == 0 || projects.size() == allLength)
                    b.putBoolean("vis", true);
                else
                    b.putBoolean("vis", false);
                // The picker's result comes back through onActivityResult.
                startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);
                break;
            case R.id.rz_condition1:
                showPopupWindow();
                break;
            case R.id.rz_condition2:
                showPopupWindow1();
                break;
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.custom_que:
                Intent intent = new Intent(this, NoticeScreen.class);
                intent.putExtra("page", 10);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds five bar series, one per count field, with each project's name as an x label, then
     * sets the chart's title, unit, empty-data text, spacing and axis maximum.
     */
    private void initBiddingSituation(BarChart10 chart) {
        List<String> xValues = new ArrayList<String>();
        List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();

        // 需要创建五个集合
        List<List<BarEntry>> barList = new ArrayList<List<BarEntry>>();
        for (int i = 0; i < 5; i++) {
            List<BarEntry> listBar = new ArrayList<BarEntry>();
            barList.add(i, listBar);
        }

        //柱状图中y轴中最大的值,用来初始化y轴的最大坐标值
        float yMax = 0;
        // Each row adds its project name with hyphens removed as an x label and one entry to every
        // series, in the fixed order wgzsx, aswc, yswc, wdwc, yswwc, each entry named by the
        // matching _tv label. yMax tracks the largest value of all series: for rows (3,7,2,0,1)
        // and (4,1,0,2,5) it ends at 7. A non-numeric count throws NumberFormatException.
        for (int i = 0; i < dataList.size(); i++) {
            BidSituationVo vo = dataList.get(i);
            xValues.add(i, vo.getProject_name().replace("-",""));
            int index = 0;
            float val = Float.valueOf(vo.getWgzsx());
            if (val > yMax) {
                yMax = val;
            }
            BarEntry entry = new BarEntry(val, index);
            entry.setName(vo.getWgzsx_tv());
            barList.get(0).add(entry);
            val = Float.valueOf(vo.getAswc());
            if (val > yMax) {
                yMax = val;
            }
            BarEntry entry1 = new BarEntry(val, index);
            entry1.setName(vo.getAswc_tv());
            barList.get(1).add(entry1);
            val = Float.valueOf(vo.getYswc());
            if (val > yMax) {
                yMax = val;
            }
            BarEntry entry2 = new BarEntry(val, index);
            entry2.setName(vo.getYswc_tv());
            barList.get(2).add(entry2);
            val = Float.valueOf(vo.getWdwc());
            if (val > yMax) {
                yMax = val;
            }
            BarEntry entry3 = new BarEntry(val, index);
            entry3.setName(vo.getWdwc_tv());
            barList.get(3).add(entry3);
            val = Float.valueOf(vo.getYswwc());
            if (val > yMax) {
                yMax = val;
            }
            BarEntry entry4 = new BarEntry(val, index);
            entry4.setName(vo.getYswwc_tv());
            barList.get(4).add(entry4);
            index++;
        }

        // A series takes its legend name from its first entry, or an empty name when there are no
        // rows; Globe.colors must hold at least five colours.
        for (int i = 0; i < barList.size(); i++) {
            List<BarEntry> list = barList.get(i);
            //应该取list中第一个值的name
            String name = list.size() > 0 ? list.get(0).getName() : "";
            BarDataSet dataSet = new BarDataSet(list, name);
            //设置颜色，现在使用全局的数据
            dataSet.setColor(Globe.colors[i]);
            barDataSets.add(dataSet);

        }
        BarData data = new BarData(xValues, barDataSets);
        chart.setTitle("招标数量分析");
        chart.setUnitText("(个)");
        chart.setDecText("您所查询的数据不存在");
        chart.setDrawTitle(true);
        chart.setBarSpace(30f);
        chart.setGroupSpace(5f);
        // The axis maximum is derived from yMax as a string, e.g. "7.0" when yMax is 7.
        chart.setAxisMaxValue(Utils.getAxisMaxValue(yMax + "", 4, 2));
        chart.setData(data);
    }

    /**
     * Finds the row whose label for one of the five counts equals the selected slice's label, then
     * colours the swatch and shows that count with its share of totalNum. For a count of 3 out of
     * 13, 300 / 13.0 is about 23.08 and shows as "23". Only a match on the aswc label ends the
     * scan; after a match in another branch, later rows can still replace the text.
     */
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        String type = selectValues.get(e.getXIndex());
        for (int i = 0; i < dataList.size(); i++) {
            BidSituationVo child = dataList.get(i);
            String Aswc = child.getAswc_tv();
            String Wdwc = child.getWdwc_tv();
            String Wgzsx = child.getWgzsx_tv();
            String Yswc = child.getYswc_tv();
            String Yswwc = child.getYswwc_tv();
            if (type.equals(Aswc)) {
                checkbox_bg.setBackgroundColor(child.getAswc_color());
                int val = Integer.parseInt(child.getAswc());
                String prect = df.format(val * 100 / totalNum);
                select_value.setText(type + " 占比" + prect + "%, 数量" + val + "个");
                break;
            } else if (type.equals(Wdwc)) {
                checkbox_bg.setBackgroundColor(child.getWdwc_color());
                int val = Integer.parseInt(child.getWdwc());
                String prect = df.format(val * 100 / totalNum);
                select_value.setText(type + " 占比" + prect + "%, 数量" + val + "个");
            } else if (type.equals(Wgzsx)) {
                checkbox_bg.setBackgroundColor(child.getWgzsx_color());
                int val = Integer.parseInt(child.getWgzsx());
                String prect = df.format(val * 100 / totalNum);
                select_value.setText(type + " 占比" + prect + "%, 数量" + val + "个");
            } else if (type.equals(Yswc)) {
                checkbox_bg.setBackgroundColor(child.getYswc_color());
                int val = Integer.parseInt(child.getYswc());
                String prect = df.format(val * 100 / totalNum);
                select_value.setText(type + " 占比" + prect + "%, 数量" + val + "个");
            } else if (type.equals(Yswwc)) {
                checkbox_bg.setBackgroundColor(child.getYswwc_color());
                int val = Integer.parseInt(child.getYswwc());
                String prect = df.format(val * 100 / totalNum);
                select_value.setText(type + " 占比" + prect + "%, 数量" + val + "个");
            }
        }
    }

    public void onNothingSelected() {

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
        List<RectFVo> rectList = barChart.getRectList();
        for (int i = 0; i < rectList.size(); i++) {
            RectFVo vo = rectList.get(i);
            RectF rectF = vo.getRc();
            float ex = e.getX();
            float ey = e.getY();
            if (rectF.contains(ex, ey)) {
                barChart.setXY(rectF, vo.getEntry());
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
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Toggles the category popup below its condition view, so a second click closes it.
     */
    private void showPopupWindow() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAsDropDown(condition1, 0, 0);
        }
    }

    private void showPopupWindow1() {
        if (pop1.isShowing()) {
            pop1.dismiss();
        } else {
            pop1.showAsDropDown(condition2, 0, 0);
        }
    }

    /**
     * Category codes are sent as strings: 1 for all, and 11 to 13 for the specific kinds.
     */
    private List<SubjectVo> getTypes() {
        List<SubjectVo> list = new ArrayList<SubjectVo>();
        list.add(new SubjectVo("1",true,"全部"));
        list.add(new SubjectVo("11",false,"邀请招标"));
        list.add(new SubjectVo("12",false,"直接委托"));
        list.add(new SubjectVo("13",false,"议标"));
        return list;
    }

    /**
     * Stage ids are the ints stored in type and sent with each request.
     */
    private List<YearVo> getType() {
        List<YearVo> list = new ArrayList<YearVo>();
        list.add(new YearVo(1, true, "资格预审"));
        list.add(new YearVo(2, false, "发标"));
        list.add(new YearVo(3, false, "回标"));
        list.add(new YearVo(4, false, "评标"));
        list.add(new YearVo(5, false, "商务谈判"));
        list.add(new YearVo(6, false, "定标"));
        list.add(new YearVo(7, false, "签约"));
        return list;
    }
}
