/*
 * Draws a line chart of indicator series for a set of selected companies, with a checkbox list to
 * show or hide single series and tap selection of data points. Start-up builds the company id list
 * in initParm and asks the server for the indicator types; the first type becomes year, the
 * selected indicator id, and the popup lists all types. A popup pick or a return from the company
 * picker calls sendRequest, and initChartData parses the reply into the chart and the checkbox
 * list. cacheData keeps every parsed series so initClick can redraw any chosen subset. Chart
 * touches go through a GestureDetector, whose single tap hit-tests the drawn points.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.adapter.CheckBoxAdapter5;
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
 * Serves as its own click, touch and gesture listener. The gesture callbacks other than
 * onSingleTapUp do nothing and return false.
 */
public class PaymentScreen extends RzBaseActivity implements View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener{
    private ImageView custom_back;
    private TextView custom_title;
    private ImageView custom_que;
    
    private View condition;
    private View condition1;
    private TextView condition_tv;
    private TextView condition1_tv;
    private View popView;
    private PopupWindow pop;
    private ListView mListview;
    private YearAdapter mAdapter;
    private CheckBoxAdapter5 pAdapter;
    private NoScrollListView pListView;
    /**图表*/
    private LineChart05 mChart;
    private FrameLayout rootView;
    private GestureDetector mGestureDetector; 
    private LineData lData;
    /**
     * Holds every series of the last reply; initClick reads from it, while lData is what setData
     * first drew.
     */
    private LineData cacheData;
    
    /**
     * Holds the selected indicator id as a string. It is set from the type list or a popup pick
     * and sent with each chart request.
     */
    private String year ="";
    /**
     * Label shown on the chart in parentheses; the popup pick changes it at positions 0 and 1.
     */
    private String unit ="万元";
    
    /**
     * Ids of the selected companies. initParm rebuilds it, and the company picker's result
     * replaces it.
     */
    private JSONArray companyParm = new JSONArray();
    
    /**
     * Company tree passed to and returned from the company picker; initParm also reloads it from
     * UserInfo.
     */
    private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();
    
    private List<Integer> colors = new ArrayList<Integer>();
    private  List<String> lengs = new ArrayList<String>();
    
