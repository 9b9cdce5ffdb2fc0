/*
 * Android activity that shows a nine-row budget execution table (budget, actual, difference,
 * completion rate), filtered by a company selection, a month and a period of monthly, quarterly or
 * year-to-date. init builds the views, the period popup and placeholder rows, and fills the
 * company tree from a cached JSON file. The company and time filters open other screens, whose
 * results arrive in onActivityResult and trigger sendRequest once a month is known. A successful
 * getYszxAll.do reply is parsed into datas, and the block for the current period redraws the rows.
 * The fields year, month, companyParm, tree and datas carry that state between callbacks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.YearAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.BudgetForceResponse;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.CompanyResponse;
import com.rz.business.vo.CompanyVo;
import com.rz.business.vo.YearVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BudgetEnforcementScreen extends RzBaseActivity implements View.OnClickListener {
	private PopupWindow pop;
	private LinearLayout budget_layout;
	private View popView;
	private LayoutInflater inflater;
	private View condition,condition1,condition2;
	private TextView condition_tv,condition1_tv,condition2_tv;
	private ListView mListview;
	private ImageView custom_back;
	private TextView custom_title;
	private YearAdapter mAdapter;
	/**
	 * Period label; it must equal one of the popup's YearVo labels exactly, because
	 * handleActionSuccess picks the data block by string comparison.
	 */
	private String year = "月度";
	/**
	 * Empty until the time screen returns a month; while empty, no request is sent.
	 */
	private String month = "";
	/**
	 * Year and month handed to the time screen; initCurDate seeds yue from Calendar.MONTH, which
	 * is zero-based (January is 0).
	 */
	private int nian = 0;
	private int yue = 0;
	private TextView companys;
	/**
	 * Last parsed response, null before the first reply; the popup reuses it to switch periods
	 * without a new request.
	 */
	private BudgetForceResponse datas = null;
	//公司参数集合
	private JSONArray companyParm = new JSONArray();
	/**
	 * Company nodes with their selection flags; filled by initParm, sent to the company screen and
	 * replaced by what it returns.
	 */
	private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();
	
	@Override
	protected void init() {
		setContentView(R.layout.budget_enforce_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an intent is ignored entirely, including the super call.
		if(data != null) {
			if(requestCode == Globe.DONE_COMPANY) {
				String parmid = data.getStringExtra("parmid");
				// The whole tree is replaced by the returned list, before the JSON parse below can
				// fail.
				tree = (ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
				try {
					// If parmid is not valid JSON, companyParm and the company label keep their
					// old values.
					companyParm = new JSONArray(parmid);
					ArrayList<String> comList = (ArrayList<String>)data.getStringArrayListExtra("companys");
					String com = "";
					// Each later name is put in front, so ["A","B","C"] shows as "C、B、A"; an empty
					// list shows "".
					for (int i = 0; i < comList.size(); i++) {
						if(i == 0) {
							com = comList.get(i);
						} else {
							 com = comList.get(i) + "、" +com;
						}
					}
					companys.setText(com);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(requestCode == Globe.DONE_MONTH) {
				month = data.getStringExtra("month");
				nian = data.getIntExtra("yea", 0);
				yue = data.getIntExtra("mon", 0);
			}
			// Either result triggers a request, but a company change made before any month is
			// chosen does not.
			if(!TextUtils.isEmpty(month))
				sendRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView)findViewById(R.id.custom_back);
		custom_title = (TextView)findViewById(R.id.custom_title);
		TextView zhibiao = (TextView)findViewById(R.id.zhibiao);
		zhibiao.getPaint().setFakeBoldText(true); 
		TextView yusuan = (TextView)findViewById(R.id.yusuan);
		yusuan.getPaint().setFakeBoldText(true); 
		TextView shiji = (TextView)findViewById(R.id.shiji);
		shiji.getPaint().setFakeBoldText(true); 
		TextView chayi = (TextView)findViewById(R.id.chayi);
		chayi.getPaint().setFakeBoldText(true); 
		TextView wanchengl = (TextView)findViewById(R.id.wanchengl);
		wanchengl.getPaint().setFakeBoldText(true); 
		budget_layout = (LinearLayout)findViewById(R.id.budget_enforce_layout);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition2 = findViewById(R.id.rz_condition2);
		condition2.setVisibility(View.VISIBLE);
		condition_tv = (TextView)findViewById(R.id.condition_tv);
		condition1_tv = (TextView)findViewById(R.id.condition1_tv);
		condition2_tv = (TextView)findViewById(R.id.condition2_tv);
		companys = (TextView)findViewById(R.id.companys);
		inflater = LayoutInflater.from(this);
		initPop();
	}
	
	private void initPop() {
		condition_tv.setText("公司");
		condition1_tv.setText("时间");
		condition2_tv.setText("月度");
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout,null);
		// Focusable popup; together with the background drawable set next, a tap outside closes
		// it.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView)popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = new ArrayList<YearVo>();
		// The list order here (0 monthly, 1 quarterly, 2 year-to-date) must match the position
		// switch in the item-click listener.
		for (int i = 0; i < 3; i++) {
			YearVo vo = new YearVo();
			switch (i) {
			case 0:
				vo.setChecked(true);
				vo.setYear("月度");
				break;
			case 1:
				vo.setYear("季度");
				break;
			case 2:
				vo.setYear("本年累计");
				break;

			}
			data.add(vo);
		}
		mAdapter.setData(data);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		condition2.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Updates the label even with no data yet, so the next response is drawn for the
				// chosen period.
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				year = vo.getYear();
				pop.dismiss();
				// Without a response there is nothing to redraw; the choice only takes effect on
				// the next reply.
				if(datas != null) {
					switch (position) {
					case 0:
						initExeclData(datas.getYszxSerch());
						break;
					case 1:
						initExeclData(datas.getYszxJdSerch());
						break;
					case 2:
						initExeclData(datas.getYszxNdSerch());
						break;
					}
				}
			}

		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.budget_enforce));
		Globe.isAll = true;
		initParm();
		initCurDate();
		// Placeholder rows; rows 3 and 6 are ratio rows showing "%", the same indexes
		// initExeclData uses.
		for (int i = 0; i < 9; i++) {
			View cell = inflater.inflate(R.layout.budget_enforce_item_layout,null);
			TextView zhibiao_tv = (TextView)cell.findViewById(R.id.budget_item);
			TextView yusuan_tv = (TextView)cell.findViewById(R.id.budget_item1);
			TextView shiji_tv = (TextView)cell.findViewById(R.id.budget_item2);
			TextView chayi_tv = (TextView)cell.findViewById(R.id.budget_item3);
			TextView wanchengl_tv = (TextView)cell.findViewById(R.id.budget_item4);
			if(i == 3 || i == 6) {
				yusuan_tv.setText("0.00%");
				shiji_tv.setText("0.00%");
				chayi_tv.setText("0.00%");
			} else {
				yusuan_tv.setText("0.00");
				shiji_tv.setText("0.00");
				chayi_tv.setText("0.00");
			}
			wanchengl_tv.setText("0.00%");
			switch (i) {
			case 0:
				zhibiao_tv.setText("销售收入");
				break;
			case 1:
				zhibiao_tv.setText("销售回款");
				break;
			case 2:
				zhibiao_tv.setText("销售费用");
				break;
			case 3:
				zhibiao_tv.setText("销售费效比");
				break;
			case 4:
				zhibiao_tv.setText("工程支出");
				break;
			case 5:
				zhibiao_tv.setText("管理费用");
				break;
			case 6:
				zhibiao_tv.setText("管理费效比");
				break;
			case 7:
				zhibiao_tv.setText("融资入户");
				break;
			case 8:
				zhibiao_tv.setText("归还借款");
				break;
			}
			budget_layout.addView(cell);
		}
	}
	
	@Override
	public void sendRequest() {
		super.sendRequest();
		// Repeats the caller's check so a direct call with no month sends nothing.
		if(!TextUtils.isEmpty(month)) {
			// The Request object is created lazily and reused for later calls.
			if(request == null)
				request = new Request(this, this);
			request.budgetEnforceRequest("getYszxAll.do",month,companyParm);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getYszxAll.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			// datas is replaced before the code check, so it holds the latest reply even when that
			// reply carries an error.
			datas = gson.fromJson(object.toString(),BudgetForceResponse.class);
			if (datas.getCode() == 1) {
				// If year matches none of the three labels, the table is left unchanged.
				if(year.equals("月度")) {
					initExeclData(datas.getYszxSerch());
				} else if(year.equals("季度")) {
					initExeclData(datas.getYszxJdSerch());
				} else if(year.equals("本年累计")) {
					initExeclData(datas.getYszxNdSerch());
				}
			} else {
				showShortToast(datas.getError_text());
			}
		}
	}
	
	private void initExeclData(BudgetForceResponse.Children data) {
		// The rows are rebuilt from scratch each time, so old rows must go first.
		if(budget_layout.getChildCount() > 0) {
			budget_layout.removeAllViews();
		}
		for (int i = 0; i < 9; i++) {
			String ys = "";
			String sj = "";
			String cy = "";
			String wcl = "";
			View cell = inflater.inflate(R.layout.budget_enforce_item_layout,null);
			TextView zhibiao_tv = (TextView)cell.findViewById(R.id.budget_item);
			TextView yusuan_tv = (TextView)cell.findViewById(R.id.budget_item1);
			TextView shiji_tv = (TextView)cell.findViewById(R.id.budget_item2);
			TextView chayi_tv = (TextView)cell.findViewById(R.id.budget_item3);
			TextView wanchengl_tv = (TextView)cell.findViewById(R.id.budget_item4);
			switch (i) {
			case 0:
				zhibiao_tv.setText("销售收入");
				ys = data.getYsXssr();
				sj = data.getSjXssr();
				cy = data.getCyXssr();
				wcl = data.getWcRateXssr();
				break;
			case 1:
				zhibiao_tv.setText("销售回款");
				ys = data.getYsXshk();
				sj = data.getSjXshk();
				cy = data.getCyXshk();
				wcl = data.getWcRateXshk();
				break;
			case 2:
				zhibiao_tv.setText("销售费用");
				ys = data.getYsXsfy();
				sj = data.getSjXsfy();
				cy = data.getCyXsfy();
				wcl = data.getWcRateXsfy();
				break;
			case 3:
				zhibiao_tv.setText("销售费效比");
				ys = data.getYsXsfxb();
				sj = data.getSjXsfxb();
				cy = data.getCyXsfxb();
				wcl = data.getWcRateXsfxb();
				break;
			case 4:
				zhibiao_tv.setText("工程支出");
				ys = data.getYsGczc();
				sj = data.getSjGczc();
				cy = data.getCyGczc();
				wcl = data.getWcRateGczc();
				break;
			case 5:
				zhibiao_tv.setText("管理费用");
				ys = data.getYsGlfy();
				sj = data.getSjGlfy();
				cy = data.getCyGlfy();
				wcl = data.getWcRateGlfy();
				break;
			case 6:
				zhibiao_tv.setText("管理费效比");
				ys = data.getYsGlfxb();
				sj = data.getSjGlfxb();
				cy = data.getCyGlfxb();
				wcl = data.getWcRateGlfxb();
				break;
			case 7:
				zhibiao_tv.setText("融资入户");
				ys = data.getYsRzrh();
				sj = data.getSjRzrh();
				cy = data.getCyRzrh();
				wcl = data.getWcRateRzrh();
				break;
			case 8:
				zhibiao_tv.setText("归还借款");
				ys = data.getYsGhjk();
				sj = data.getSjGhjk();
				cy = data.getCyGhjk();
				wcl = data.getWcRateGhjk();
				break;
			}
			// Rows 3 and 6 get "%" appended after comma formatting with two decimals; other rows
			// get formatting only.
			if(i == 3 || i == 6) {
				yusuan_tv.setText(BaseUtils.insertComma(ys,2)+"%");
				shiji_tv.setText(BaseUtils.insertComma(sj,2)+"%");
				chayi_tv.setText(BaseUtils.insertComma(cy,2)+"%");
			} else {
				yusuan_tv.setText(BaseUtils.insertComma(ys,2));
				shiji_tv.setText(BaseUtils.insertComma(sj,2));
				chayi_tv.setText(BaseUtils.insertComma(cy,2));
			}
			// The completion rate is shown as received, with no comma formatting.
			wanchengl_tv.setText(wcl+"%");
			budget_layout.addView(cell);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle b = new Bundle();
			// The current tree goes to the company screen so it can show earlier selections;
			// ArrayList satisfies the Serializable cast.
			b.putSerializable("treeList", (Serializable)tree);
			startActivityForResult(CompanyConditionScreen.class, b,Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			Bundle b1 = new Bundle();
			// The current year and month are passed so the time screen can start on them.
			b1.putInt("month", yue);
			b1.putInt("year", nian);
			startActivityForResult(TimeConditionScreen.class,b1,Globe.DONE_MONTH);
			break;
		case R.id.rz_condition2:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
	
	/**
	 * Builds the default company tree: children of the first root except id "19", with every leaf
	 * company or sub-company marked selected.
	 */
	public void initParm() {
		try {
			// Reads the cached company list; if empty, initComRequest is called and the file is
			// read again.
			String co = FileUtil.ReadFile(Globe.CachePath + "company.json");
			if(TextUtils.isEmpty(co)) {
				initComRequest();
				co = FileUtil.ReadFile(Globe.CachePath + "company.json");
			}
			Gson gson = new RzGsonBuilder().createGson();
			// Any exception while parsing or walking the tree is caught below and only printed,
			// leaving tree empty or partly filled.
			CompanyResponse data = gson.fromJson(co,CompanyResponse.class);
			if(data.getCode()== 1) {
				List<CompanyVo> tree_list = data.getCorp_tree_list();
				if(tree_list != null && tree_list.size() > 0) {
					// Only the first root node's children are taken.
					CompanyVo vo = tree_list.get(0);
					List<CompanyChildVo> list = vo.getChildren();
					for (int i = 0; i < list.size(); i++) {
						CompanyChildVo temp = list.get(i);
						//排除id为19的公司
						if(!temp.getId().equals("19")){
							tree.add(temp);
						}
					}
					for (int i = 0; i < tree.size(); i++) {
							CompanyChildVo temp = tree.get(i);
							List<ComVo> coms = temp.getChildren();
							//判断是否有下级,公司没有下级
							if(coms.size() <= 0){
								temp.setSelect(1);
							}
							for (int j = 0; j < coms.size(); j++) {
								ComVo parm = coms.get(j);
								//下级默认选中
								parm.setSelect(1);
							}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * pop展示
	 */
	private void showPopupWindow() {
		// Each tap on the period filter toggles the popup, which drops down under the company
		// filter view.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition, 0, 0);
		}
	}

	/**
	 * 初始化当前时间
	 */
	public void initCurDate() {
		Calendar calendar = Calendar.getInstance();
		nian = calendar.get(Calendar.YEAR);
		yue = calendar.get(Calendar.MONTH);
	}
}
