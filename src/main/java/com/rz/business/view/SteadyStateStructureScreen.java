/*
 * Shows a pie chart of counts grouped into up to five bands for one year and a set of companies,
 * with five check boxes that choose which bands count. At start, initParm gets the company tree
 * from UserInfo, the cache file or a request, selects every company into companyParm, and calls
 * steadyRequest. The reply fills copyData, pieDatas and totalNum, which initShow then draws along
 * with the box labels. Picking a year in the popup or companies on the picker screen (back through
 * onActivityResult) sends the request again. Ticking a box recomputes the total and redraws from
 * copyData without a new request.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.rz.business.adapter.YearAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ChartResponse;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SteadyStateStructureScreen extends RzBaseActivity implements View.OnClickListener,OnChartValueSelectedListener {
	private ImageView custom_back;
	private TextView custom_title;
	private View condition;
	private View condition1;
	private TextView condition_tv;
	private TextView condition1_tv;
	private FrameLayout rootView;
	/**
	 * Box k+1 is toggled through initClickCheck with position k, so it refers to copyData index k.
	 */
	private CheckBox CheckBox1,CheckBox2,CheckBox3,CheckBox4,CheckBox5;
	private TextView box1_tv,box2_tv,box3_tv,box4_tv,box5_tv;
	
	private PopupWindow pop;
	private View popView;
	private ListView mListview;
	private YearAdapter mAdapter;
	
	private PieChart mChart;
	private PieChartUtils chartUtil;
	private String year = "";
	private List<CompanyChildVo> tree;
	private JSONArray companyParm;
	/**
	 * Sum of the counts of checked entries only; it is the denominator for every percentage on the
	 * labels.
	 */
	private int totalNum = 0;
	
	/**
	 * Colors are taken by the entry's index in the server list, so their order fixes which band
	 * gets which color.
	 */
	private List<Integer> copyColor = new ArrayList<Integer>();
	/**
	 * Every entry of the last reply, in the reversed order it was read, so index 0 is the server's
	 * last entry.
	 */
	private List<ChartVo> copyData = new ArrayList<ChartVo>();
	/**
	 * Only the checked entries of copyData; this is the list the chart draws.
	 */
	private List<ChartVo> pieDatas = new ArrayList<ChartVo>();
	
	@Override
	protected void init() {
		// Views must be found before setListener attaches to them, and initData runs last because
		// it may send the request whose reply needs the chart.
		setContentView(R.layout.rz_steadystate_layout);
		initResourse();
		setListener();
		initData();
		
	}

	/**
	 * Any returning result that carries data is treated as a new company choice, whatever the
	 * request or result code. If "parmid" fails to parse, the old companyParm is kept and the
	 * request is still sent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String parm = data.getStringExtra("parmid");
			tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
			try {
				companyParm = new JSONArray(parm);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			steadyRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		
		box1_tv = (TextView) findViewById(R.id.steady_CheckBox1_tv);
		box2_tv = (TextView) findViewById(R.id.steady_CheckBox2_tv);
		box3_tv = (TextView) findViewById(R.id.steady_CheckBox3_tv);
		box4_tv = (TextView) findViewById(R.id.steady_CheckBox4_tv);
		box5_tv = (TextView) findViewById(R.id.steady_CheckBox5_tv);
		
		CheckBox1 = (CheckBox) findViewById(R.id.steady_CheckBox1);
		CheckBox2 = (CheckBox) findViewById(R.id.steady_CheckBox2);
		CheckBox3 = (CheckBox) findViewById(R.id.steady_CheckBox3);
		CheckBox4 = (CheckBox) findViewById(R.id.steady_CheckBox4);
		CheckBox5 = (CheckBox) findViewById(R.id.steady_CheckBox5);
		
		// The chart is built in code by PieChartUtils and placed into the layout's frame.
		rootView = (FrameLayout) findViewById(R.id.mPieChart);
		
		chartUtil = new PieChartUtils(this);
		mChart = chartUtil.getBartView();
		rootView.addView(mChart);
		
		// initPop writes into condition_tv and condition1_tv, so they must be found first.
		initPop();
		
		copyColor.add(rs.getColor(R.color.purple));
		copyColor.add(rs.getColor(R.color.high_orange));
		copyColor.add(rs.getColor(R.color.light_green));
		copyColor.add(rs.getColor(R.color.orange));
		copyColor.add(rs.getColor(R.color.light_blue));
		
	}
	
	private void initPop(){
		condition_tv.setText("公司");
		
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		// The popup is focusable and gets a background, so a tap outside closes it.
		pop = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mListview = (ListView) popView.findViewById(R.id.year_listview);
        mAdapter = new YearAdapter(this);
        mListview.setAdapter(mAdapter);
        // The first year becomes the default; with no years, year stays empty and the label is
        // left unchanged.
        List<YearVo> data = getYears();
        if (data != null && data.size() > 0) {
        	year = data.get(0).getYear();
        	condition1_tv.setText(year);
        	mAdapter.setData(data);
		}
        
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		mChart.setOnChartValueSelectedListener(this);
		CheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initClickCheck(isChecked,0);
				
			}
		});
		CheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initClickCheck(isChecked,1);
				
			}
		});

		CheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initClickCheck(isChecked,2);
				
			}
		});

		CheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initClickCheck(isChecked,3);
				
			}
		});

		CheckBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initClickCheck(isChecked,4);
				
			}
		});
		
		// Choosing a year marks it in the adapter, closes the popup and asks for that year's data.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				year = vo.getYear();
				condition1_tv.setText(year);
				pop.dismiss();
				steadyRequest();
			}
		});
	}
	
	/**
	 * Rebuilds pieDatas and totalNum from every entry in copyData. A position past the entries
	 * received is ignored, so boxes with no data do nothing. Example: counts 10, 20, 30, 40 and
	 * 50, all checked, give 150; unticking position 1 gives 130.
	 */
	private void initClickCheck(boolean isChecked,int pos){
		if (pos >= copyData.size()) {
			return;
		}
		pieDatas.clear();
		if (isChecked) {
			copyData.get(pos).setCheck(1);
		}else{
			copyData.get(pos).setCheck(0);
		}
		totalNum = 0;
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String num = vo.getNum();
			// Every entry is parsed, checked or not, so a count that is not integer text throws
			// here.
			int curNum = Integer.parseInt(num);
			if (vo.getCheck()==1) {
				pieDatas.add(vo);
				totalNum += curNum;
			}
		}
		// Passes false here, where the reply handler passes true for freshly loaded data.
		initShow(false);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.steadyStateSituation));
		Globe.isAll = true;
		initParm();
	}
	
	public void steadyRequest() {
		if (request==null) {
			request = new Request(this, this);
		}
		// The reply comes back to handleActionSuccess under the same action name.
		request.steadyStructureRequest("getWdzk.do", year, companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getWdzk.do".equals(actionName)) {
			RzGsonBuilder rgb = new RzGsonBuilder();
			Gson gson = rgb.createGson();
			ChartResponse data = gson.fromJson(object.toString(), ChartResponse.class);
			if (data.getCode()==1) {
				List<ChartVo> list = data.getData();
				// State is cleared before the rebuild, and initCheck adds the checked counts back
				// into totalNum.
				copyData.clear();
				pieDatas.clear();
				totalNum = 0;
				// entries are walked in reverse, so the last one belongs to CheckBox1
				for (int i = list.size()-1;i >= 0 ;i--) {
					ChartVo vo = list.get(i);
					// Indexes above 4 are skipped, so at most five entries are kept. With five
					// entries, index 4 goes to CheckBox1 and lands at copyData index 0.
					switch (i) {
					case 0:
						initCheck(CheckBox5,vo,i);
						break;
					case 1:
						initCheck(CheckBox4,vo,i);
						break;
					case 2:
						initCheck(CheckBox3,vo,i);
						break;
					case 3:
						initCheck(CheckBox2,vo,i);
						break;
					case 4:
						initCheck(CheckBox1,vo,i);
						break;

					default:
						break;
					}
				}
				initShow(true);
			}else{
				showShortToast(data.getError_text());
			}
		}
		// The base handler runs for every action, including this one.
		super.handleActionSuccess(actionName, object);
		// The company tree asked for in initParm has come: select every company and ask again.
		if (Globe.GET_GROUP_TREE.equals(actionName) && tree == null && UserInfo.getInstance().getCompanyTree() != null) {
			initParm();
		}
	}
	
	/**
	 * The box's current check state is kept across reloads: an entry counts only if its box is
	 * already ticked.
	 */
	private void initCheck(CheckBox box,ChartVo vo,int i){
		vo.setColor(copyColor.get(i));
		if (box.isChecked()) {
			vo.setCheck(1);
			pieDatas.add(vo);
			totalNum += Integer.parseInt(vo.getNum());
		}else{
			vo.setCheck(0);
		}
		copyData.add(vo);
	}
	
	private void initShow(boolean isStart){
		chartUtil.showChart(mChart,totalNum,pieDatas,2, isStart);
		setBoxTv();
	}

	/**
	 * The company picker gets the current tree, and its choice comes back in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, b, Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}
	
	/**
	 * A percentage is computed for every entry but shown only for checked ones. Labels past the
	 * number of entries keep their old text.
	 */
	private void setBoxTv(){
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String time = vo.getTime();
			int num = Integer.parseInt(vo.getNum());
			String accuracy = BaseUtils.accuracy(num, totalNum, 0);
			switch (i) {
			case 0:
				setBoxTv(box1_tv,vo,time,accuracy,num);
				break;
			case 1:
				setBoxTv(box2_tv,vo,time,accuracy,num);
				break;
			case 2:
				setBoxTv(box3_tv,vo,time,accuracy,num);
				break;
			case 3:
				setBoxTv(box4_tv,vo,time,accuracy,num);
				break;
			case 4:
				setBoxTv(box5_tv,vo,time,accuracy,num);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Unchecked bands show only their range; checked ones add the percentage and the count, e.g.
	 * num 30 ends with "(30人)".
	 */
	private void setBoxTv(TextView tv,ChartVo vo,String range,String accuracy,int num){
		if (vo.getCheck()==0) {
			tv.setText(range);
		}else{
			tv.setText(range+" "+accuracy+"("+num+"人)");
		}
	}
	
	public void initParm(){
		UserInfo instance = UserInfo.getInstance();
		try {
			// The cache file is used only when this flag says companies were loaded before and the
			// file is not empty.
			boolean isLoadConpany = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String cfilePath = Globe.CachePath + "company.json";
			String comJson = FileUtil.ReadFile(cfilePath);
			tree = instance.getCompanyTree();
			if (tree==null) {
				if (isLoadConpany && !TextUtils.isEmpty(comJson)) {
					initComData(comJson, 1);
				}else{
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read again because initComData may have filled the tree inside UserInfo. The answer to
		// initComRequest comes later and runs initParm again from handleActionSuccess.
		tree = instance.getCompanyTree();
		if (tree == null) {
			return;
		}
		// A company with no children adds its own id; otherwise only its children's ids are added.
		// Example: A with no children and B with children b1 and b2 give [A, b1, b2]. Each is
		// marked selected so the picker opens with everything chosen.
		companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			if (children.size()<=0) 
			{
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
		
		steadyRequest();
	}
	
	/**
	 * Toggles the year list, shown as a drop-down under the company condition view.
	 */
	private void showPopupWindow(){
        if (pop.isShowing()) {
            pop.dismiss();
        }else {
            pop.showAsDropDown(condition,0,0);
        }
    }
	
}
