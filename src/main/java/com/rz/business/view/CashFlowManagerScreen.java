/*
 * Activity showing a cash flow statement: an opening balance, five inflow rows, six outflow rows,
 * their totals and three closing figures. init finds the views, wires the clicks, fills every cell
 * with "0.00", loads the company tree from a cached JSON file and sets both ends of the date range
 * to today. The company and date conditions open picker screens, and onActivityResult stores what
 * they return. Once both start and end strings are non-empty, sendRequest posts "getZjldAll.do"
 * with the range and companyParm. handleActionSuccess parses the reply and hands the bean to
 * initExeclData, which rebuilds the rows with formatted amounts.
 */
package com.rz.business.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CashFlowResponse;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.CompanyResponse;
import com.rz.business.vo.CompanyVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 现金流量表
 * 
 * @ClassName: CashFlowManagerScreen
 */
public class CashFlowManagerScreen extends RzBaseActivity implements
		View.OnClickListener {
	private ImageView custom_back;
	private TextView custom_title, condition_tv, condition1_tv;
	private View condition, condition1; 
	/**
	 * Both strings stay empty until the date picker first returns, and sendRequest and
	 * onActivityResult both refuse to query while either is empty, so nothing is fetched on
	 * launch.
	 */
	private String start = "",end= "";

	private int nian = 0;// 月度选择  年
	/**
	 * Holds a Calendar.MONTH value, which is zero-based (January is 0), because initCurDate fills
	 * it that way; it is passed unchanged to the date picker.
	 */
	private int yue = 0;// 月度选择  月
	private int ri = 0;// 月度选择  日
	private int nian1 = 0;
	private int yue1 = 0;
	private int ri1 = 0;
	/**
	 * JSON array parsed from the company picker's "parmid" extra and sent with every cash flow
	 * request; it starts empty.
	 */
	private JSONArray companyParm = new JSONArray();
	
	private TextView  end_kyamount,start_amount, lr_amount_total, lc_amount_total,end_amount ,end_bkyamount ,companys;
	private LinearLayout day_lr_layout,day_lc_layout;
	private LayoutInflater inflater;
	
	/**
	 * Company tree filled by initParm from the cache, handed to the company picker in onClick and
	 * replaced by the list the picker returns.
	 */
	private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();;  

	/**
	 * initResourse must run first, because setListener and initData dereference the views it looks
	 * up.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.rz_cash_flow_layout);
		initResourse();
		setListener();
		initData();
	}

	/**
	 * 公司、日期选择返回
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without a result gives null data, so all state stays as it was and no
		// request is sent.
		if (data == null) return;
		if (requestCode == Globe.DONE_COMPANY) {// 公司
			String idstring = data.getStringExtra("parmid");
			// The tree is replaced before the id string is parsed, so a JSONException below still
			// keeps the new tree while companyParm and the label keep their old values.
			tree  = (ArrayList<CompanyChildVo>) data.getExtras()
				.getSerializable("treeList");
			try {
				companyParm = new JSONArray(idstring);
				ArrayList<String> comList = data.getStringArrayListExtra("companys");
				String cm = "";
				// Each name is prepended, so the label lists names in reverse order: ["A","B","C"]
				// gives A, then "B、A", then "C、B、A".
				for (int i = 0; i < comList.size(); i++) {
					if (i == 0) {
						cm = comList.get(i);
					} else {
						cm = comList.get(i) + "、" + cm;
					}
				}
				companys.setText(cm);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestCode == Globe.DONE_TIMES) {// 日期
			start = data.getStringExtra("start");
			end = data.getStringExtra("end");
			// The picker answers with the keys "yea"/"mon"/"da" (and "…1" for the end), not the
			// "year"/"month"/"day" keys onClick sends; a missing key falls back to 0.
			nian = data.getIntExtra("yea", 0);
			yue = data.getIntExtra("mon", 0) ;
			ri = data.getIntExtra("da", 0) ;
			nian1 = data.getIntExtra("yea1", 0);
			yue1 = data.getIntExtra("mon1", 0) ;
			ri1 = data.getIntExtra("da1", 0) ;
		}
		// A result from either picker triggers a query once a date range exists, so later company
		// changes refresh the table too.
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
			sendRequest();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initResourse() {
		//左侧返回
		custom_back = (ImageView) findViewById(R.id.custom_back);
		//标题
		custom_title = (TextView) findViewById(R.id.custom_title);
		//初期余额
		start_amount = (TextView) findViewById(R.id.start_amount);
		//收入合计
		lr_amount_total = (TextView) findViewById(R.id.lr_amount_total);
		//支出合计
		lc_amount_total = (TextView) findViewById(R.id.lc_amount_total);
		//期末余额
		end_amount =  (TextView) findViewById(R.id.end_amount);
		end_kyamount =  (TextView) findViewById(R.id.end_kyamount);
		end_bkyamount =  (TextView) findViewById(R.id.end_bkyamount);
		//收入和支出 父容器
		day_lr_layout =  (LinearLayout) findViewById(R.id.day_lr_layout);
		day_lc_layout =  (LinearLayout) findViewById(R.id.day_lc_layout);
		//条件
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);//显示
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);//显示
		//条件标题
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv =  (TextView) findViewById(R.id.condition1_tv);
		((TextView) findViewById(R.id.proName)).getPaint()
		.setFakeBoldText(true); // 加粗
		((TextView) findViewById(R.id.amount)).getPaint().setFakeBoldText(true); // 加粗
		companys = (TextView) findViewById(R.id.companys);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE); 
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.cash_flow));
		condition_tv.setText("公司");
		condition1_tv.setText("时间");
		Globe.isAll = true ;
		// initParm fills tree before any click can pass it to the company picker.
		initParm();
		initCurDate();
		start_amount.setText("0.00");
		//收入项
		for(int i =0 ; i<5 ; i++){
			View viewPoint = inflater.inflate( R.layout.rz_cash_flow_item_layout, null);
			TextView  cell_num = (TextView) viewPoint.findViewById(R.id.cell_num);
			TextView  cell_content = (TextView) viewPoint.findViewById(R.id.cell_content);
			TextView  cell_amount = (TextView) viewPoint.findViewById(R.id.cell_amount);
			cell_num.setText(""+(i+1));
			cell_amount.setText("0.00");
			switch (i) {
			case  0:
				cell_content.setText("现金回款");
				break;
			case  1:
				cell_content.setText("按揭回款");
				break;
			case  2:
				cell_content.setText("银行贷款入户");
				break;
			case  3:
				cell_content.setText("其他融资入户");
				break;
			case  4:
				cell_content.setText("其他资金流入");
				break;

			default:
				break;
			}
			day_lr_layout.addView(viewPoint);
		}
		lr_amount_total.setText("0.00");
		if(day_lc_layout.getChildCount() >0){
			day_lc_layout.removeAllViews();
		}
		//支出项
		for(int i =0 ; i<6 ; i++){
			View viewPoint = inflater.inflate( R.layout.rz_cash_flow_item_layout, null);
			TextView  cell_num = (TextView) viewPoint.findViewById(R.id.cell_num);
			TextView  cell_content = (TextView) viewPoint.findViewById(R.id.cell_content);
			TextView  cell_amount = (TextView) viewPoint.findViewById(R.id.cell_amount);
			cell_num.setText(""+(i+1));
			cell_amount.setText("0.00");
			switch (i) {
			case  0:
				cell_content.setText("工程支出");
				break;
			case  1:
				cell_content.setText("退房款");
				break;
			case  2:
				cell_content.setText("税费支出");
				break;
			case  3:
				cell_content.setText("其他银行还贷支出");
				break;
			case  4:
				cell_content.setText("其他融资还款");
				break;
			case  5:
				cell_content.setText("其他资金流出");
				break;

			default:
				break;
			}
			lc_amount_total.setText("0.00");
			end_amount.setText("0.00");
			end_kyamount.setText("0.00");
			end_bkyamount.setText("0.00");
			day_lc_layout.addView(viewPoint);
		}
	}

	/**
	 * 发送获取现金流量表请求
	 */
	@Override
	public void sendRequest() {
		super.sendRequest();
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) ){
			// The inherited request object is created lazily on first use and reused for later
			// queries.
			if (request == null) {
				request = new Request(this, this);
			}
			// This action name must match the one handleActionSuccess checks, or the reply is
			// never rendered.
			request.cashFlowRequest("getZjldAll.do", start,end, companyParm);
		}
	}
	/**
	 * 返回结果
	 * @param actionName
	 * @param object
	 */
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		// Replies to any other action are left to the superclass.
		if ("getZjldAll.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			CashFlowResponse data = gson.fromJson(object.toString(),
					CashFlowResponse.class);
			// A code of 1 means success; any other code shows the server's error_text as a toast
			// and leaves the table unchanged.
			if (data.getCode() == 1) {
				initExeclData(data.getZjldBean());
			} else {
				this.showShortToast(data.getError_text());
			}
		} 
	}
	/**
	 * 根据数据 渲染视图 
	 * @param zjldBean
	 */
	private void initExeclData(CashFlowResponse.Children zjldBean) {
		//收入项
		if(day_lr_layout.getChildCount() >0){
			// Old rows are removed first so that repeated queries replace the inflow rows instead
			// of stacking another five each time.
			day_lr_layout.removeAllViews();
		}
		//期初余额
		start_amount.setText(BaseUtils.insertComma(zjldBean.getQcye(), 2));
		//收入项
		for(int i =0 ; i<5 ; i++){
			View viewPoint = inflater.inflate( R.layout.rz_cash_flow_item_layout, null);
			TextView  cell_num = (TextView) viewPoint.findViewById(R.id.cell_num);
			TextView  cell_content = (TextView) viewPoint.findViewById(R.id.cell_content);
			TextView  cell_amount = (TextView) viewPoint.findViewById(R.id.cell_amount);
			cell_num.setText(""+(i+1));
			
			switch (i) {
			case  0:
				cell_content.setText("现金回款");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getXjhk(), 2));
				break;
			case  1:
				cell_content.setText("按揭回款");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getAjhk(), 2));
				break;
			case  2:
				cell_content.setText("银行贷款入户");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getYhdkrh(), 2));
				break;
			case  3:
				cell_content.setText("其他融资入户");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getQtrzrh(), 2));
				break;
			case  4:
				cell_content.setText("其他资金流入");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getQtzjlr(), 2));
				break;

			default:
				break;
			}
			day_lr_layout.addView(viewPoint);
		}
		//收入总计
		lr_amount_total.setText(BaseUtils.insertComma(zjldBean.getLrhj(), 2));
		
		//支出项
		if(day_lc_layout.getChildCount() >0){
			// Cleared for the same reason as the inflow container, before six new rows are added.
			day_lc_layout.removeAllViews();
		}
		for(int i =0 ; i<6 ; i++){
			View viewPoint = inflater.inflate( R.layout.rz_cash_flow_item_layout, null);
			TextView  cell_num = (TextView) viewPoint.findViewById(R.id.cell_num);
			TextView  cell_content = (TextView) viewPoint.findViewById(R.id.cell_content);
			TextView  cell_amount = (TextView) viewPoint.findViewById(R.id.cell_amount);
			cell_num.setText(""+(i+1));
			switch (i) {
			case  0:
				cell_content.setText("工程支出");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getGczc(), 2));
				break;
			case  1:
				cell_content.setText("退房款");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getTfk(), 2));
				break;
			case  2:
				cell_content.setText("税费支出");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getSfzc(), 2));
				break;
			case  3:
				cell_content.setText("其他银行还贷支出");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getYhhdzc(), 2));
				break;
			case  4:
				cell_content.setText("其他融资还款");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getQtrzhk(), 2));
				break;
			case  5:
				cell_content.setText("其他资金流出");
				cell_amount.setText(BaseUtils.insertComma(zjldBean.getQtzjlc(), 2));
				break;

			default:
				break;
			}
			// The outflow total and the three closing figures come straight from the bean; they
			// are written on each pass, which leaves the same text as writing them once.
			lc_amount_total.setText(BaseUtils.insertComma(zjldBean.getLchj(), 2));
			//期初、收入、支出  期末金额
			end_amount.setText(BaseUtils.insertComma(zjldBean.getQmye(), 2));
			//其中现金  期末余额
			end_kyamount.setText(BaseUtils.insertComma(zjldBean.getKyzj(), 2));
			//可预售资金
			end_bkyamount.setText(BaseUtils.insertComma(zjldBean.getBkyzj(), 2));
			
			day_lc_layout.addView(viewPoint);
		}
	}
	

	/**
	 * 事件
	 * 		<pre>
	 * case R.id.rz_condition: 公司选择
	 * case R.id.rz_condition1: 日期选择
	 * case R.id.custom_back: 返回
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.rz_condition: // 公司
			bundle = new Bundle();
			// The current tree is handed over so the picker opens with the existing selection; the
			// cast holds because tree is always an ArrayList here.
			bundle.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, bundle, Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:  
			// 日期 
			bundle = new Bundle();
			// The last chosen range is sent so the picker opens on it.
			bundle.putInt("month", yue);
			bundle.putInt("year", nian);
			bundle.putInt("day", ri);
			bundle.putInt("month1", yue1);
			bundle.putInt("year1", nian1);
			bundle.putInt("day1", ri1);
			startActivityForResult(TimesConditionScreen.class, bundle, Globe.DONE_TIMES);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}


	/**
	 * 初始化公司选择参数
	 */
	public void initParm() {
		try {
			// Reads the cached company list; if it is empty, initComRequest is called and the file
			// is read once more.
			String content = FileUtil.ReadFile(Globe.CachePath + "company.json");
			if(TextUtils.isEmpty(content)) {
				initComRequest();
				content =FileUtil.ReadFile(Globe.CachePath + "company.json"); 
			}
			Gson gson = new RzGsonBuilder().createGson();
			// An empty or unparseable cache makes data null or throws, and the catch below leaves
			// tree unchanged.
			CompanyResponse data = gson.fromJson(content,CompanyResponse.class);
			if(data.getCode() == 1) {
				List<CompanyVo>  tree_list = data.getCorp_tree_list();
				if(tree_list != null && tree_list.size() >0) {
					// Only the children of the first root node are used, and the node with id "19"
					// is left out.
					List<CompanyChildVo> list = tree_list.get(0).getChildren();
					for(int i=0;i<list.size();i++) {
						CompanyChildVo vo = list.get(i);
						if(!vo.getId().equals("19")) tree.add(vo);
					}
				for(int i=0;i<tree.size();i++) { 
						CompanyChildVo vo = tree.get(i);
						List<ComVo> children = vo.getChildren();
						// A company with no children is marked selected itself, while one with
						// children has every child marked selected, so the initial selection
						// covers all companies.
						if(children.size() <= 0) vo.setSelect(1);
											for(int j=0;j<children.size();j++) { 
												children.get(j).setSelect(1);
							}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化 当前日期
	 */
	@SuppressLint("WrongConstant")
	public void initCurDate() {
		// Both ends take the same instant, so the default range is today to today, with months
		// zero-based as in Calendar.
		Calendar ca = Calendar.getInstance();
		nian = ca.get(Calendar.YEAR);// 获取年份
		yue = ca.get(Calendar.MONTH);// 获取月份
		ri = ca.get(Calendar.DATE);// 获取日
		nian1 = ca.get(Calendar.YEAR);// 获取年份
		yue1 = ca.get(Calendar.MONTH);// 获取月份
		ri1 = ca.get(Calendar.DATE);// 获取日
	}
}
