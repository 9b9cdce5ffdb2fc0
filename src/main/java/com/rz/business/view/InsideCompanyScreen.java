/*
 * Shows a line chart of one indicator over time for a set of internal companies, with a company
 * filter and an indicator filter. On start, initParm selects every company in the cached company
 * tree and fills companyParm, and getTypes loads the indicator list into the popup; the first
 * indicator becomes the default year value. Choosing an indicator, or coming back from the company
 * filter screen, calls sendRequest with year and companyParm. handleActionSuccess dispatches on
 * the action name: the indicator list fills the popup, and chart data is turned into one line per
 * company by initChartData. Taps on the chart go through the GestureDetector to onSingleTapUp,
 * which marks the point under the finger.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.adapter.CheckBoxAdapter4;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.NoScrollListView;
import com.rz.business.widget.chart.LineChart05;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级页面  内部公司含条件筛选
 *
 * @ClassName: InsideCompanyScreen
 */
public class InsideCompanyScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    private ImageView custom_back;
    private TextView custom_title;
    private ImageView custom_que;
    private GestureDetector mGestureDetector;

    private View condition;// 头上的条件
    private View condition1;
    private TextView condition_tv;
    private TextView condition1_tv;

    private PopupWindow pop;
    private View popView;
    private ListView mListview;
    private YearAdapter mAdapter;
    /**
     * Checkbox list under the chart; it is given the line data sets, and initClick takes the
     * indices of its checked rows.
     */
    private CheckBoxAdapter4 pAdapter;

    private NoScrollListView pListView;

    private FrameLayout rootView;

    private LineChart05 mChart;

    /**
     * Id of the chosen indicator, sent to the server as the year argument; it stays empty until
     * the indicator list loads, and while empty, coming back from the company filter sends no
     * request.
     */
    private String year = "";
    /**
     * Unit label on the chart axis, set from the indicator's position in the popup; the default
     * matches position 0.
     */
    private String unit = "比值";

    /**
     * Data last set on the chart by initChartData.
     */
    private LineData lData;
    /**
     * Full copy of the last loaded series, built from the same lists as lData; initClick picks
     * from it, so every checkbox index refers to a position in this list.
     */
    private LineData cacheData;

    /**
     * Company tree passed to and returned from CompanyConditionScreen; initParm replaces it with
     * the tree held by UserInfo, which may be null.
     */
    private List<CompanyChildVo> tree;
    private JSONArray companyParm = new JSONArray();//提交到服务器的条件参数

    /**
     * Starts the tree as an empty list so it is not null before initParm runs.
     */
    public InsideCompanyScreen() {
        tree = new ArrayList<CompanyChildVo>();
    }

    /**
     * The order matters: setListener uses the views found by initResourse and the popup list built
     * in initPop, and initData uses custom_title and pListView.
     */
    @Override
    protected void init() {
        setContentView(R.layout.rz_inside_company_layout);
        initResourse();
        setListener();
        initData();
    }

    /**
     * Only a result that carries an Intent is handled. A company result replaces both the tree and
     * the id array, and any non-null result then reloads the chart if an indicator is already
     * known.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == Globe.DONE_COMPANY) {
                String extra = data.getStringExtra("parmid");
                // The tree is replaced before the ids are parsed, so if the "parmid" JSON fails to
                // parse, the new tree is kept together with the previous companyParm.
                tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
                try {
                    companyParm = new JSONArray(extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // year is empty until the indicator list has loaded, so no chart request is sent
            // before then.
            if (!TextUtils.isEmpty(year)) {
                sendRequest();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initResourse() {
        // This activity is the gesture listener; onTouch feeds it the chart's touch events.
        mGestureDetector = new GestureDetector(this);
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_que = (ImageView) findViewById(R.id.custom_que);
        custom_title = (TextView) findViewById(R.id.custom_title);
        condition = (View) findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = (View) findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.VISIBLE);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        condition1_tv = (TextView) findViewById(R.id.condition1_tv);
        pListView = (NoScrollListView) findViewById(R.id.sub_listview);
        rootView = (FrameLayout) findViewById(R.id.mLineChart);
        // The chart view is made in code and added to the FrameLayout from the layout.
        mChart = new LineChart05(this);
        rootView.addView(mChart);
        initPop();
    }


    /**
     * 初始化指标选择弹窗
     */
    private void initPop() {
        condition_tv.setText("公司");
        condition1_tv.setText("指标");
        popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
        // The popup is as wide as the screen, as tall as its content, and focusable, so its list
        // receives taps.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mListview = (ListView) popView.findViewById(R.id.year_listview);
        mAdapter = new YearAdapter(this);
        mListview.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        custom_back.setVisibility(View.VISIBLE);
        custom_back.setOnClickListener(this);
        custom_que.setVisibility(View.VISIBLE);
        custom_que.setOnClickListener(this);
        condition.setOnClickListener(this);
        condition1.setOnClickListener(this);
        // Touches on the chart go to onTouch and from there to the gesture detector.
        mChart.setOnTouchListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked as checked and its id becomes the new indicator.
                mAdapter.setCheck(position);
                YearVo vo = mAdapter.getItem(position);
                year = "" + vo.getId();
                // The unit follows only the row position, not the id. For example, position 3
                // gives "万元" and position 5 gives "m²"; any position past 5 keeps the unit from
                // before.
                switch (position) {
                    case 0:
                        unit = "比值";
                        break;
                    case 1:
                        unit = "百分比";
                        break;
                    case 2:
                        unit = "百分比";
                        break;
                    case 3:
                        unit = "万元";
                        break;
                    case 4:
                        unit = "万元";
                        break;
                    case 5:
                        unit = "m²";
                        break;
                }
                // Dismissing first closes the popup before the chart request goes out.
                pop.dismiss();
                sendRequest();
            }
        });
    }


    @Override
    public void initData() {
        custom_title.setText(getString(R.string.nbxn));
        pAdapter = new CheckBoxAdapter4(this);
        pListView.setAdapter(pAdapter);

        // initParm runs first so companyParm holds every company id before any chart request is
        // sent.
        initParm();
        getTypes();
    }

    private void getTypes() {
        if (request == null) {
            request = new Request(this, this);
        }
        request.nbxnTypeRequest("getNbgsxnType.do");
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        request.nbxnRequest("getNbgsxn.do", year, companyParm);
    }


    @Override
    public void handleActionSuccess(String actionName, Object object) {
        // The body is a JSON string; code 1 means success, and any other code shows error_text in
        // a toast.
        if ("getNbgsxn.do".equals(actionName)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(object.toString());
                int code = obj.optInt("code");
                if (code == 1) {
                    initChartData(mChart, obj);
                } else {
                    showShortToast(obj.optString("error_text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("getNbgsxnType.do".equals(actionName)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(object.toString());
                int code = obj.optInt("code");
                if (code == 1) {
                    List<YearVo> list = new ArrayList<YearVo>();
                    // Each element needs a "name" and an "id"; the id is parsed to an int for the
                    // adapter but kept as a string in year.
                    JSONArray array = obj.getJSONArray("dataList");
                    for (int i = 0; i < array.length(); i++) {
                        YearVo vo = new YearVo();
                        JSONObject ject = array.optJSONObject(i);
                        vo.setYear(ject.getString("name"));
                        String id = ject.getString("id");
                        vo.setId(Integer.parseInt(id));
                        // The first indicator is checked and becomes year by default, which
                        // matches the default unit of position 0.
                        if (i == 0) {
                            vo.setChecked(true);
                            year = id;
                        }
                        list.add(vo);
                    }
                    mAdapter.setData(list);
                } else {
                    showShortToast(obj.optString("error_text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The base class is called after the response is handled, for both actions and for any
        // other action.
        super.handleActionSuccess(actionName, object);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object, Object param) {
        super.handleActionSuccess(actionName, object, param);
        // The company tree asked for in initParm has come: select every company and ask again.
        if (Globe.GET_GROUP_TREE.equals(actionName) && "XNPlate".equals(String.valueOf(param))
                && tree == null && UserInfo.getInstance().getxNcompanyTree() != null) {
            initParm();
        }
    }

    /**
     * Builds one LineDataSet per element of "dataList"; each element's "data" is a list of [x, y]
     * pairs. The x labels come only from the first series, so all series are drawn against the
     * first one's time axis.
     */
    private void initChartData(LineChart05 chart, JSONObject data) {
        List<String> xValues = new ArrayList<String>();// 图表x轴的值
        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        try {
            JSONArray array = data.getJSONArray("dataList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject ject = array.optJSONObject(i);
                JSONArray array1 = ject.optJSONArray("data");
                ArrayList<LineEntry> yValues = new ArrayList<LineEntry>();// 图表y轴的值
                // index is the point's position within its series, used as the x index of the
                // entry.
                int index = 0;
                for (int j = 0; j < array1.length(); j++) {
                    JSONArray array2 = array1.optJSONArray(j);
                    if (i == 0) {
                        xValues.add(array2.optString(0));// 时间轴
                    }
                    // The y value is parsed from the pair's second item as a string, and the raw
                    // numbers of both items are also stored on the entry as mb and dt. For
                    // example, the pair ["2020-01", "1.25"] gives an entry of 1.25 at the current
                    // index.
                    float val = Float.valueOf(array2.optString(1));
                    LineEntry entry = new LineEntry(val, index);
                    entry.setMb(array2.optDouble(0));
                    entry.setDt(array2.optDouble(1));
                    yValues.add(entry);// 数据轴
                    index++;
                }
                LineDataSet dataSet = new LineDataSet(yValues, ject.optString("name"));
                // Colors are picked by series position, so the number of series is limited by the
                // length of Globe.colors.
                dataSet.setColor(Globe.colors[i]);
                dataSets.add(dataSet);
            }
            // lData and cacheData wrap the same xValues and dataSets lists and differ only as
            // objects; the chart shows lData.
            lData = new LineData(xValues, dataSets);
            lData.setLineWidth(2.0f);
            cacheData = new LineData(xValues, dataSets);
            cacheData.setLineWidth(2.0f);
            chart.setTitle("");
            chart.setUnitText("(" + unit + ")");
            chart.setDecText("您所查询的数据不存在");
            chart.setDrawTitle(false);
            chart.setData(lData);
            // The checkbox list gets the same data sets in the same order, so its row positions
            // match cacheData.
            pAdapter.setData(dataSets);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the positions of the checked rows; it redraws the chart with just those series
     * from cacheData, in checkList order. For example, checkList [0, 2] draws the first and third
     * series. With nothing checked, the chart is refreshed and no new data is set.
     */
    public void initClick(List<Integer> checkList) {
        List<String> xValues = new ArrayList<String>();// 图表x轴的值
        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        xValues.clear();
        dataSets.clear();
        xValues.addAll(cacheData.getxVals());
        List<LineDataSet> list = cacheData.getDataSets();
        for (int i = 0; i < checkList.size(); i++) {
            dataSets.add(list.get(checkList.get(i)));
        }
        if (checkList.size() == 0) {
            mChart.refresh();
        } else {
            LineData data = new LineData(xValues, dataSets);
            mChart.setData(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rz_condition:
                Bundle b = new Bundle();
                // The current tree is passed on so the filter screen opens with the current
                // selections; its result comes back in onActivityResult with request code
                // DONE_COMPANY.
                b.putSerializable("treeList", (Serializable) tree);
                startActivityForResult(CompanyConditionScreen.class, b, Globe.DONE_COMPANY);
                break;
            case R.id.rz_condition1:
                showPopupWindow();
                break;
            case R.id.custom_back:
                rightFinish();
                break;
            case R.id.custom_que:
                Intent intent = new Intent(this, NoticeScreen.class);
                // page 2 is the value this screen sends to NoticeScreen.
                intent.putExtra("page", 2);
                startActivity(intent);
                break;
        }
    }


    /**
     * 显示下拉的弹窗
     */
    private void showPopupWindow() {
        // The same condition tap toggles the popup, which opens under the company condition view.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAsDropDown(condition, 0, 0);
        }
    }

    /**
     * 检查是否有默认选择公司的保存，没有的话就获取数据
     */
    public void initParm() {
        // If UserInfo has no tree yet, it is built from the cached XNPlate.json when that file has
        // content, or requested from the server otherwise; a failed read is only logged.
        UserInfo instance = UserInfo.getInstance();
        try {
            String json = FileUtil.ReadFile(Globe.CachePath + "XNPlate.json");
            tree = instance.getxNcompanyTree();
            if (tree == null) {
                if (!TextUtils.isEmpty(json)) {
                    initComData(json, 1, "XNPlate");
                } else {
                    initComRequest("1", "55", "XNPlate");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tree is read again after loading it. When it had to be requested, it may still be
        // null here, leaving companyParm empty until the reply arrives in the three-argument
        // handleActionSuccess.
        tree = instance.getxNcompanyTree();
        companyParm = new JSONArray();
        // Every company is selected. A node with no children adds its own id; a node with children
        // adds only its children's ids. For example, A with no children and B with children b1 and
        // b2 give [A, b1, b2].
        for (int i = 0; tree != null && i < tree.size(); i++) {
            CompanyChildVo vo = tree.get(i);
            List<ComVo> children = vo.getChildren();
            if (children.size() <= 0) {
                vo.setSelect(1);
                companyParm.put(vo.getId());
            }
            for (int j = 0; j < children.size(); j++) {
                children.get(j).setSelect(1);
                companyParm.put(children.get(j).getId());
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Finds the first plotted point whose circle of the chart's radius holds the tap, and marks
     * it. The test is strict: with r = 10, a point at (100, 200) and a tap at (106, 208), dx² +
     * dy² = 36 + 64 = 100, which is not less than 100, so it misses.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x, y, x0, y0;
        float r = mChart.getRadius();
        List<RectFVo> rectList = mChart.getRectList();
        for (int i = 0; i < rectList.size(); i++) {
            RectFVo rc = rectList.get(i);
            x0 = rc.getX();
            y0 = rc.getY();
            x = e.getX();
            y = e.getY();
            boolean b = (((x - x0) * (x - x0) + (y - y0) * (y - y0)) < (r * r)) ? true : false;
            if (b) {
                mChart.setXY(rc);
                break;
            }
        }
        // Returning false does not consume the tap.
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
     * Whether the chart's touch is consumed is decided by the gesture detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

}
