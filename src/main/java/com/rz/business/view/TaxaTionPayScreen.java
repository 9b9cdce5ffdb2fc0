/*
 * Shows a tax-payment pie chart filtered by company and date range. initParm loads the company
 * tree from UserInfo, the cached file or the network, and selects every leaf into companyParm.
 * initCurDate presets both picker dates to today, but start and end stay empty until
 * TimesConditionScreen returns. A request goes out only when both dates and at least one company
 * id are present. The response items are marked checked and coloured by position and summed in 万元,
 * then handed to PieChartUtils and the list adapter. showChart redraws from the adapter's checked
 * items, and a tapped slice shows its amount.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.TaxaCheckBoxAdapter;
import com.rz.business.chart.PieChartUtils;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.TaxaChild;
import com.rz.business.vo.TaxaStaticResponse;
import com.rz.business.vo.UserInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class TaxaTionPayScreen extends RzBaseActivity implements View.OnClickListener,OnChartValueSelectedListener{

	private ImageView custom_back;
	private TextView custom_title;
	private View condition;
	private TextView condition_tv;
	private View condition1;
	private TextView condition1_tv;
	private TextView companys;
	
	private FrameLayout rootView;
	private PieChart pieChart;
	private TextView select_value;
	private TextView checkbox_bg;
	private PieChartUtils chartUtil;
	
	private ListView pListView;
	private TaxaCheckBoxAdapter pAdapter;
	
	/**
	 * Date strings returned by the time picker; while either is empty, no request is sent.
	 */
	private String start = "";
	private String end = "";
	
	/**
	 * Start date parts (year, zero-based month, day); the fields ending in 1 hold the end date.
	 * Both sets go to the time picker to preset its wheels.
	 */
	private int nian = 0;
	private int yue = 0;
	private int ri = 0;
	private int nian1 = 0;
	private int yue1 = 0;
	private int ri1 = 0;
	
	//公式小数位处理器
	private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	
	private List<TaxaChild> dataList = new ArrayList<TaxaChild>();
	/**
	 * Slice labels in chart order, returned by initTaxaTion; onValueSelected maps a slice's x
	 * index back to a subject name through this list.
	 */
	private ArrayList<String> selectValues = new ArrayList<String>();
	private List<CompanyChildVo> tree;//公司数据源
	/**
	 * JSON array of the selected company ids sent with every request.
	 */
	private JSONArray companyParm;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_taxation_layout);
		
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		if(data!=null) {
			if(requestCode == Globe.DONE_COMPANY) {
				String extra = data.getStringExtra("parmid");
				tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
				
				try {
					companyParm = new JSONArray(extra);
					ArrayList<String> comList = data.getStringArrayListExtra("companys");
					
					String text = "";
					// Each later name is put in front, so ["A","B","C"] displays as "C、B、A". An
					// empty list leaves "".
					for(int i=0;i<comList.size();i++) {
						if(i==0){
							text = comList.get(i);
						}else{
							text = comList.get(i)+"、"+text;
						}
					}
					
					companys.setText(text);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(requestCode == Globe.DONE_TIMES) {
				start = data.getStringExtra("start");
				end = data.getStringExtra("end");
				nian = data.getIntExtra("yea",0);
				yue = data.getIntExtra("mon",0);
				ri = data.getIntExtra("da",0);
				nian1 = data.getIntExtra("yea1",0);
				yue1 = data.getIntExtra("mon1",0);
				ri1 = data.getIntExtra("da1",0);
			}
			// Either picker's result can trigger a request, but only once both dates and a company
			// are present. Picking a company first therefore sends nothing until the time picker
			// has returned.
			if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)&&companyParm.length()>0) {
				sendRequest();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_title = (TextView)findViewById(R.id.custom_title);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv = (TextView)findViewById(R.id.condition_tv);
		condition1_tv = (TextView)findViewById(R.id.condition1_tv);
		select_value = (TextView)findViewById(R.id.select_value);
		checkbox_bg = (TextView)findViewById(R.id.checkbox_bg);
		companys = (TextView)findViewById(R.id.companys);
		
		rootView = (FrameLayout)findViewById(R.id.mPieChart);
		pListView = (ListView)findViewById(R.id.pie_listview);
		
		chartUtil = new PieChartUtils(TaxaTionPayScreen.this);
		pieChart = chartUtil.getBartView();
		pieChart.setNoDataText("");
		rootView.addView(pieChart);
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		pieChart.setOnChartValueSelectedListener(this);
	}

	@Override
	public void initData() {
		condition_tv.setText("公司");
		condition1_tv.setText("时间");
		custom_title.setText(getString(R.string.taxa_pay));
		
		pAdapter = new TaxaCheckBoxAdapter(this);
		pListView.setAdapter(pAdapter);
		
		Globe.isAll = true;
		initParm();
		initCurDate();
	}
	
	@Override
	public void sendRequest() {
		super.sendRequest();
		
		// The same guard is repeated here, so a call from any path without dates or companies
		// sends nothing.
		if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)&&companyParm.length()>0) {
			if(request == null) {
				request = new Request(this,this);
			}
			request.taxaTionRequest("getShuiefei.do", start, end, companyParm);
		}
	}
	
	@Override
	public void handleActionSuccess(String actionName,Object object) {
		if("getShuiefei.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			TaxaStaticResponse data = gson.fromJson(object.toString(), TaxaStaticResponse.class);
			
			if(data.getCode()==1) {
				dataList = data.getShuifei_list();
				
				double totalNum = 0d;
				if(dataList.size()>0) {
					for(int i=0;i<dataList.size();i++) {
						TaxaChild vo = dataList.get(i);
						
						vo.setCheck(true);
						// The colour is taken by position, so Globe.taxaColor needs at least as
						// many entries as there are items; onValueSelected uses the same index.
						vo.setColor(Globe.taxaColor[i]);
						// Amounts are converted to 万元, e.g. "125000" adds 12.5 to the total.
						totalNum+=(Double.parseDouble(vo.getLocalDebitAmount())*0.0001);
					}
				}
				
				// With 12.5 as the total, s is "12.50"; the same string goes to both the chart and
				// the adapter.
				String s = df.format(totalNum);//取得总量
				// The first draw after a response passes true, while showChart passes false.
				selectValues = chartUtil.initTaxaTion(pieChart, dataList, s,true);
				
				pAdapter.setData(dataList,s);
			}else{
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			b.putSerializable("treeList", (Serializable)tree);
			startActivityForResult(CompanyConditionScreen.class, b,Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			Bundle b1 = new Bundle();
			b1.putInt("month", yue);
			b1.putInt("year", nian);
			b1.putInt("day", ri);
			b1.putInt("month1", yue1);
			b1.putInt("year1", nian1);
			b1.putInt("day1", ri1);
			startActivityForResult(TimesConditionScreen.class, b1,Globe.DONE_TIMES);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
	
	public void initParm() {
		//打开本地公司列表
		UserInfo instance = UserInfo.getInstance();
		try {
			boolean b = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String json = FileUtil.ReadFile(Globe.CachePath+"company.json");
			
			tree = instance.getCompanyTree();
			if(tree == null) {
				if(b&&!TextUtils.isEmpty(json)) {
					initComData(json,1);
				}else{
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read again because initComData or initComRequest may have filled UserInfo's tree; a null
		// tree leaves companyParm empty.
		tree = instance.getCompanyTree();
		companyParm = new JSONArray();
		for(int i=0;tree!=null&&i<tree.size();i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			
			// A company with no children is selected itself. Otherwise only its children are
			// selected and added, e.g. a parent with 3 children adds 3 ids and not its own.
			if(children.size()<=0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			
			for(int j=0;j<children.size();j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
	}

	@Override
	public void showChart() {
		super.showChart();
		
		// The redraw uses the adapter's checked items and its total, not the full response list.
		List<TaxaChild> data = pAdapter.getCheckData();
		String num = pAdapter.getTotalNum();
		
		selectValues = chartUtil.initTaxaTion(pieChart, data,num,false);
	}
	
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// The slice index selects a label, and a linear search by subject name then finds the
		// item, whose index gives the same colour it had in the chart.
		String value = selectValues.get(e.getXIndex());
		for(int i=0;i<dataList.size();i++) {
			TaxaChild child = dataList.get(i);
			if(child.getSubjName().equals(value)) {
				double val = Double.parseDouble(child.getLocalDebitAmount())*0.0001;
				String cash = BaseUtils.insertComma(String.valueOf(val), 2);
				
				checkbox_bg.setBackgroundColor(Globe.taxaColor[i]);
				select_value.setText(value+" 金额" + cash + "万元" );
				break;
			}
		}
	}

	@Override
	public void onNothingSelected() {
		
	}
	
	public void initCurDate() {
		Calendar calendar = Calendar.getInstance();
		nian = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (0 is January), and it is stored and passed to the picker
		// unchanged.
		yue = calendar.get(Calendar.MONTH);
		ri = calendar.get(Calendar.DAY_OF_MONTH);
		
		nian1 = calendar.get(Calendar.YEAR);
		yue1 = calendar.get(Calendar.MONTH);
		ri1 = calendar.get(Calendar.DAY_OF_MONTH);
	}
}
