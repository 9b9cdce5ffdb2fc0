/*
 * Shows a cost-monitoring bar chart of the deviation between target and dynamic cost per item,
 * filtered by project. initData sends "getCbjk.do" with the still-empty project list. Tapping the
 * condition bar opens ProjectConditionScreen with the current nodes and projects. Its result
 * refills nodes, extra and allLength and sends a new request. A successful response is drawn by
 * initCostWarning, and only then is extra copied into projects, so the picker always reopens with
 * the last list that loaded.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CostResponse;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart01;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TargetCostScreen extends RzBaseActivity implements View.OnClickListener{

	private ImageView custom_back;
	private TextView custom_title;
	private TextView condition_tv;
	private View condition;
	private View condition1;
	private ImageView custom_que;
	
	private BarChart01 mChart;
	private FrameLayout rootView;
	
	/**
	 * Project tree passed to and returned from the picker, so the picker's selection state
	 * survives between visits.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Project ids most recently returned by the picker; its size picks the chart mode in
	 * handleActionSuccess.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Last project list that produced a successful response; it starts empty, so the first request
	 * carries no projects.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total count returned by the picker under "length"; onClick compares projects against it to
	 * decide the "vis" flag.
	 */
	private int allLength=0;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_target_layout);
		
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		// A result without an intent leaves every field and the chart unchanged.
		if(data!=null) {
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			
			// The new selection is sent straight away, while projects keeps the old list until the
			// response succeeds.
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_que = (ImageView)findViewById(R.id.custom_que);
		custom_title = (TextView)findViewById(R.id.custom_title);
		
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		// Only the project filter is used; the second condition bar is hidden, and its id has no
		// case in onClick.
		condition1.setVisibility(View.INVISIBLE);
		
		condition_tv = (TextView)findViewById(R.id.condition_tv);
		
		rootView = (FrameLayout)findViewById(R.id.mBarChart);
		// The chart is built in code and placed inside the layout's FrameLayout container.
		mChart = new BarChart01(this);
		
		rootView.addView(mChart);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.monitor_cost));
		condition_tv.setText("项目");
		
		sendRequest(projects);
	}
	
	public void sendRequest(List<String> list) {
		super.sendRequest();
		
		// One Request is created lazily and reused, with this activity as both context and
		// callback target.
		if(request == null) {
			request = new Request(this,this);
		}
		request.costWarningRequest("getCbjk.do", list);
	}
	
	@Override
	public void handleActionSuccess(String actionName,Object object) {
		if("getCbjk.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			CostResponse data = gson.fromJson(object.toString(), CostResponse.class);
			
			if(data.getCode()==1) {
				List<CostVo> dataList = data.getData();
				
				// Exactly one project gives absolute mode, titled with the response's project
				// name; none or several give percent mode. On first load extra is empty, so
				// percent mode is used.
				if(extra!=null&&extra.size()==1) {
					initCostWarning(mChart,dataList,data.getProjectName(),true);
				}else{
					initCostWarning(mChart,dataList,"",false);
				}
				
				// Copied into the existing list rather than replaced, so projects stays the same
				// object that onClick passes to the picker.
				if(extra!=null) {
					projects.clear();
					projects.addAll(extra);
				}
			}else{
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}
	
	/**
	 * With dr set, each bar is dt-mb in 万元 (both values scaled by 0.0001). Otherwise it is
	 * (dt-mb)*100/mb, or 0 when mb is zero. Example: mb "2000000", dt "2300000" gives 200 and
	 * 230, so 30.00 in absolute mode or 15.00 in percent mode.
	 */
	private void initCostWarning(BarChart01 chart,List<CostVo> dataList,String title,boolean dr) {
		ArrayList<String> xValues = new ArrayList<String>(); 
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		// Locale.US forces '.' as the decimal separator, so Float.valueOf can parse the formatted
		// text on any device locale.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		
		int count = dataList.size();
		int colors[] = new int[count];
		
		for(int i = 0;i < count;i++) {
			CostVo vo = dataList.get(i);
			// The label keeps the name with every hyphen removed, e.g. "A-1" becomes "A1".
			xValues.add(i , vo.getName().replace("-", ""));
			
			double mb = Double.parseDouble(vo.getMb())*0.0001;//目标
			double dt = Double.parseDouble(vo.getDt())*0.0001;//动态
			
			float pcl = 0;
			if(dr) {
				// Formatting and then parsing rounds the value to two decimals, e.g. 30.004
				// becomes 30.0.
				pcl = Float.valueOf(df.format(dt-mb));
			}else{
				double val = mb==0 ? 0 : ((dt-mb)*100)/mb;
				pcl = Float.valueOf(df.format(val));
			}
			// A positive deviation (over target) is orange; zero or negative is green. There is
			// one colour per bar, in the same order as the entries.
			if(pcl>0) {
				colors[i] = rs.getColor(R.color.high_orange);
			}else{
				colors[i] = rs.getColor(R.color.light_green);
			}
			// The entry's x index i matches the label's position in xValues.
			yValues.add(new BarEntry(pcl, i));  
		}
		
		//用来表示一个柱形图的对象，作为数据集的一个实体
		BarDataSet barDataSet = new BarDataSet(yValues, "偏差率");
		barDataSet.setColors(colors);
		
		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>(); 
		barDataSets.add(barDataSet); 
		BarData data = new BarData(xValues, barDataSets);
		
		if(dr) {
			chart.setUnitText("(万元)");
			chart.setTitle(title);
		}else {
			chart.setUnitText("(百分比)");
		}
		chart.setDecText("您所查询的数据不存在");
		// The title is drawn only in absolute mode, which is the only mode where setTitle is
		// called.
		chart.setDrawTitle(dr);
		
		chart.setData(data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable)nodes);
			b.putStringArrayList("parms", (ArrayList<String>)projects);
			
			// "vis" is true when no project or every project is chosen, e.g. allLength 5 with 0 or
			// 5 projects. It is false for 1 to 4 projects.
			if(projects.size()==0||projects.size()==allLength) {
				b.putBoolean("vis", true);
			}else{
				b.putBoolean("vis", false);
			}
			// onActivityResult does not check this request code; any non-null result is treated as
			// a project selection.
			startActivityForResult(ProjectConditionScreen.class, b,Globe.DONE_PROJECT);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			startActivity(NoticeScreen.class);
			break;
		}
	}
}
