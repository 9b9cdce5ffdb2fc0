/*
 * Shows a pie chart of staff counts per age range for one year and a set of companies, with six
 * check boxes that choose which ranges enter the pie. initData selects every company in the
 * company tree, loading the tree from cache or the server first if needed, and calls ageRequest.
 * The year comes from the popup list and the companies can be replaced through
 * CompanyConditionScreen; each change sends the request again. handleActionSuccess turns the
 * response into copyData (every row, in check box order) and pieDatas with totalNum (checked rows
 * only), which initShow draws and labels. Toggling a box rebuilds the pie from copyData without a
 * new request.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 年龄结构界面
 * 
 */
public class AgeStructureScreen extends RzBaseActivity implements
		View.OnClickListener, OnChartValueSelectedListener {

	private ImageView custom_back;
	private PieChart mChart;

	private View condition, condition1;
	private TextView custom_title, condition_tv, condition1_tv;
	private TextView box1_tv, box2_tv, box3_tv, box4_tv, box5_tv, box6_tv;

	/**
	 * Box n drives copyData index n-1 through initClickCheck, and handleActionSuccess reads each
	 * box's state when a response arrives.
	 */
	private CheckBox CheckBox1, CheckBox2, CheckBox3, CheckBox4, CheckBox5,
			CheckBox6;
	/**
	 * Every row of the last response in check box order: with six rows, copyData[0] is server row
	 * 5, which pairs with CheckBox1 and box1_tv.
	 */
	private List<ChartVo> copyData;
	/**
	 * Six colours indexed by the server row index, not by copyData position; filled in
	 * initResourse, before any response can use them.
	 */
	private List<Integer> copyColor;
	/**
	 * Sum of the counts of the checked rows only; setBoxTv divides each row's count by it for the
	 * labels.
	 */
	private int totalNum;
	private FrameLayout rootView;
	/**
	 * Checked rows only; this is the list handed to the chart.
	 */
	private List<ChartVo> pieDatas;
	private PieChartUtils chartUtil;

	// 年份选择条
	private View popView;
	private PopupWindow pop;
	private ListView mListview;
	private YearAdapter mAdapter;

	/**
	 * Year sent with each request; stays empty if getYears returns nothing.
	 */
	private String year = "";
	private List<CompanyChildVo> tree;
	/**
	 * Company ids sent with each request, built by initParm or taken from the result of
	 * CompanyConditionScreen.
	 */
	private JSONArray companyParm;

	@Override
	protected void init() {
		setContentView(R.layout.rz_age_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an Intent changes nothing and sends no request.
		if (data != null) {
			String parm = data.getStringExtra("parmid");
			tree = (List<CompanyChildVo>) data.getExtras().getSerializable(
					"treeList");

			// If parmid is not valid JSON the previous companyParm stays, and the request still
			// goes out with it.
			try {
				companyParm = new JSONArray(parm);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ageRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		pieDatas = new ArrayList<ChartVo>();
		copyColor = new ArrayList<Integer>();
		copyData = new ArrayList<ChartVo>();

		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);

		// 查询添加
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);

		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		box1_tv = (TextView) findViewById(R.id.age_CheckBox1_tv);
		box2_tv = (TextView) findViewById(R.id.age_CheckBox2_tv);
		box3_tv = (TextView) findViewById(R.id.age_CheckBox3_tv);
		box4_tv = (TextView) findViewById(R.id.age_CheckBox4_tv);
		box5_tv = (TextView) findViewById(R.id.age_CheckBox5_tv);
		box6_tv = (TextView) findViewById(R.id.age_CheckBox6_tv);
		
		CheckBox1 = (CheckBox) findViewById(R.id.age_CheckBox1);
		CheckBox2 = (CheckBox) findViewById(R.id.age_CheckBox2);
		CheckBox3 = (CheckBox) findViewById(R.id.age_CheckBox3);
		CheckBox4 = (CheckBox) findViewById(R.id.age_CheckBox4);
		CheckBox5 = (CheckBox) findViewById(R.id.age_CheckBox5);
		CheckBox6 = (CheckBox) findViewById(R.id.age_CheckBox6);

		rootView = (FrameLayout) findViewById(R.id.mPieChart);
		// The same chart instance receives every later showChart call.
		chartUtil = new PieChartUtils(this);
		mChart = chartUtil.getBartView();
		rootView.addView(mChart);

		// initPop writes to condition_tv and condition1_tv, so it must run after they are found.
		initPop();

		copyColor.add(rs.getColor(R.color.high_purple));
		copyColor.add(rs.getColor(R.color.purple));
		copyColor.add(rs.getColor(R.color.light_green));
		copyColor.add(rs.getColor(R.color.high_orange));
		copyColor.add(rs.getColor(R.color.orange));
		copyColor.add(rs.getColor(R.color.light_blue));
	}

	private void initPop() {
		condition_tv.setText("公司");

		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout,
				null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(AgeStructureScreen.this);
		mListview.setAdapter(mAdapter);
		// 添加下拉的年份
		List<YearVo> data = getYears();
		// The first year in the list is the default and is shown in condition1_tv before any
		// request.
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

		// Each box passes its copyData index, 0 for CheckBox1 up to 5 for CheckBox6.
		CheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 0);
			}
		});
		CheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 1);
			}
		});
		CheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 2);
			}
		});
		CheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 3);
			}
		});
		CheckBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 4);
			}
		});
		CheckBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				initClickCheck(isChecked, 5);
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a year marks it in the adapter, closes the popup and asks again for the
				// same companies.
				mAdapter.setCheck(position);
				YearVo vo = (YearVo) mAdapter.getItem(position);
				year = vo.getYear();
				condition1_tv.setText(year);
				pop.dismiss();
				ageRequest();
			}
		});
	}

	/**
	 * Without an entry at pos in copyData the toggle is ignored; the next response reads the box.
	 * The pie is rebuilt from every row, e.g. counts 10, 20 and 30 with only the first two checked
	 * give totalNum 30.
	 */
	private void initClickCheck(boolean checked, int pos) {
		if (pos >= copyData.size()) {
			return;
		}
		pieDatas.clear();
		if (checked) {
			copyData.get(pos).setCheck(1);
		} else {
			copyData.get(pos).setCheck(0);
		}

		// totalNum is summed again from scratch so an unchecked row drops out of the percentages
		// at once.
		totalNum = 0;
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String num = vo.getNum();
			// Every num must parse as an integer, checked or not, or parseInt throws.
			int curNum = Integer.parseInt(num);
			if (vo.getCheck() == 1) {
				pieDatas.add(vo);
				totalNum += curNum;
			}
		}
		// false: a toggle redraws without animation.
		initShow(false);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.ageStructure));
		Globe.isAll = true;
		initParm();
	}

	public void ageRequest() {
		// The Request is made once and reused; its answer comes back to handleActionSuccess under
		// the action name getNljg.do.
		if (request == null) {
			request = new Request(this, this);
		}
		request.ageStructureRequest("getNljg.do", year, companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getNljg.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ChartResponse data = gson.fromJson(object.toString(),
					ChartResponse.class);
			// On any other code the old chart and labels stay and the error text is shown.
			if (data.getCode() == 1) {
				List<ChartVo> list = data.getData();
				// 颜色设置并绑定
				copyData.clear();
				pieDatas.clear();
				totalNum = 0;
				// Walking from the last row down fills copyData in check box order: with six rows,
				// row 5 goes to CheckBox1 and copyData[0], and row 0 goes to CheckBox6 and
				// copyData[5]. Rows at index 6 or above match no case and are left out.
				for (int i = list.size() - 1; i>= 0; i--) {
					ChartVo vo = list.get(i);
					switch (i) {
					case 0:
						initCheck(CheckBox6, vo, i);
						break;
					case 1:
						initCheck(CheckBox5, vo, i);
						break;
					case 2:
						initCheck(CheckBox4, vo, i);
						break;
					case 3:
						initCheck(CheckBox3, vo, i);
						break;
					case 4:
						initCheck(CheckBox2, vo, i);
						break;
					case 5:
						initCheck(CheckBox1, vo, i);
						break;
					}
				}
				// true: fresh server data is drawn with animation.
				initShow(true);
			} else {
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
		// The company tree asked for in initParm has come: select every company and ask again.
		if (Globe.GET_GROUP_TREE.equals(actionName) && tree == null && UserInfo.getInstance().getCompanyTree() != null) {
			initParm();
		}
	}
	
	/**
	 * An unchecked box keeps its row in copyData with check 0 so the label still shows the range.
	 * Every row gets its colour; only checked rows count toward totalNum.
	 */
	private void initCheck(CheckBox box,ChartVo vo,int i){
		// Colour by server row, e.g. row 5 takes the sixth colour, light_blue.
		vo.setColor(copyColor.get(i));
		// The box state is kept across requests, so a range unchecked before a year change stays
		// out of the new pie.
		if (box.isChecked()) {
			vo.setCheck(1);
			pieDatas.add(vo);
			totalNum += Integer.parseInt(vo.getNum());
		} else {
			vo.setCheck(0);
		}
		copyData.add(vo);
	}
	
	private void initShow(boolean animate){
		chartUtil.showChart(mChart, totalNum, pieDatas,1,animate);
		setBoxTv();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			// 页面跳转
			Bundle bundle = new Bundle();
			// The current tree, with its select marks, goes to the picker; its answer arrives in
			// onActivityResult.
			bundle.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, bundle,
					Globe.DONE_COMPANY);
			break;

		case R.id.rz_condition1:
			// 弹出popview
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}

	private void setBoxTv() {
		for (int i = 0; i < copyData.size(); i++) {
			ChartVo vo = copyData.get(i);
			String range = vo.getRange();
			int num = Integer.parseInt(vo.getNum());
			// The figure is computed for every row, but setBoxTv shows it only for checked ones;
			// with nothing checked, totalNum is 0 and every label shows just its range.
			String accuracy = BaseUtils.accuracy(num, totalNum, 0);
			switch (i) {
			case 0:
				setBoxTv(box1_tv, vo, range, accuracy, num);
				break;
			case 1:
				setBoxTv(box2_tv, vo, range, accuracy, num);
				break;
			case 2:
				setBoxTv(box3_tv, vo, range, accuracy, num);
				break;
			case 3:
				setBoxTv(box4_tv, vo, range, accuracy, num);
				break;
			case 4:
				setBoxTv(box5_tv,  vo, range, accuracy, num);
				break;
			case 5:
				setBoxTv(box6_tv, vo, range, accuracy, num);
				break;
			}
		}
	}
	
	private void setBoxTv(TextView tv,ChartVo vo,String range,String accuracy,int num){
		// A checked row reads the range, a space, the accuracy text and the count with 人 in
		// brackets; an unchecked one reads only its range.
		if (vo.getCheck() == 0) {
			tv.setText(range);
		} else {
			tv.setText(range + " " + accuracy + "(" + num + "人)");
		}
	}

	/**
	 * Slice selection has no effect.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	private void showPopupWindow() {
		// The year bar toggles, so a second tap closes the open list.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// The list drops below the company condition view, not below the year one.
			pop.showAsDropDown(condition, 0, 0);
		}
	}

	public void initParm() {
		UserInfo instance = UserInfo.getInstance();
		try {
			boolean isCompanyHasCache = PreferenceHelper.getBoolean(
					Globe.COMPANY, false);
			String companyReader = FileUtil.ReadFile(Globe.CachePath
					+ "company.json");
			tree = instance.getCompanyTree();
			// With no tree in memory, it is read from the cache file when one was saved, or else
			// requested; the tree is then read again below.
			if (tree == null) {
				if (isCompanyHasCache && !TextUtils.isEmpty(companyReader)) {
					initComData(companyReader, 1);
				} else {
					initComRequest();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		tree = instance.getCompanyTree();
		// If the tree is still missing, e.g. while the server request is pending, nothing is sent
		// yet.
		if (tree == null) {
			return;
		}
		// A fresh array each time replaces any earlier selection.
		companyParm = new JSONArray();
		for (int i = 0; i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> comlist = vo.getChildren();
			// A top company with no children sends its own id; one with children sends only its
			// children's ids, all marked selected. E.g. A with no children and B with children B1
			// and B2 give [A, B1, B2].
			if (comlist.size() <= 0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < comlist.size(); j++) {
				comlist.get(j).setSelect(1);
				companyParm.put(comlist.get(j).getId());
			}
		}
		ageRequest();
	}
}
