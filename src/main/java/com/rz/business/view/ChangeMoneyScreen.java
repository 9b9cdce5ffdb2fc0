/*
 * Shows a bar chart of money amounts in units of ten thousand (万元) for a chosen set of projects
 * and a type filter, with the data fetched from the server. init lays out the views, wires the
 * listeners, then requests chart data for an empty project list and the list of types; the answers
 * come back through handleActionSuccess and handleActionError, keyed by request URL. Project
 * choices return from ProjectConditionScreen through onActivityResult, and the type popup resends
 * the current projects with a new type. A selection of exactly one project draws a single titled
 * series and hides the type filter and the subject list; any other selection draws one series per
 * subject.
 */
package com.rz.business.view;

import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.adapter.TargetAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.Utils;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.BarChart07;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMoneyScreen extends RzBaseActivity implements
        View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {


    /** 条件选择 */
    private View condition;
    private View condition1;
    private PopupWindow pop;
    private ListView mListview;
    private TextView condition_tv;
    private TextView condition1_tv;
    private View popView;
    private ScrollView scrollView;
    private BarChart07 mChart;
    private GestureDetector mGestureDetector;
    private NoScrollListView pListView;
    private TargetAdapter pAdapter;
    private SubjectAdapter mAdapter;
    private FrameLayout rootView;
    private TextView custom_title;
    private ImageView custom_back;
    private ImageView custom_que;
    /**
     * Type filter passed with every chart request; tapping an item in the popup list replaces it
     * with that item's name.
     */
    private String type = "签证+变更";
    /**
     * Project tree nodes from the last project screen result, handed back to that screen when it
     * is opened again.
     */
    private List<Node> nodes = new ArrayList<Node>();
    private List<String> extra = new ArrayList<String>();
    /**
     * Selection whose chart data last loaded successfully; type changes resend it and onClick
     * passes it to the project screen.
     */
    private List<String> projects = new ArrayList<String>();
    /**
     * Snapshot of the list given to the latest sendRequest. Its response reads it to choose the
     * chart mode and then copies it into projects.
     */
    private List<String> sentProjects;
    /**
     * Total project count reported by the project screen; in onClick a selection of this size
     * counts as "all".
     */
    private int allLength = 0;

    @Override
    protected void init() {
        // Order matters: setListener attaches to views made in initResourse, and initData creates
        // the adapters that the responses to its own requests fill.
        setContentView(R.layout.rz_change_layout);
        initResourse();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        // Results without an intent are ignored. Visibility changes here before the response
        // arrives; handleActionError puts it back if the request fails.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
            extra = intent.getStringArrayListExtra("parms");
            allLength = intent.getIntExtra("length", 0);
            if (extra != null && extra.size() == 1) {
                condition1.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.GONE);
                type = "全部";
                // type is passed as an argument inside sendRequest, so resetting it on the next
                // line does not change this request. The next multi-project request starts again
                // from the default type.
                sendRequest(extra);
                type = "签证+变更";
            } else {
                condition1.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                sendRequest(extra);
            }
            super.onActivityResult(arg0, arg1, intent);
        }
    }

    @Override
    protected void initResourse() {
        mGestureDetector = new GestureDetector(this);
        custom_back = (ImageView) this.findViewById(R.id.custom_back);
        custom_que = (ImageView) this.findViewById(R.id.custom_que);
        custom_title = (TextView) this.findViewById(R.id.custom_title);
        condition = findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) this.findViewById(R.id.notice_layout);
        pListView = (NoScrollListView) this.findViewById(R.id.pie_listview);
        condition_tv = (TextView) this.findViewById(R.id.condition_tv);
        condition1_tv = (TextView) this.findViewById(R.id.condition1_tv);
        rootView = (FrameLayout) findViewById(R.id.mBarChart);
        // The chart is created in code and placed inside the FrameLayout from the layout.
        mChart = new BarChart07(this);
        rootView.addView(mChart);
        initPop();
    }

    /**
     * 初始化Pop Layout
     */
    private void initPop() {
        condition_tv.setText("项目");
        condition1_tv.setText("类型");
        popView = LayoutInflater.from(this).inflate(
                R.layout.rz_contionpop_layout, null);
        pop = new PopupWindow(popView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mListview = (ListView) popView.findViewById(R.id.year_listview);

    }

    /**
     * 监听
     */
    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        condition.setOnClickListener(this);
        condition1.setOnClickListener(this);
        mChart.setOnTouchListener(this);
        // A type tap marks the item, takes its name as the type and resends the last loaded
        // projects with it.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                mAdapter.setCheck(position);
                type = mAdapter.getItem(position).getName();
                pop.dismiss();
                sendRequest(projects);
            }
        });
    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.changemon));
        mAdapter = new SubjectAdapter(this);
        mListview.setAdapter(mAdapter);
        pAdapter = new TargetAdapter(this);
        pListView.setAdapter(pAdapter);
        // The first request sends an empty list. Its size is not 1, so the first chart uses the
        // multi-series mode.
        sendRequest(projects);
        sendSubjectRequest();
    }

    public void sendRequest(List<String> positions) {
        if (request == null) {
            request = new Request(this, ChangeMoneyScreen.this);
        }
        // A copy is needed because a successful response clears projects and refills it from
        // sentProjects. When projects itself is passed in, as in initData and the popup, clearing
        // it would otherwise empty the same list. A null list stays null, and success then leaves
        // projects as it was.
        sentProjects = positions == null ? null : new ArrayList<String>(positions);
        request.changeRequest("getBgtype.do", positions, type);
    }

    private void sendSubjectRequest() {
        if (request == null) {
            request = new Request(this, ChangeMoneyScreen.this);
        }
        request.changeSubjectsRequest("getType.do");
    }

    @Override
    public void handleActionSuccess(String reqURL, Object data) {
        if ("getBgtype.do".equals(reqURL)) {
            Gson gson = new RzGsonBuilder().createGson();
            CostResponse body = gson.fromJson(data.toString(),
                    CostResponse.class);
            if (body.getCode() == 1) {
                List<CostVo> vs = body.getData();
                String volume = body.getMoneyMax();
                // Both bounds are scaled by 0.0001 to match the (万元) unit. For example, max
                // "250000" and min "-400000" give 25 and -40; since |-40| > 25, the axis is sized
                // from "-40.0". A bound that does not parse as a float throws here.
                float minVol = (float) (Float.valueOf(body.getMoneyMin()) * 0.0001);
                float maxVol = (float) (Float.valueOf(volume) * 0.0001);
                float vol = 0;
                if (Math.abs(minVol) > Math.abs(maxVol)) {
                    vol = Utils.getAxisMaxValue(String.valueOf(minVol), 3, 10);
                } else {
                    vol = Utils.getAxisMaxValue(String.valueOf(maxVol), 3, 10);
                }
                // The chart mode follows the list that was sent with this request.
                if(sentProjects != null && sentProjects.size() == 1){
                    initChangeMoney(mChart, vs, body.getProjctName(), vol, true);
                }else{
                    initChangeMoney(mChart, vs, "",vol, false);
                    // The subject list shows the first CostVo's projects, the same list that
                    // defines the series in initChangeMoney.
                    if(vs != null && vs.size() > 0){
                        List<SubjectVo> tv = vs.get(0).getProject();
                        pAdapter.setData(tv);
                    }
                }

                // Only a successful response commits the sent selection, so projects always
                // describes the chart on screen.
                if (sentProjects != null) {
                    projects.clear();
                    projects.addAll(sentProjects);
                }
            } else {
                // When code is not 1, the server's error text is shown and projects is left as it
                // was.
                showShortToast(body.getError_text());
            }
        } else if ("getType.do".equals(reqURL)) {
            try {
                JSONObject obj = new JSONObject(data.toString());
                // Builds the type list and skips any "全部" entry. Only index 0 is pre-checked, and
                // only if it is kept: ["全部","A","B"] gives A and B with neither checked.
                if (obj.optInt("code") == 1) {
                    List<SubjectVo> ts = new ArrayList<SubjectVo>();
                    JSONArray array = obj.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        String temp = array.optString(i);
                        SubjectVo vo = new SubjectVo();
                        if (!temp.equals("全部")) {
                            vo.setName(temp);
                            if (i == 0) {
                                vo.setCheck(true);
                            }
                            ts.add(vo);
                        }
                    }
                    mAdapter.setData(ts);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the type list keeps its previous contents.
                e.printStackTrace();
            }
        }
        // The base class handler runs after both URLs are handled.
        super.handleActionSuccess(reqURL, data);
    }

    /** A refused selection shows the controls of the last one that loaded again. */
    @Override
    public void handleActionError(String reqURL, Object data) {
        if ("getBgtype.do".equals(reqURL)) {
            // Uses projects, the last loaded selection, rather than sentProjects, so the controls
            // match the chart still shown.
            boolean single = projects.size() == 1;
            condition1.setVisibility(single ? View.INVISIBLE : View.VISIBLE);
            scrollView.setVisibility(single ? View.GONE : View.VISIBLE);
        }
        super.handleActionError(reqURL, data);
    }

    /**
     * 多条数据绘制 要求：由按类型划分来
     */
    private void initChangeMoney(BarChart07 chart, List<CostVo> vos, String title, float vol, boolean dr) {
        // Turns the response into x labels and bar series. In single mode (dr), each CostVo is bar
        // i of one series, valued by its num, carrying its name and money, and labelled by its
        // name with "-" removed, e.g. "a-b" gives "ab".
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        if (vos != null && vos.size() > 0) {
            if (dr) {
                ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
                for (int i = 0; i < vos.size(); i++) {
                    CostVo vo = vos.get(i);
                    float val = Float.valueOf(vo.getNum());
                    BarEntry entry = new BarEntry(val, i);
                    entry.setName(vo.getName());
                    entry.setMoney(vo.getMoney());
                    xVals.add(i, vo.getName().replace("-", ""));
                    yVals.add(entry);
                }
                BarDataSet set = new BarDataSet(yVals, title);
                set.setColor(getResources().getColor(R.color.light_green));
                dataSets.add(set);
            } else {
                // Grouped mode: k comes from the first CostVo, and list j collects the j-th
                // subject of every CostVo, matched by position, not by name. A later CostVo with
                // more subjects than the first makes entrys.get(j) throw.
                int k = vos.get(0).getProject().size();
                ArrayList<List<BarEntry>> entrys = new ArrayList<List<BarEntry>>();

                for (int x = 0; x < k; x++) {
                    List<BarEntry> entry = new ArrayList<BarEntry>();
                    entrys.add(x, entry);
                }
                for (int i = 0; i < vos.size(); i++) {
                    CostVo vo = vos.get(i);
                    xVals.add(i, vo.getName().replace("-", ""));
                    List<SubjectVo> tvo = vo.getProject();
                    int index = 0;

                    for (int j = 0; j < tvo.size(); j++) {
                        SubjectVo v = tvo.get(j);
                        float val = Float.valueOf(v.getNum());
                        BarEntry entry = new BarEntry(val, index);
                        entry.setName(v.getName());
                        entry.setMoney(v.getMoney());
                        List<BarEntry> tList = entrys.get(j);
                        tList.add(entry);
                    }
                    index++;
                }
                for (int f = 0; f < entrys.size(); f++) {
                    List<BarEntry> tl = entrys.get(f);
                    // Each series is named after the subject of its first entry and coloured
                    // Globe.colors[f], so the subject count must not exceed that array's length.
                    String name = tl.get(0).getName();
                    BarDataSet set = new BarDataSet(tl, name);
                    set.setColor(Globe.colors[f]);
                    dataSets.add(set);
                }
            }

        }

        // A null or empty vos gives empty labels and series. The chart still receives its unit,
        // the "data you queried does not exist" text and the axis maximum.
        BarData data = new BarData(xVals, dataSets);
        chart.setUnitText("(万元)");
        if (dr) {
            chart.setTitle(title);
        }
        chart.setDecText("您所查询的数据不存在");
        chart.setDrawTitle(dr);
        chart.setBarSpace(30);
        chart.setGroupSpace(5);
        chart.setAxisMaxValue(vol);
        chart.setData(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rz_condition:
                Bundle b = new Bundle();
                // Sends the tree nodes and the last loaded selection; "vis" is true when nothing
                // or every project is selected.
                b.putSerializable("nodes", (Serializable) nodes);
                b.putStringArrayList("parms", (ArrayList<String>) projects);
                if ((projects.size() == 0) || (projects.size() == allLength)) {
                    b.putBoolean("vis", true);
                } else {
                    b.putBoolean("vis", false);
                }
                // The answer arrives in onActivityResult, which does not check the request code.
                startActivityForResult(ProjectConditionScreen.class, b, Globe.DONE_PROJECT);
                break;
            case R.id.rz_condition1:
                showPopupWindow();
                break;
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.custom_que:
                Intent intent = new Intent(this, NoticeScreen.class);
                intent.putExtra("page", 6);
                startActivity(intent);
            default:
                break;
        }

    }

    /**
     * 显示对话框选择
     */
    private void showPopupWindow() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // The type popup drops down under the project condition view, not under the type
            // condition it belongs to.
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
        // Hit-tests the tap against the chart's bar rectangles and passes each containing
        // rectangle and its entry to setXY. It returns false, so the tap is not reported as
        // consumed.
        List<RectFVo> rectF = mChart.getRectList();
        for (int i = 0; i < rectF.size(); i++) {
            RectFVo vo = rectF.get(i);
            RectF rectVo = vo.getRc();
            float x = e.getX();
            float y = e.getY();
            if (rectVo.contains(x, y)) {
                mChart.setXY(rectVo, vo.getEntry());

            }

        }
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
    public boolean onTouch(View v, MotionEvent event) {
        // Only the chart registers this listener, so tap handling applies to chart touches alone.
        return mGestureDetector.onTouchEvent(event);
    }
}
