/*
 * Shows bid counts per project and procurement type, fetched by the "getZbje.do" request, as a
 * grouped bar chart when zero or several projects are chosen and as a pie chart when exactly one
 * is. init builds the views and sends a first request with an empty project list. Tapping the
 * condition view opens ProjectConditionScreen; onActivityResult switches the visible chart and
 * sends a new request. handleActionSuccess parses the reply into dataList and hands it to the pie
 * utility or to initBiddingQuantity, then copies the requested selection into projects, which
 * handleActionError and the next condition screen read. Bar taps reach the bar chart through the
 * gesture detector, and pie picks fill the readout under the pie.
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
import com.rz.business.utils.Utils;
import com.rz.business.vo.BidSumResponse;
import com.rz.business.vo.BidSumVo;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.widget.chart.BarChart08;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 投标数量分析
public class BiddingQuantityAnalysisScreen extends RzBaseActivity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
		OnChartValueSelectedListener {

	private ImageView custom_back;
	private ImageView custom_que;
	private FrameLayout barChartRoot;
	private View condition;
	private View condition1;
	private TextView condition_tv;
	private TextView custom_title;
	private BarChart08 barChart;
	private GestureDetector mGestureDetector; // 仅仅产生单击的触摸事件
	private PieChartUtils chartUtil;
	private PieChart pieChart;
	private TextView pie_title;
	private FrameLayout pieChartRoot;
	/**
	 * Tree passed to the condition screen and replaced by the one it returns.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Selection from the latest condition result, which picks pie or bar; it stays empty until the
	 * first result, so the first load shows bars.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Selection of the last successful load only; it is passed back to the condition screen as
	 * "parms".
	 */
	private List<String> projects = new ArrayList<String>();
	/**
	 * Total count reported by the condition screen, compared with projects.size() to set "vis".
	 */
	private int allLength = 0;
	private View select_view;
	private TextView select_value;
	private TextView checkbox_bg;
	/**
	 * Formats with no decimals, e.g. 12.4 becomes "12".
	 */
	private DecimalFormat df = new DecimalFormat("#0");
	/**
	 * Slice types in the order returned by showBiddingQuantity, indexed by a slice's x index in
	 * onValueSelected.
	 */
	private ArrayList<String> selectValues = new ArrayList<String>();
	/**
	 * Replaced by each successful reply; in bar mode initBiddingQuantity empties it while
	 * grouping.
	 */
	private List<BidSumVo> dataList = new ArrayList<BidSumVo>();
	/**
	 * Sum of the pie's counts, the divisor for the share shown on selection.
	 */
	private double totalNum = 0;

	@Override
	protected void init() {
		// Views must be found before listeners are attached and before initData writes text into
		// them.
		setContentView(R.layout.rz_biddingquantity_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when an Intent comes back; "length" falls back to 0 when absent.
		if (data != null) {
			nodes = (ArrayList<Node>) data.getExtras().getSerializable("nodes");
			extra = data.getStringArrayListExtra("parms");
			allLength = data.getIntExtra("length", 0);

			if (extra != null && extra.size() == 1) {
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
			// Clears the previous slice readout, since the new reply replaces the pie.
			checkbox_bg.setBackgroundColor(Color.WHITE);
			select_value.setText("");
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		// The activity is the listener; onTouch feeds bar chart events into this detector.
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
		// The bar chart is created in code, while the pie chart comes from PieChartUtils.
		barChart = new BarChart08(this);
		barChartRoot.addView(barChart);
		pie_title = (TextView) findViewById(R.id.pie_title);
		pieChartRoot = (FrameLayout) findViewById(R.id.mPieChart);

		select_view = findViewById(R.id.select_view);
		select_value = (TextView) findViewById(R.id.select_value);
		checkbox_bg = (TextView) findViewById(R.id.checkbox_bg);

		chartUtil = new PieChartUtils(this);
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
		pieChart.setOnChartValueSelectedListener(this);
	}

	@Override
	public void initData() {
		condition_tv.setText("项目");
		custom_title.setText(getString(R.string.bidding_quantity));
		sendRequest(projects);
	}

	public void sendRequest(List<String> projects) {
		super.sendRequest();
		// The request object is created once and reused for later loads.
		if (request == null) {
			request = new Request(this, this);
		}
		request.biddingNumRequest("getZbje.do", projects);
	}

	@Override
	public void handleActionSuccess(String actionName, Object response) {
		if (("getZbje.do").equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			BidSumResponse mResponse = gson.fromJson(response.toString(),
					BidSumResponse.class);
			// Any code other than 1 only shows the error text, leaving projects unchanged.
			if (mResponse.getCode() == 1) {
				dataList = mResponse.getList();
				if (extra != null && extra.size() == 1) {
					// 饼图数据显示
					// Reset here, so a refused selection keeps the total of the pie still shown.
					totalNum = 0;
					// Each slice gets a colour by type, and any other type keeps its default
					// colour; counts 3 and 5 give totalNum 8, shown as "8".
					if (dataList.size() > 0) {
						pie_title.setText(dataList.get(0).getProj_name());
						for (int i = 0; i < dataList.size(); i++) {
							BidSumVo vo = dataList.get(i);
							String type = vo.getType();
							if (type.equals("直接委托")) {
								vo.setColor(0xff1ca8dd);
							} else if (type.equals("议标")) {
								vo.setColor(0xff51cf44);
							} else if (type.equals("邀请招标")) {
								vo.setColor(0xffff661a);
							}
							totalNum += vo.getCount();
						}
					}
					String s = df.format(totalNum);
					selectValues = chartUtil.showBiddingQuantity(pieChart, s,
							dataList, "个", true);
				} else {
					// 用于柱状图
					initBiddingQuantity(barChart);
				}
				// The selection is recorded only after success, so error handling and the
				// condition screen see the last loaded set.
				if (extra != null) {
					projects.clear();
					projects.addAll(extra);
				}
			} else {
				showShortToast(mResponse.getError_text());
			}
		}
		super.handleActionSuccess(actionName, response);
	}

	/** A refused selection shows the chart of the last one that loaded again. */
	@Override
	public void handleActionError(String actionName, Object response) {
		if (("getZbje.do").equals(actionName)) {
			// projects changes only on success, so its size matches the chart that last loaded,
			// while onActivityResult has already switched the views to the new selection.
			boolean pie = projects.size() == 1;
			barChartRoot.setVisibility(pie ? View.GONE : View.VISIBLE);
			pieChartRoot.setVisibility(pie ? View.VISIBLE : View.GONE);
			pie_title.setVisibility(pie ? View.VISIBLE : View.GONE);
			select_view.setVisibility(pie ? View.VISIBLE : View.GONE);
		}
		super.handleActionError(actionName, response);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.rz_condition:
			Bundle bundles = new Bundle();
			bundles.putSerializable("nodes", (Serializable) nodes);
			bundles.putStringArrayList("parms", (ArrayList<String>) projects);
			// "vis" is true when nothing or every project is chosen.
			if (projects.size() == 0 || projects.size() == allLength) {
				bundles.putBoolean("vis", true);
			} else {
				bundles.putBoolean("vis", false);
			}
			startActivityForResult(ProjectConditionScreen.class, bundles,
					Globe.DONE_PROJECT);
			break;
		case R.id.custom_back:
			this.rightFinish();
			break;
		case R.id.custom_que:
			intent = new Intent(this, NoticeScreen.class);
			intent.putExtra("page", 7);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * Groups the reply rows by project, puts each group in the type order 直接委托, 邀请招标, 议标 with zero
	 * placeholders, and builds one bar series per position.
	 */
	private void initBiddingQuantity(BarChart08 chart) {
		// 对应x轴坐标
		List<String> xValues = new ArrayList<String>();
		List<BarDataSet> siBarDataSet = new ArrayList<BarDataSet>();
		// 准备数据
		List<List<BidSumVo>> datas = new ArrayList<List<BidSumVo>>(); // 三个类别模块
		// Largest count of any row, which sets the top of the y axis.
		int max = 0;
		if (dataList != null && dataList.size() > 0) {
			// Each pass takes the first remaining row's project, copies its rows into a new group,
			// marks the originals, then removes every marked row; the loop ends when dataList is
			// empty.
			while (dataList.size() > 0) { // 每个项目对应三个主类
				List<BidSumVo> list = new ArrayList<BidSumVo>();
				BidSumVo vo1 = dataList.get(0);
				String name = vo1.getProj_name(); // 得到第一个项目名称
				for (int j = 0; j < dataList.size(); j++) { //循环项目集合
					BidSumVo vo = dataList.get(j);
					String name2 = vo.getProj_name(); // 得到其他项目名称
					int s = vo.getCount();
					if (s > max) {
						max = s;
					}
					if (name2.equals(name)) {
						vo.setCheck(true);
						BidSumVo bsv = new BidSumVo();
						String type = vo.getType();

						if (type.equals("直接委托")) {
							bsv.setColor(0xff1ca8dd);
						} else if (type.equals("议标")) {
							bsv.setColor(0xff51cf44);
						} else if (type.equals("邀请招标")) {
							bsv.setColor(0xffff661a);
						}
						bsv.setCount(vo.getCount());
						bsv.setProj_name(vo.getProj_name());
						bsv.setType(vo.getType());
						bsv.setYg_amount(vo.getYg_amount());
						bsv.setZb_amount(vo.getZb_amount());
						list.add(bsv);
					}
				}
				datas.add(list);
				// m-- keeps the index on the element that slid into the removed slot.
				for (int m = 0; m < dataList.size(); m++) { //删除已匹配项目
					BidSumVo vo = dataList.get(m);
					if (vo.isCheck()) {
						dataList.remove(vo);
						m--;
					}
				}
			}
			// Groups of one to three are padded or reordered to 直接委托, 邀请招标, 议标; e.g. [议标] becomes
			// [直接委托 (0), 邀请招标 (0), 议标]. Groups of other sizes or types are left as they are.
			for (int y = 0; y < datas.size(); y++) {   //补空
				List<BidSumVo> lits = datas.get(y);
				int size = lits.size();
				if (size == 1) {
					BidSumVo bv = lits.get(0);
					String t = bv.getType();
					if (t.equals("直接委托")) {
						lits.add(getNullVo(bv.getProj_name(), "邀请招标"));
						lits.add(getNullVo(bv.getProj_name(), "议标"));
					} else if (t.equals("议标")) {
						lits.add(0, getNullVo(bv.getProj_name(), "邀请招标"));
						lits.add(0, getNullVo(bv.getProj_name(), "直接委托"));
					} else if (t.equals("邀请招标")) {
						lits.add(0, getNullVo(bv.getProj_name(), "直接委托"));
						lits.add(2, getNullVo(bv.getProj_name(), "议标"));
					}
				} else if (size == 2) {
					BidSumVo bv1 = lits.get(0);
					BidSumVo bv2 = lits.get(1);
					String t1 = bv1.getType();
					String t2 = bv2.getType();
					if (t1.equals("直接委托") && t2.equals("邀请招标")) {
						lits.add(2, getNullVo(bv1.getProj_name(), "议标"));
					} else if (t1.equals("邀请招标") && t2.equals("直接委托")) {
						// E.g. [邀请招标, 直接委托]: adding bv2 at 0 gives [直接委托, 邀请招标, 直接委托], removing
						// index 2 drops the duplicate, then 议标 (0) goes last.
						lits.add(0, bv2);
						lits.remove(2);
						lits.add(2, getNullVo(bv1.getProj_name(), "议标"));
					} else if (t1.equals("直接委托") && t2.equals("议标")) {
						lits.add(1, getNullVo(bv1.getProj_name(), "邀请招标"));
					} else if (t1.equals("议标") && t2.equals("直接委托")) {
						lits.add(0, bv2);
						lits.remove(2);
						lits.add(1, getNullVo(bv1.getProj_name(), "邀请招标"));
					} else if (t1.equals("议标") && t2.equals("邀请招标")) {
						lits.add(0, getNullVo(bv1.getProj_name(), "直接委托"));
						lits.add(1, bv2);
						lits.remove(3);
					} else if (t1.equals("邀请招标") && t2.equals("议标")) {
						lits.add(0, getNullVo(bv1.getProj_name(), "直接委托"));
					}
				} else if (size == 3) {
					BidSumVo bv1 = lits.get(0);
					BidSumVo bv2 = lits.get(1);
					BidSumVo bv3 = lits.get(2);
					String t1 = bv1.getType();
					String t2 = bv2.getType();
					String t3 = bv3.getType();
					if (t1.equals("直接委托") && t2.equals("议标")
							&& t3.equals("邀请招标")) {
						lits.add(1, bv3);
						lits.remove(3);
					} else if (t1.equals("议标") && t2.equals("邀请招标")
							&& t3.equals("直接委托")) {
						// E.g. [议标, 邀请招标, 直接委托] becomes [直接委托, 邀请招标, 议标, 邀请招标, 直接委托] after both
						// inserts, and the two removals at index 3 drop the old copies.
						lits.add(0, bv3);
						lits.add(1, bv2);
						lits.remove(3);
						lits.remove(3);
					} else if (t1.equals("议标") && t2.equals("直接委托")
							&& t3.equals("邀请招标")) {
						// Moves 议标 from the front to the end: [议标, 直接委托, 邀请招标] becomes [直接委托,
						// 邀请招标, 议标].
						lits.add(bv1);
						lits.remove(0);
					} else if (t1.equals("邀请招标") && t2.equals("直接委托")
							&& t3.equals("议标")) {
						lits.add(0, bv2);
						lits.remove(2);
					} else if (t1.equals("邀请招标") && t2.equals("议标")
							&& t3.equals("直接委托")) {
						lits.add(0, bv3);
						lits.remove(3);
					}
				}
			}
			// Series count comes from the first group; position j of every group feeds series j,
			// so groups are expected to be equal in length after padding.
			int length = datas.get(0).size();
			List<List<BarEntry>> barEntryLists = new ArrayList<List<BarEntry>>();

			for (int i = 0; i < length; i++) {
				List<BarEntry> barEntry = new ArrayList<BarEntry>();
				barEntryLists.add(i, barEntry);
			}
			for (int i = 0; i < datas.size(); i++) {
				List<BidSumVo> sumDatas = datas.get(i);
				// The x label is the project name with hyphens removed.
				xValues.add(i,
						sumDatas.get(0).getProj_name().replace("-", ""));
				int s = 0;
				for (int j = 0; j < sumDatas.size(); j++) {
					BidSumVo bidSumVo = sumDatas.get(j);
					float zb = Float.valueOf(bidSumVo.getCount());
					BarEntry barEntry1 = new BarEntry(zb, s);
					barEntry1.setName(bidSumVo.getType());
					barEntryLists.get(j).add(barEntry1);
				}
				s++;
			}
			for (int z = 0; z < barEntryLists.size(); z++) {
				BarDataSet barDataSet = null;
				List<BarEntry> list3 = barEntryLists.get(z);
				// A series is named after the type of its first entry and coloured from
				// Globe.colors by position, not by the per-type colours set on the copies.
				String name = list3.get(0).getName();
				barDataSet = new BarDataSet(list3, name);
				barDataSet.setColor(Globe.colors[z]);
				siBarDataSet.add(barDataSet);
			}
		}
		// 设置柱状图数据
		BarData barData = new BarData(xValues, siBarDataSet);
		chart.setTitle("招标数量分析");
		chart.setUnitText("(个)");
		chart.setDecText("您所查询的数据不存在");
		chart.setDrawTitle(true);
		chart.setBarSpace(30);
		chart.setGroupSpace(5);
		chart.setAxisMaxValue(Utils.getAxisMaxValue(max + "", 4, 2));
		chart.setData(barData);

	}

	/**
	 * Zero-count placeholder for a missing type; amounts and colour stay unset.
	 */
	private BidSumVo getNullVo(String name, String type) {
		BidSumVo bsv = new BidSumVo();
		bsv.setCount(0);
		bsv.setProj_name(name);
		bsv.setType(type);
		return bsv;
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// The slice's x index picks a type from selectValues, and the first dataList row of that
		// type supplies the figures.
		int xIndex = e.getXIndex();
		String type = selectValues.get(xIndex);
		for (int i = 0; i < dataList.size(); i++) {
			BidSumVo vo = dataList.get(i);
			String t = vo.getType();
			if (t.equals(type)) {
				if (type.equals("直接委托")) {
					checkbox_bg.setBackgroundColor(0xff1ca8dd);
				} else if (type.equals("议标")) {
					checkbox_bg.setBackgroundColor(0xff51cf44);
				} else if (type.equals("邀请招标")) {
					checkbox_bg.setBackgroundColor(0xffff661a);
				}
				// Share is count × 100 / totalNum, e.g. 1 of 3 gives 33.33, shown as "33".
				String prect = df.format((vo.getCount() * 100) / totalNum);
				double amo = vo.getYg_amount();
				// Multiplying by 0.0001 expresses the amount in 万, e.g. 1250000 becomes 125.0
				// before the comma formatting.
				String amount = BaseUtils.insertComma(String.valueOf(amo
						* 0.0001), 0);
				select_value.setText(type + " " + amount + "万元" + ", 占比"
						+ prect + "%" + ", 数量" + vo.getCount() + "个");
				break;
			}
		}

	}

	@Override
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
		// Every bar rectangle containing the tap point is passed with its entry to setXY; the
		// event is not reported as consumed.
		List<RectFVo> rectList = barChart.getRectList();
		for (int i = 0; i < rectList.size(); i++) {
			RectFVo vo = rectList.get(i);
			RectF rectF = vo.getRc();
			float x = e.getX();
			float y = e.getY();
			if (rectF.contains(x, y)) {
				barChart.setXY(rectF, vo.getEntry());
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Bar chart touches go to the detector, and its result is returned as the consumed flag.
		return mGestureDetector.onTouchEvent(event);
	}

}
