/*
 * An Android screen that requests "getFyzh.do" data for the selected projects, business type, sale
 * status and indicator, and draws the result as a pie chart with a list beside it. Three drop-down
 * popups set the business type, sale status and indicator, and each choice resends the request.
 * Project choice goes through ProjectConditionScreen, whose result comes back in onActivityResult.
 * The filter fields yetai, fyType, searchType and projects are shared state read by every request,
 * and handleActionSuccess parses both the chart data and the "getLjzsYetai.do" business-type list
 * that fills the business-type popup.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.CheckBoxAdapter4;
import com.rz.business.adapter.YeTaiAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse2;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.YeTaiVo;
import com.rz.business.widget.chart.BarChart04;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseComprehensiveScreen extends RzBaseActivity implements
        android.view.View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, OnChartValueSelectedListener {

    private ImageView custom_back, custom_que;
    private TextView custom_title;
    private View condition, condition1, condition2, condition3;
    private TextView condition_tv, condition1_tv, condition2_tv, condition3_tv;
    private BarChart04 barChart;
    /**
     * Tree nodes for the project picker, passed to ProjectConditionScreen and replaced by the tree
     * it returns.
     */
    private List<Node> nodes = new ArrayList<Node>();
    private List<String> extra = new ArrayList<String>();// 选中的条件
    /**
     * Project list reused for every filter-popup request; it is overwritten with extra only after
     * a successful "getFyzh.do" response.
     */
    private List<String> projects = new ArrayList<String>();
    private int allLength = 0;// 查询条件总长度
    private GestureDetector mGestureDetector;
    private int fyType = -1;//-1 全部,1已售,2未售
    private int searchType = 1;//房源指标，1，户型，2价格段，3面积段
    private DecimalFormat df = new DecimalFormat("#0");
    private FrameLayout barChartRoot, pieChartRoot;
    private ListView Listview1,mListview,Listview2,pListView;
    private ArrayList<String> list;//业态列表
    private List<YeTaiVo> list1,list2;
    private YeTaiAdapter adapter,adapter1,adapter2;//业态、房源、指标adapter
    private CheckBoxAdapter4 pAdapter;//饼图adapter
    private View popView,popView1,popView2,popView3;
    private PopupWindow pop,pop1,pop2,pop3;
    private String yetai = "";// 业态
    private View pieLayout, popView1pieLayout;
    private TextView pie_title;
    private PieChart pieChart;
    private PieChartUtils chartUtil;

    @Override
    protected void init() {
        // The layout must be set before initResourse looks up views, and listeners and data need
        // those views, so the order of these three calls matters.
        setContentView(R.layout.rz_costanalys_layout2);
        initResourse();
        setListener();
        initData();
    }

    /**
     * The request code is not checked, so any result that carries data is read as a
     * project-selection result. extra and allLength are replaced and the chart request is resent
     * at once.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
            extra = data.getStringArrayListExtra("parms");
            allLength = data.getIntExtra("length", 0);
            sendRequest(extra);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void initResourse() {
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
        condition3 = findViewById(R.id.rz_condition3);
        condition3.setVisibility(View.VISIBLE);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        condition1_tv = (TextView) findViewById(R.id.condition1_tv);
        condition2_tv = (TextView) findViewById(R.id.condition2_tv);
        condition3_tv = (TextView) findViewById(R.id.condition3_tv);
        // The bar chart is created and attached but hidden further down, so only the pie chart
        // area is visible.
        barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
        barChart = new BarChart04(this);
        barChartRoot.addView(barChart);

        pieLayout = findViewById(R.id.pie_layout);
        pie_title = (TextView) findViewById(R.id.pie_title);
        pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
        pListView = (ListView) findViewById(R.id.pie_listview);

        chartUtil = new PieChartUtils(HouseComprehensiveScreen.this);
        pieChart = chartUtil.getBartView();
        // Pie slice selection is routed to this activity, whose onValueSelected does nothing.
        pieChart.setOnChartValueSelectedListener(this);
        pieChartRoot.addView(pieChart);

        barChartRoot.setVisibility(View.GONE);
        pieLayout.setVisibility(View.VISIBLE);

        initPop();
    }

    /**
     * Labels the four condition tabs and builds three popups from the same layout, each holding
     * its own ListView with the same view id. pop holds the sale-status list, pop1 the
     * business-type list and pop2 the indicator list.
     */
    private void initPop() {
        condition_tv.setText("项目");
        condition1_tv.setText("房源");
        condition2_tv.setText("业态");
        condition3_tv.setText("指标");
        popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout,null);
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mListview = (ListView)popView.findViewById(R.id.year_listview);
        popView1 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout,null);
        pop1 = new PopupWindow(popView1, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setAnimationStyle(R.style.PopupAnimation);
        Listview1 = (ListView)popView1.findViewById(R.id.year_listview);
        popView2 = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout,null);
        pop2 = new PopupWindow(popView2, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setAnimationStyle(R.style.PopupAnimation);
        Listview2 = (ListView)popView2.findViewById(R.id.year_listview);
    }

    /**
     * Toggles pop, which condition1 opens. All three popups drop down from the first condition
     * view rather than from the tab that was tapped.
     */
    private void showPopupWindow(){
        if(pop.isShowing()){
            pop.dismiss();
        }else{
            pop.showAsDropDown(condition, 0, 0);
        }
    }
    private void showPopupWindow1(){
        if(pop1.isShowing()){
            pop1.dismiss();
        }else{
            pop1.showAsDropDown(condition, 0, 0);
        }
    }
    private void showPopupWindow2(){
        if(pop2.isShowing()){
            pop2.dismiss();
        }else{
            pop2.showAsDropDown(condition, 0, 0);
        }
    }

    @Override
    protected void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        condition.setOnClickListener(this);
        condition1.setOnClickListener(this);
        condition2.setOnClickListener(this);
        condition3.setOnClickListener(this);

        // Business-type list: the chosen name becomes yetai and the chart is requested again. It
        // reads the adapter field at click time, so it uses whichever adapter the business-type
        // response installed last.
        Listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setCheck(position);
                YeTaiVo vo = adapter.getItem(position);
                yetai = vo.getName();
                pop1.dismiss();
                sendRequest(projects);
            }
        });

        // Sale-status list: the item's id becomes fyType, for example 1 for the second entry,
        // which is then sent as "1".
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter1.setCheck(position);
                YeTaiVo vo = adapter1.getItem(position);
                fyType = vo.getId();
                pop.dismiss();
                sendRequest(projects);
            }
        });

        // Indicator list: the item's id becomes searchType, from 1 to 3 as set in setData1.
        Listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter2.setCheck(position);
                YeTaiVo vo = adapter2.getItem(position);
                searchType = vo.getId();
                pop2.dismiss();
                sendRequest(projects);
            }
        });

    }

    @Override
    protected void initData() {
        custom_title.setText(getString(R.string.fyzh));
        adapter = new YeTaiAdapter(this);
        Listview1.setAdapter(adapter);

        /*****饼图*******/
        pAdapter = new CheckBoxAdapter4(this);
        pListView.setAdapter(pAdapter);

        // Both option lists must be filled before their adapters receive them, which is why
        // setData and setData1 come before setData.
        setData();
        adapter1 = new YeTaiAdapter(this);
        mListview.setAdapter(adapter1);
        adapter1.setData(list1);

        setData1();
        adapter2 = new YeTaiAdapter(this);
        Listview2.setAdapter(adapter2);
        adapter2.setData(list2);
        // Two requests start together: the business-type list, then the chart data for projects,
        // which is still empty at this point.
        sendRequest();
        sendRequest(projects);
    }

    /**
     * Builds the sale-status options; the ids -1, 1 and 2 are the fyType values sent with the
     * request.
     */
    private void setData(){
        list1 = new ArrayList<>();
        YeTaiVo yeTaiVo = new YeTaiVo(-1,"全部房源");
        list1.add(yeTaiVo);
        YeTaiVo yeTaiVo1 = new YeTaiVo(1,"已售房源");
        list1.add(yeTaiVo1);
        YeTaiVo yeTaiVo2 = new YeTaiVo(2,"未售房源");
        list1.add(yeTaiVo2);
    }

    /**
     * Builds the indicator options; the ids 1, 2 and 3 are the searchType values sent with the
     * request.
     */
    private void setData1(){
        list2 = new ArrayList<>();
        YeTaiVo yeTaiVo = new YeTaiVo(1,"户型");
        list2.add(yeTaiVo);
        YeTaiVo yeTaiVo1 = new YeTaiVo(2,"价格段");
        list2.add(yeTaiVo1);
        YeTaiVo yeTaiVo2 = new YeTaiVo(3,"面积段");
        list2.add(yeTaiVo2);
    }

    /**
     * 获取房源综合
     *
     * @param projects
     */
    public void sendRequest(List<String> projects) {
        // The base request hook runs first, before the request object is made on demand and reused
        // for later calls.
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        // Numeric filters go as strings, so fyType -1 is sent as "-1" and searchType 2 as "2".
        request.getFYZH("getFyzh.do", projects, yetai, String.valueOf(fyType), String.valueOf(searchType));
    }

    public void sendRequest() {
        if (request == null) {
            request = new Request(this, this);
        }
        request.getLjzsYetai("getLjzsYetai.do");
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        // Chart response: parsed with the project's Gson builder; a non-1 code only shows the
        // server's error text and changes nothing.
        if ("getFyzh.do".equals(actionName)) {
            LogUtils.d(object.toString());
            Gson gson = new RzGsonBuilder().createGson();
            CostResponse2 data = gson.fromJson(object.toString(),
                    CostResponse2.class);
            if (data.getCode() == 1) {
                List<CostVo> dataList3 = data.getData();
                //对list进行降序排列
                Collections.sort(dataList3, new Comparator<CostVo>() {
                    @Override
                    public int compare(CostVo lhs, CostVo rhs) {
                        if (Integer.valueOf(lhs.getNum()) < Integer.valueOf(rhs.getNum())) {
                            return 1;
                        } else if (Integer.valueOf(lhs.getNum()).intValue() == Integer.valueOf(rhs.getNum()).intValue()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });

                // The pie and its list are redrawn only when exactly one project is selected.
                // extra starts empty, so the first response after initData draws nothing.
                if (extra != null && extra.size() == 1) {
                    double totalNum = 0.0;
                    if (dataList3.size() > 0) {
                        // Every row starts checked and takes the color at its sorted position, so
                        // the largest value always gets the first color.
                        for (int i = 0; i < dataList3.size(); i++) {
                            CostVo vo = dataList3.get(i);
                            vo.setCheck(true);
                            vo.setColor(Globe.taxaColor[i]);
                            totalNum += Double.parseDouble(vo.getNum());
                            Log.i("NUM", totalNum + "");
                        }
                    }
                    pie_title.setText(data.getProjectName());
                    // The "#0" pattern drops decimals, so nums 12, 5 and 3 give a total of 20.0
                    // shown as "20". The same string goes to both the chart and the adapter.
                    String s = df.format(totalNum);
                    chartUtil.showChart3(pieChart, s, dataList3, 9, true);
                    pAdapter.setData(dataList3, s);
                }

                // Only a successful response copies the picked projects into projects, so later
                // popup changes reuse the last accepted selection.
                if (extra != null) {
                    projects.clear();
                    projects.addAll(extra);
                }

            } else {
                showShortToast(data.getError_text());
            }
        }

        // Business-type response: org.json reads the code and Gson turns the dataList string into
        // a list of names.
        if ("getLjzsYetai.do".equals(actionName)) {
            try {
                LogUtil.i("=====" + object.toString());
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    list = gson.fromJson(jsonObject.getString("dataList"), new TypeToken<List<String>>() {
                    }.getType());
                    // The first name becomes the default business type for later chart requests.
                    yetai = list.get(0);

                    ArrayList<YeTaiVo> yeList = new ArrayList<YeTaiVo>();

                    for (int i = 0; i < list.size(); i++) {
                        LogUtil.i("---" + list.get(i));
                        YeTaiVo vo = new YeTaiVo();
                        vo.setName(list.get(i));
                        yeList.add(vo);
                    }
                    // A new adapter replaces the one made in initData, so earlier checked state in
                    // that list is dropped.
                    adapter = new YeTaiAdapter(HouseComprehensiveScreen.this);
                    Listview1.setAdapter(adapter);
                    adapter.setData(yeList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The base handler runs after both responses have been handled here.
        super.handleActionSuccess(actionName, object);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rz_condition: {
                Bundle b = new Bundle();
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) projects);
                // vis is true when no project or every project is picked, for example allLength 4
                // with 4 projects picked. Any count in between gives false.
                if (projects.size() == 0 || projects.size() == allLength) {
                    b.putBoolean("vis", true);
                } else {
                    b.putBoolean("vis", false);
                }

                startActivityForResult(ProjectConditionScreen.class, b,  Globe.DONE_PROJECT);

            }break;

            // The tab-to-popup mapping is shifted: condition1 opens sale status, condition2
            // business type and condition3 indicator.
            case R.id.rz_condition1:{
                showPopupWindow();
            }break;

            case R.id.rz_condition2:{
                showPopupWindow1();
            }break;

            case R.id.rz_condition3:{
                showPopupWindow2();
            }break;

            case R.id.custom_back: {
                rightFinish();
            }
            break;
            case R.id.custom_que: {
                Intent intent = new Intent(HouseComprehensiveScreen.this,
                        NoticeScreen.class);
                // Page 9 picks which notice content NoticeScreen shows for this screen.
                intent.putExtra("page", 9);
                startActivity(intent);

            }
            break;

            default:
                break;
        }
    }

    @Override
    public void showChart() {
        super.showChart();
        List<CostVo> data = pAdapter.getCheckData();
        String num = pAdapter.getTotalNum();
        chartUtil.showChart3(pieChart, num, data, 9, true);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {

    }
}
