/*
 * Shows bid amounts per project and procurement type, fetched with the "getZbje.do" action, as a
 * grouped bar chart, or as a pie chart when exactly one project is selected. init builds the views
 * and listeners, then requests data for an empty project list. handleActionSuccess parses the
 * reply into dataList and picks the chart from the size of extra. Tapping the condition view opens
 * ProjectConditionScreen; its result in onActivityResult replaces nodes, extra and allLength,
 * switches the visible chart and sends the request again. Bar taps pass through the gesture
 * detector to a hit test on the chart's rectangles, and pie slice selection reads selectValues and
 * dataList to fill the detail text.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.BidSumResponse;
import com.rz.business.vo.BidSumVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart09;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BiddingSumAnalysisScreen extends RzBaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, OnChartValueSelectedListener {

	private ImageView custom_back;
	private ImageView custom_que;
	private TextView custom_title;
	private GestureDetector mGestureDetector;
	
	//条件
	private View condition;
	private View condition1;
	private TextView condition_tv;
	
	//柱状图
	private FrameLayout barChartRoot;
	private BarChart09 barChart;
	
	//饼状图
	private FrameLayout pieChartRoot;
	private PieChart pieChart;
	private PieChartUtils chartUtil;
	private TextView pie_title;
	private TextView select_value;
	//下载的数据解析
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Projects chosen in the latest picker result; its size decides between pie and bar chart when
	 * a reply arrives. It starts empty, so the first reply draws bars.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Projects of the last successful request, copied from extra after a code-1 reply and sent to
	 * the picker as its preselection; at start it is the empty list for the first request.
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total number of projects reported by the picker, used to tell "all selected" apart from a
	 * partial choice.
	 */
	private int allLength = 0;
	private View pieLayout;
	private View select_view;
	private TextView checkbox_bg;
	/**
	 * "#0" prints no decimals, so 812.7 is shown as "813".
	 */
	private DecimalFormat df = new DecimalFormat("#0");
	/**
	 * Slice types in pie order, returned by showBiddingSum and indexed by the selected entry's x
	 * index.
	 */
	private ArrayList<String> selectValues = new ArrayList<String>();
	/**
	 * Rows of the latest reply. In bar mode initBiddingSum removes every row while grouping, so
	 * slice lookups rely on it only in pie mode.
	 */
	private List<BidSumVo> dataList = new ArrayList<BidSumVo>();
	/**
	 * Sum of all yg_amount values in 万元, kept unrounded for the percentage in onValueSelected.
	 */
	private double totalNum = 0;
	
	/**
	 * 界面初始化方法
	 */
	@Override
	protected void init() {
		// 设置视图
		setContentView(R.layout.rz_biddingquantity_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result is handled, whatever the request and result codes; a null intent
		// leaves the screen unchanged and skips the superclass call.
		if(null != data){
			//处理数据
			nodes= (List<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);
			//刷新界面
			//如果选中项目只有一个，显示饼状图
			if(null != extra && extra.size() == 1){
				barChartRoot.setVisibility(View.GONE);
				pieChartRoot.setVisibility(View.VISIBLE);
				pie_title.setVisibility(View.VISIBLE);
				select_view.setVisibility(View.VISIBLE);
			}else{
				barChartRoot.setVisibility(View.VISIBLE);
				pieChartRoot.setVisibility(View.GONE);
				pie_title.setVisibility(View.GONE);
				select_view.setVisibility(View.GONE);
			}
			// Clears the previous slice's color and text so they don't outlive a new selection.
			checkbox_bg.setBackgroundColor(Color.WHITE);
			select_value.setText("");
			// extra is sent here but is copied into projects only after a successful reply, so a
			// failed request keeps the old preselection.
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 获取界面控件资源
	 */
	@Override
	protected void initResourse() {

		// This activity is the listener; onTouch feeds bar chart touches into the detector, which
		// ends in onSingleTapUp.
		mGestureDetector = new GestureDetector(this);
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_que = (ImageView) findViewById(R.id.custom_que);
		custom_title = (TextView) findViewById(R.id.custom_title);

		//条件
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		
		//柱状图
		barChartRoot = (FrameLayout) findViewById(R.id.mBarChart);
		barChart = new BarChart09(this);
		barChartRoot.addView(barChart);
		
		//饼状图
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);
		select_view = findViewById(R.id.select_view);
		select_value = (TextView) findViewById(R.id.select_value);
		checkbox_bg = (TextView) findViewById(R.id.checkbox_bg);
		chartUtil = new PieChartUtils(BiddingSumAnalysisScreen.this);
		pieChart = chartUtil.getBartView();
		pieChartRoot.addView(pieChart);
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);
		
		condition.setOnClickListener(this);
		barChart.setOnTouchListener(this);//柱形图点击事件
		pieChart.setOnChartValueSelectedListener(this);
	}

	/**
	 * 界面初始化时需要的数据
	 */
	@Override
	public void initData() {
		condition_tv.setText("项目");
		custom_title.setText(getString(R.string.bidding_sum));
		// projects is still empty here, so the first request carries no project names.
		sendRequest(projects);
	}
	
	
	/**
	 * 发送网络请求
	 */
	public void sendRequest(List<String> projects) {
		super.sendRequest();
		// The Request is created once and reused by every later call.
		if (null == this.request) {
			this.request = new Request(this, this);
		}
		request.biddingNumRequest("getZbje.do", projects);
	}

	/**
	 * 请求回调
	 */
	@Override
	public void handleActionSuccess(String actionName, Object result) {
		if("getZbje.do".equals(actionName)){
			Gson gson = new RzGsonBuilder().createGson();
			BidSumResponse responseObj = gson.fromJson(result.toString(), BidSumResponse.class);
			// Only code 1 counts as success; otherwise the server's error text is toasted and the
			// charts keep their previous data.
			if(responseObj.getCode() == 1){
				dataList = responseObj.getList();
				if(null != extra && extra.size() == 1){//如果选中项目唯一,绘制饼状图
					totalNum = 0;
					if(dataList.size()>0){
						pie_title.setText(dataList.get(0).getProj_name());
						for(int j = 0; j< dataList.size(); j++){
							BidSumVo vo = dataList.get(j);
							String type = vo.getType();
							// Each of the three known types gets a fixed slice color; a row of any
							// other type keeps its existing color.
							if(type.equals("直接委托")){
								vo.setColor(0xff1ca8dd);//直接委托
							}else if(type.equals("议标")){
								vo.setColor(0xff51cf44);//议标
							}else if(type.equals("邀请招标")){
								vo.setColor(0xffff661a);//邀请招标
							}
							// Multiplying by 0.0001 converts to 万元: rows of 3,000,000 and
							// 5,000,000 give totalNum 800.
							totalNum += vo.getYg_amount()*0.0001;
						}
					}
					// Only the label is rounded; totalNum itself stays exact.
					String s = df.format(totalNum);
					//多个选择
					selectValues = chartUtil.showBiddingSum(pieChart,s, dataList, "万元", true);
				}else{//绘制柱状图
					initBiddingSum(barChart);
				}
				if(null != extra ){
					projects.clear();
					projects.addAll(extra);
				}
			}else{
				showShortToast(responseObj.getError_text());
			}
		}
		super.handleActionSuccess(actionName, result);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			intent = new Intent(BiddingSumAnalysisScreen.this, NoticeScreen.class);
			intent.putExtra("page", 8);
			startActivity(intent);
			break;
		case R.id.rz_condition://选择项目
			Bundle extras = new Bundle();
			extras.putSerializable("nodes", (Serializable) nodes);
			// The cast holds because projects is created as an ArrayList and is only ever cleared
			// and refilled.
			extras.putStringArrayList("parms",(ArrayList<String>) projects);
			// "vis" is true when nothing or everything is selected (size 0 or equal to allLength)
			// and false for a partial choice.
			if(projects.size() == 0 || projects.size() == allLength){
				extras.putBoolean("vis", true);
			}else{
				extras.putBoolean("vis", false);
			}
			startActivityForResult(ProjectConditionScreen.class, extras, Globe.DONE_PROJECT);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 绘制招标金额柱状图
	 * @param chart
	 */
	private void initBiddingSum(BarChart09 chart){
		List<String> xValues = new ArrayList<String>();//x轴的值
		List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();//yvals
		List<List<BidSumVo>> datas = new ArrayList<List<BidSumVo>>();
		/*
		 * 需要将dataList中的元素进行组合
		 * 只要name相等的，就可以放到同一个List中
		 */
		if(null != dataList && dataList.size()>0){
			//已分组的元素会被删除，所以每次都从下标0开始
			for(int i= 0; i < dataList.size(); i = 0){
				// Each pass takes the first remaining row and copies every row with the same
				// proj_name, itself included, into a new group with its type color. The removal
				// loop below then deletes the originals, so restarting at index 0 ends once
				// dataList is empty. Example: rows A/直接委托, B/议标, A/议标 give groups [A/直接委托, A/议标]
				// and [B/议标].
				List<BidSumVo> list = new ArrayList<BidSumVo>();//放BidSumVo对象
				BidSumVo vo = dataList.get(i);
				String oddName = vo.getProj_name();
				for(int j = 0; j < dataList.size(); j++){
					BidSumVo aimoVo = dataList.get(j);
					String newProjName = aimoVo.getProj_name();
					if(newProjName.equals(oddName)){
						// Only the original row is marked; the copy stays unchecked, so the groups
						// are untouched by the removal.
						aimoVo.setCheck(true);
						BidSumVo resultVo = new BidSumVo();
						String type = aimoVo.getType();
						if(type.equals("直接委托")){
							resultVo.setColor(0xff1ca8dd);//直接委托
						}else if(type.equals("议标")){
							resultVo.setColor(0xff51cf44);//议标
						}else if(type.equals("邀请招标")){
							resultVo.setColor(0xffff661a);//邀请招标
						}
						resultVo.setCount(aimoVo.getCount());
						resultVo.setProj_name(aimoVo.getProj_name());
						resultVo.setType(aimoVo.getType());
						resultVo.setYg_amount(aimoVo.getYg_amount());
						resultVo.setZb_amount(aimoVo.getZb_amount());
						list.add(resultVo);
					}
				}
				datas.add(list);//将组合完成的数据放到datas中。
				/*
				 * 按照同样的地址循环便利数据，检索出name相同的OBJ对象,删除这些对象
				 */
				for(int k = 0; k < dataList.size(); k++){
					BidSumVo ch = dataList.get(k);
					if(ch.isCheck()){
						// remove shifts later rows left; k-- revisits the same index so the
						// shifted row isn't skipped.
						dataList.remove(ch);
						k--;
					}
				}
			}
			//每个集合至少有一条数据，但最多有三条数据
			for(int i = 0; i < datas.size(); i++){
				// Each group that matches a branch ends as 直接委托, 邀请招标, 议标 in that order, and
				// getNullVo fills missing types with zero amounts. Example: [议标] gets 邀请招标 and
				// then 直接委托 inserted at 0, giving [直接委托, 邀请招标, 议标]. A group that matches no branch
				// keeps its order.
				List<BidSumVo> list = datas.get(i);
				int size = list.size();
				if(size == 1){
					BidSumVo vo = list.get(0);
					String type = vo.getType();
					if(type.equals("直接委托")){
						list.add(getNullVo(vo.getProj_name(), "邀请招标"));
						list.add(getNullVo(vo.getProj_name(), "议标"));
					}else if(type.equals("议标")){
						list.add(0,getNullVo(vo.getProj_name(), "邀请招标"));
						list.add(0,getNullVo(vo.getProj_name(), "直接委托"));
					}else if(type.equals("邀请招标")){
						list.add(0,getNullVo(vo.getProj_name(), "直接委托"));
						list.add(2,getNullVo(vo.getProj_name(), "议标"));
					}
				}else if(size == 2){
					BidSumVo vo1 = list.get(0);
					BidSumVo vo2 = list.get(1);
					String type1 = vo1.getType();
					String type2 = vo2.getType();
					if(type1.equals("直接委托") && type2.equals("邀请招标")){
						list.add(2,getNullVo(vo1.getProj_name(),"议标"));
					}else if(type1.equals("邀请招标") && type2.equals("直接委托")){
						// Trace of [邀请招标, 直接委托]: inserting 直接委托 at 0 gives [直接委托, 邀请招标, 直接委托], the
						// duplicate at index 2 is dropped, then 议标 is appended.
						list.add(0,vo2);
						list.remove(2);
						list.add(2,getNullVo(vo1.getProj_name(),"议标"));
					}else if(type1.equals("直接委托") && type2.equals("议标")){
						list.add(1,getNullVo(vo1.getProj_name(),"邀请招标"));
					}else if(type1.equals("议标") && type2.equals("直接委托")){
						list.add(0,vo2);
						list.remove(2);
						list.add(1,getNullVo(vo1.getProj_name(),"邀请招标"));
					}else if(type1.equals("议标") && type2.equals("邀请招标")){
						list.add(0,getNullVo(vo1.getProj_name(),"直接委托"));
						list.add(1,vo2);
						list.remove(3);
					}else if(type1.equals("邀请招标") && type2.equals("议标")){
						list.add(0,getNullVo(vo1.getProj_name(),"直接委托"));
					}
				}else if(size == 3){
					//如果有顺序错误
					BidSumVo vo1 = list.get(0);
					BidSumVo vo2 = list.get(1);
					BidSumVo vo3 = list.get(2);
					String type1 = vo1.getType();
					String type2 = vo2.getType();
					String type3 = vo3.getType();
					if(type1.equals("直接委托") && type2.equals("议标") && type3.equals("邀请招标")){
						list.add(1, vo3);
						list.remove(3);
					}else if(type1.equals("议标") && type2.equals("邀请招标") && type3.equals("直接委托")){
						// Trace of [议标, 邀请招标, 直接委托]: [直接委托, 议标, 邀请招标, 直接委托], then [直接委托, 邀请招标, 议标,
						// 邀请招标, 直接委托]; removing index 3 twice leaves the target order.
						list.add(0, vo3);
						list.add(1, vo2);
						list.remove(3);
						list.remove(3);
					}else if(type1.equals("议标") && type2.equals("直接委托") && type3.equals("邀请招标")){
						// Moves 议标 from the front to the end: [直接委托, 邀请招标, 议标].
						list.add(vo1);
						list.remove(0);
					}else if(type1.equals("邀请招标") && type2.equals("直接委托") && type3.equals("议标")){
						list.add(0,vo2);
						list.remove(2);
					}else if(type1.equals("邀请招标") && type2.equals("议标") && type3.equals("直接委托")){
						list.add(0,vo3);
						list.remove(3);
					}
				}
			}
			//保证所有的子集合中的类型顺序都是： 直接委托  邀请招标   议标
			//进行x轴的设置
			int groupCount = datas.get(0).size();//每一块中有几个柱
			List<List<BarEntry>> yValue = new ArrayList<List<BarEntry>>();
			/*
			 * 以datas中第一个集合的元素数量来定义yValue中的集合的数量
			 */
			for(int i = 0; i < groupCount; i++){
				List<BarEntry> values = new ArrayList<BarEntry>();
				yValue.add(i, values);
			}
			for(int i = 0; i < datas.size(); i++){
				List<BidSumVo> list = datas.get(i);
				// Hyphens are stripped from project names used as x labels.
				xValues.add(i, list.get(0).getProj_name().replace("-", ""));
				/*
				 * 将每个集合中的内容分别取出来
				 */
				int index = 0; //定义数据集在x轴中的位置
				for(int j = 0; j < list.size(); j++){
					BidSumVo vo = list.get(j);
					float yg_amount = (float) vo.getYg_amount();
					BarEntry entry = new BarEntry(yg_amount, index);
					entry.setName(vo.getType());
					// Entry j of every group goes to series j, so series 0 collects all 直接委托
					// amounts.
					yValue.get(j).add(entry);
				}
				index++;
			}
			/*
			 * 根据被创建的yValue集合，也就是说yValus集合中有几个集合，就有几个BarDataSet
			 */
			for(int index = 0; index < yValue.size(); index++){
				List<BarEntry> vals = yValue.get(index);
				// Because groups are ordered, the first entry's name is the type shared by the
				// whole series.
				String label = vals.get(0).getName();//每个数据集只代表一个集合中的数据
				BarDataSet bar = new BarDataSet(vals, label);//依次为 直接委托 邀请招标 议标
				// Bar colors come from Globe.colors by series index, not from the colors set on
				// the grouped rows.
				bar.setColor(Globe.colors[index]);
				barDataSets.add(bar);
			}
		}
		// If dataList was empty, the chart gets empty x values and no data sets.
		BarData data = new BarData(xValues, barDataSets);
		//设置属性
		chart.setTitle("招标金额分析");
		chart.setUnitText("(万元)");
		chart.setDecText("您所查询的数据不存在");
		chart.setDrawTitle(true);
		chart.setBarSpace(30);
		chart.setGroupSpace(5);

		chart.setData(data);
	}
	
	
	/**
	 * Zero count and amount stand in for a type a project lacks, so every group has all three
	 * bars; no color is set.
	 */
	private BidSumVo getNullVo(String proj_name, String type){
		BidSumVo vo = new BidSumVo();
		vo.setCount(0);
		vo.setYg_amount(0);
		vo.setProj_name(proj_name);
		vo.setType(type);
		return vo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Each rectangle containing the tap point passes its entry to setXY; returning false
		// leaves the tap unconsumed.
		List<RectFVo> rectList = barChart.getRectList();
		for(int i = 0; i < rectList.size(); i++){
			RectFVo rfv = rectList.get(i);
			RectF rc = rfv.getRc();
			float x = e.getX();
			float y = e.getY();
			boolean contains = rc.contains(x, y);
			if(contains){//如果Rect包含这个点，就返回这个点的entry
				BarEntry entry = rfv.getEntry();
				barChart.setXY(rc, entry);
			}
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		//首先，根据所点击的点的集合，获取集合，在集合中判断相应的顶点，通过type确定所选的是哪个
		String type = selectValues.get(e.getXIndex());
		for(int i = 0; i< dataList.size(); i++){
			BidSumVo vo = dataList.get(i);
			String ntype = vo.getType();
			if(ntype.equals(type)){
				//进行显示
				
				if(type.equals("直接委托")){
					checkbox_bg.setBackgroundColor(0xff1ca8dd);//直接委托
				}else if(type.equals("议标")){
					checkbox_bg.setBackgroundColor(0xff51cf44);//议标
				}else if(type.equals("邀请招标")){
					checkbox_bg.setBackgroundColor(0xffff661a);//邀请招标
				}
				double yg_amount = vo.getYg_amount();
				// yg_amount*0.01/totalNum equals the row's share times 100, because totalNum is in
				// 万元. With 2,000,000 out of 8,000,000 (totalNum 800): 20000/800 = 25, shown as
				// "25%".
				String prect = df.format(yg_amount*0.01/totalNum);
				// For the same row, the amount in 万元 is 200, formatted by BaseUtils.insertComma.
				String amount = BaseUtils.insertComma(yg_amount*0.0001+"", 0);
				select_value.setText(type+" "+amount+"万元, 占比"+prect+"%, 数量"+vo.getCount()+"个");
				break;
			}else{
				continue;
			}
		}
	}

	@Override
	public void onNothingSelected() {
		
	}
}