    @Override
    protected void init() {
        setContentView(R.layout.rz_payment_layout);
        initResourse();
        setListener();
        initData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent skips the update, the reload and the super call.
        if(data!=null){
            if(requestCode== Globe.DONE_COMPANY){
                String parmid = data.getStringExtra("parmid");
                Bundle b = data.getExtras();
                // The returned tree is stored, so reopening the picker passes it back in.
                tree = (ArrayList<CompanyChildVo>)b.getSerializable("treeList");
                try {
                    // If parmid is not valid JSON, the exception is only printed and the previous
                    // companyParm stays.
                    companyParm = new JSONArray(parmid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A reload needs both an indicator id and at least one company; for example, an empty
            // id array skips the request.
            if(!TextUtils.isEmpty(year)&&companyParm!=null&&companyParm.length()>0){
                sendRequest();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    

    @Override
    protected void initResourse() {
        // The activity itself is the listener, so chart taps reach onSingleTapUp through onTouch.
        mGestureDetector = new GestureDetector(this);
        custom_back = (ImageView) findViewById(R.id.custom_back);
        custom_que = (ImageView) findViewById(R.id.custom_que);
        custom_title = (TextView) findViewById(R.id.custom_title);
        condition = findViewById(R.id.rz_condition);
        condition.setVisibility(View.VISIBLE);
        condition1 = findViewById(R.id.rz_condition1);
        condition1.setVisibility(View.VISIBLE);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        condition1_tv = (TextView) findViewById(R.id.condition1_tv);
        pListView = (NoScrollListView) findViewById(R.id.sub_listview);
        
        rootView = (FrameLayout) findViewById(R.id.mLineChart);
        // The chart is created in code and placed into the mLineChart frame.
        mChart = new LineChart05(this);
        rootView.addView(mChart);
        initPop();
    }
    
    private void initPop() {
      condition_tv.setText("公司");
      condition1_tv.setText("指标");
      
      popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
      pop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
      pop.setBackgroundDrawable(new BitmapDrawable());
      pop.setAnimationStyle(R.style.PopupAnimation);
      mListview = (ListView) popView.findViewById(R.id.year_listview);
      mAdapter = new YearAdapter(this);
      // The list is filled later, when the getXchyType.do reply arrives.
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
        // Touches on the chart go to onTouch, which feeds the gesture detector.
        mChart.setOnTouchListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                mAdapter.setCheck(position);
                YearVo vo = mAdapter.getItem(position);
                // The picked row's numeric id, not its name, is sent as the indicator.
                year = vo.getId()+"";
                // Position 0 uses the first unit label and position 1 the second; any later
                // position keeps the unit of the previous pick.
                switch (position) {
                case 0:
                    unit = "万元";
                    break;
                case 1:
                    unit="比值";
                    break;
               
                default:
                    break;
                }
                pop.dismiss();
                // Requests the chart at once, even if companyParm is still empty.
                sendRequest();
            }
        });
    }

    @Override
    public void initData() {
        custom_title.setText(getString(R.string.xchydb));
        pAdapter = new CheckBoxAdapter5(this);
        pListView.setAdapter(pAdapter);
        // initParm runs first so that companyParm is filled before any chart request.
        initParm();
        // Only the type list is requested here; neither reply branch below sends the chart request
        // itself.
        getTypes();
    }
    
    private void getTypes() {
        // request is created lazily and shared by both request methods.
        if (request == null) {
            request = new Request(this, this);
        }
        request.hydbTypeRequest("getXchyType.do");
    }
    
    @Override
    public void sendRequest() {
        // super.sendRequest runs before the request is built.
        super.sendRequest();
        if (request == null) {
            request = new Request(this, this);
        }
        request.hydbRequest("getXchy.do", year,companyParm);
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        if("getXchy.do".equals(actionName)){
            try {
                JSONObject obj = new JSONObject(object.toString());
                int code = obj.optInt("code");
                // Code 1 means success. Any other value shows error_text as a toast and leaves the
                // chart as it was.
                if(code==1){
                    initChartData(mChart, obj);
                }else{
                    showShortToast(obj.optString("error_text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("getXchyType.do".equals(actionName)){
            try {
                JSONObject obj = new JSONObject(object.toString());
                int code = obj.optInt("code");
                if(code==1){
                    List<YearVo> list = new ArrayList<YearVo>();
                    JSONArray array = obj.getJSONArray("dataList");
                    for(int i=0;i<array.length();i++){
                        YearVo vo = new YearVo();
                        JSONObject ject = array.optJSONObject(i);
                        // The name is shown in the popup. The id must be an integer string, since
                        // it is parsed for setId, while year keeps the string form.
                        vo.setYear(ject.getString("name"));
                        String id = ject.getString("id");
                        vo.setId(Integer.parseInt(id));
                        // The first type is checked and becomes year, which matches the default
                        // unit for position 0.
                        if(i==0){
                            vo.setChecked(true);
                            year = id;
                            
                        }
                        list.add(vo);
                    }
                    mAdapter.setData(list);
                }else{
                    showShortToast(obj.optString("error_text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The base handler also runs for these two actions and for every other one.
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
    
    private void initChartData(LineChart05 chart,JSONObject data) {
      // Legend colors and names are cleared first and refilled per series, so a parse failure
      // midway leaves them partly filled.
      colors.clear();
      lengs.clear();
      List<String> xValues = new ArrayList<String>();
      List<LineDataSet> dataSets = new ArrayList<LineDataSet>() ;
     
        try {
            JSONArray array = data.getJSONArray("dataList");
            // Each dataList item is one series with a color, a name and data, a list of [x, y]
            // pairs.
            for(int i=0;i<array.length();i++){
                JSONObject ject = array.optJSONObject(i);
                String color = ject.optString("color");
                colors.add(Color.parseColor(color));
                lengs.add(ject.optString("name"));
                JSONArray array2 = ject.optJSONArray("data");
                int index = 0;
                ArrayList<LineEntry> yValues = new ArrayList<LineEntry>();
                for(int j=0;j<array2.length();j++){
                   JSONArray array3 = array2.optJSONArray(j);
                    // X labels come only from the first series, so later series are matched by
                    // point index. For example, data [["2","3.5"],["4","1.0"]] gives labels "2"
                    // and "4", with entries 3.5 at index 0 and 1.0 at index 1.
                    if(i==0){   
                        xValues.add(array3.optString(0));
                    }
                    // A non-numeric y throws NumberFormatException, which the generic catch below
                    // takes, so the chart keeps its old data.
                    float val = Float.valueOf(array3.optString(1));
                    LineEntry entry = new LineEntry(val,index);
                    entry.setMb(array3.optDouble(0)); //目标
                    entry.setDt(array3.optDouble(1)); //当前
                    yValues.add(entry);
                    index++;
                }
                LineDataSet dataSet = new LineDataSet(yValues, ject.optString("name"));
                dataSet.setColor(Color.parseColor(color));
                dataSets.add(dataSet);
               
            }
            lData = new LineData(xValues, dataSets);
            lData.setLineWidth(2f);
            // Uses the same label and series lists as lData and is kept so initClick can rebuild
            // filtered charts.
            cacheData = new LineData(xValues, dataSets);
            cacheData.setLineWidth(2f);
            chart.setTitle("");
            chart.setUnitText("("+unit+")");
            chart.setDecText("您所查询的数据不存在");
            chart.setDrawTitle(false);
            chart.setData(lData);
            // The checkbox list gets every series in reply order, so its positions match the
            // series indices in cacheData.
            pAdapter.setData(dataSets);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
   
    /**
     * checkList holds indices into cacheData's series, and the new chart shows them in checkList
     * order; for example, [2,0] draws series 2, then series 0. cacheData is set only by
     * initChartData, so this needs a loaded chart first.
     */
    public void initClick(List<Integer> checkList){
          List<String> xValues = new ArrayList<String>();
          List<LineDataSet> dataSets = new ArrayList<LineDataSet>() ;
          xValues.clear();
          dataSets.clear();
          xValues.addAll(cacheData.getxVals());
          List<LineDataSet> list = cacheData.getDataSets();
          for(int i=0;i<checkList.size();i++){
              dataSets.add(list.get(checkList.get(i)));
          }
          // With nothing checked, the chart is only refreshed, not given empty data.
          if(checkList.size()==0){
              mChart.refresh();
          }else{
              LineData data = new LineData(xValues, dataSets);
              mChart.setData(data);
          }
    }
    @Override
    public void onClick(View v) {
        Bundle b = null;
        switch (v.getId()) {
        case R.id.rz_condition:
            b = new Bundle();
            // The current tree is passed in so the picker opens with the current selection.
            b.putSerializable("treeList", (Serializable) tree);
            // The picked companies come back in onActivityResult under DONE_COMPANY.
            startActivityForResult(SingleCompanyConditionScreen.class,b, Globe.DONE_COMPANY);
            break;
        case R.id.rz_condition1:
            showPopupWindow();
            break;
        case R.id.custom_back:
            rightFinish();
            break;
        case R.id.custom_que:
            Intent intennt = new Intent(this, NoticeScreen.class);
            intennt.putExtra("page", 2);
            startActivity(intennt);
            break;
        }
    }
    
    private void showPopupWindow() {
        if (pop.isShowing()) {
            pop.dismiss();
        }else {
            // Anchored under condition, even though condition1 is what opens it.
            pop.showAsDropDown(condition,0,0);
        }
        
    }
    
    
    public void initParm() {
        UserInfo info = UserInfo.getInstance();
        try {
            // 获取本地配置文件
            String path = Globe.CachePath + "XNPlate.json";
            // Read before the check so the cache can be used when UserInfo holds no tree.
            String tree1 = FileUtil.ReadFile(path);
            
            tree = info.getxNcompanyTree();
            // When UserInfo holds no tree, the cached file is parsed if it has content; otherwise
            // the tree is requested with the XNPlate tag.
            if(tree==null){
               if ( !TextUtils.isEmpty(tree1)) {
                   initComData(tree1, 1,"XNPlate");
               } else {
                   initComRequest("1", "55", "XNPlate");
               }
               
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tree is read again after the cache step. The loop below skips a null tree; a
        // requested one runs initParm again when it arrives.
        tree = info.getxNcompanyTree();
        // Rebuilt from scratch, so every call resets the selection to all companies.
        companyParm = new JSONArray();
        for(int i=0;tree!=null&&i<tree.size();i++){
            CompanyChildVo vo = tree.get(i);
            List<ComVo> children = vo.getChildren();
            
            // A company without children is selected itself; otherwise only its children are. For
            // example, A (id 5, no children) and B (children 7 and 8) give [5,7,8].
            if(children.size()<=0){
                vo.setSelect(0);
                companyParm.put(vo.getId());
            }
            
            for(int j=0;j<children.size();j++){
                // setSelect(0) is applied to each item whose id goes into companyParm, so the
                // tree's marks match the ids sent.
                children.get(j).setSelect(0);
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

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // Each drawn point is hit-tested as a circle of this radius around its centre.
      float r = mChart.getRadius();
      List<RectFVo> list = mChart.getRectList();
      
      // 选中点击位置落在半径范围内的第一个数据点
      for(int i=0;i<list.size();i++){
          RectFVo rc = list.get(i);
          float x0 = rc.getX();
          float y0 = rc.getY();
          float x = e.getX();
          float y = e.getY();
          // Squared distances avoid a square root. For example, with r 10, a tap at (106,100) and
          // a point at (100,100) gives 36 < 100, a hit. The test is strict, so a tap exactly r
          // away misses.
          boolean flag = (x-x0)*(x-x0)+(y-y0)*(y-y0)<r*r;
          if(flag){
              mChart.setXY(rc);
              break;
          }
      }
        // false is returned even after a hit; the selection itself is made through setXY.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every chart touch event is passed to the detector, and its result tells the view whether
        // the event was handled.
        return mGestureDetector.onTouchEvent(event);
    }
}
