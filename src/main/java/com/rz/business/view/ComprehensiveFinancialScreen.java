/*
 * Shows one of three financial statements as rows added to root_layout, for the companies and
 * month the user picks. The company tree is loaded from the cached company.json at start. The
 * company and time conditions launch SingleCompanyConditionScreen and TimeConditionScreen for
 * results, and the indicator condition opens a popup listing the three statement types. The
 * returned results and the popup choice are stored in companyParm, month and year, and sendRequest
 * posts getCwzhfx.do only once a month and at least one company are set. handleActionSuccess
 * parses the reply, and initExcelData rebuilds the table as a header bar plus one row per entry.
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
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.CompanyResponse;
import com.rz.business.vo.CompanyVo;
import com.rz.business.vo.ComprehensiveResponse;
import com.rz.business.vo.YearVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ComprehensiveFinancialScreen extends RzBaseActivity implements
		View.OnClickListener {
	private ImageView custom_back;
	private TextView custom_title;
	private LinearLayout root_layout;
	private View condition;
	private View condition1;
	private TextView condition_tv;
	private TextView condition1_tv;
	private PopupWindow pop;
	private View popView;
	private LayoutInflater inflater;
	/**
	 * Statement type code that is sent with the request and branched on by initExcelData and
	 * setTitleText. Popup positions 0, 1 and 2 map to "1", "2" and "3".
	 */
	private String year = "1";// 默认为利润表
	private ListView mListview;
	private YearAdapter mAdapter;
	private View condition2;
	private TextView condition2_tv;
	private TextView companys;
	/**
	 * Month string returned by TimeConditionScreen. While it is empty, no request is sent.
	 */
	private String month = "";
	/**
	 * Year and month last chosen, which are handed back to TimeConditionScreen. initCurDate seeds
	 * them with today; yue comes from Calendar.MONTH and is therefore zero-based, so March gives
	 * 2.
	 */
	private int nian = 0;
	private int yue = 0;
	/**
	 * Selected company ids taken from the "parmid" result. While this array is empty, the request
	 * is also blocked.
	 */
	private JSONArray companyParm = new JSONArray();
	/**
	 * Company tree passed to the company screen. initParm replaces it from the cache, and each
	 * company result replaces it again.
	 */
	private List<CompanyChildVo> tree = new ArrayList<CompanyChildVo>();

	@Override
	protected void init() {
		setContentView(R.layout.financial_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode selects the branch; resultCode is not checked. A null data intent skips
		// everything, including the reload.
		if (data != null) {
			if (requestCode == Globe.DONE_COMPANY) {
				String extra = data.getStringExtra("parmid");
				tree = (ArrayList<CompanyChildVo>) data.getExtras()
						.getSerializable("treeList");
				try {
					// A "parmid" value that is not valid JSON is caught below. That leaves
					// companyParm and the label unchanged, although tree has already been
					// replaced.
					companyParm = new JSONArray(extra);
					ArrayList<String> comList = data
							.getStringArrayListExtra("companys");
					String text = "";
					// Each name is prepended, so the label lists names in reverse order:
					// ["A","B","C"] becomes "C、B、A".
					for (int i = 0; i < comList.size(); i++) {
						if (i == 0) {
							text = comList.get(i);
						} else {
							text = comList.get(i) + "、" + text;
						}
					}
					companys.setText(text);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (requestCode == Globe.DONE_MONTH) {
				month = data.getStringExtra("month");
				// A missing extra reads as 0.
				nian = data.getIntExtra("yea", 0);
				yue = data.getIntExtra("mon", 0);
			}
			// Either kind of result triggers a reload, but only once both a month and a company
			// are known.
			if (!TextUtils.isEmpty(month) && companyParm.length() > 0) {
				sendRequest();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		root_layout = (LinearLayout) findViewById(R.id.financial_root_layout);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition2 = findViewById(R.id.rz_condition2);
		condition2.setVisibility(View.VISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition1_tv = (TextView) findViewById(R.id.condition1_tv);
		condition2_tv = (TextView) findViewById(R.id.condition2_tv);
		companys = (TextView) findViewById(R.id.companys);
		inflater = LayoutInflater.from(this);
		initPop();
	}

	private void initPop() {
		condition_tv.setText("公司");
		condition1_tv.setText("时间");
		condition2_tv.setText("指标");
		popView = LayoutInflater.from(this).inflate(
				R.layout.rz_contionpop_layout, null);
		// The focusable flag, together with a background drawable, lets a touch outside the popup
		// dismiss it.
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		mListview = (ListView) popView.findViewById(R.id.year_listview);
		mAdapter = new YearAdapter(this);
		mListview.setAdapter(mAdapter);
		List<YearVo> data = new ArrayList<YearVo>();
		// Builds the three statement choices in the order the item click maps to codes 1 to 3. The
		// first choice is pre-checked to match the default code "1".
		for (int i = 0; i < 3; i++) {
			YearVo vo = new YearVo();
			switch (i) {
			case 0:
				vo.setChecked(true);
				vo.setYear("利润表");
				break;
			case 1:
				vo.setYear("现金流量表");
				break;
			case 2:
				vo.setYear("资产负债表");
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mAdapter.setCheck(position);
				YearVo vo = mAdapter.getItem(position);
				// The display text set here is overwritten by the switch below, which turns the
				// row position into the code the request and the table expect.
				year = vo.getYear();
				pop.dismiss();
				switch (position) {
				case 0:
					year = "1";
					break;
				case 1:
					year = "2";
					break;
				case 2:
					year = "3";
					break;
				}
				// Runs on every pick. sendRequest itself does nothing until a month and a company
				// have been chosen.
				sendRequest();
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.comprehensivefinancial));
		initParm();
		initCurDate();
	}

	@Override
	public void sendRequest() {
		super.sendRequest();
		if (!TextUtils.isEmpty(month) && companyParm.length() > 0) {
			// The Request object is created once, on first use, and reused for later queries.
			if (request == null) {
				request = new Request(this, this);
			}
			request.compreHenSiveRequest("getCwzhfx.do", month, year,
					companyParm);
		}
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getCwzhfx.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			ComprehensiveResponse datas = gson.fromJson(
					object.toString(), ComprehensiveResponse.class);
			// Only code 1 renders the table. Any other code shows the server's error text and
			// leaves the previous table in place.
			if (datas.getCode() == 1) {
				initExcelData(datas, year);
			}else{
				showShortToast(datas.getError_text());
			}
		}
	}

	/**
	 * Clears root_layout, adds a fresh header bar, then adds one inflated row per list entry. The
	 * list and the columns are chosen by the year field. Profit and cash-flow rows fill three
	 * cells and hide the other three cells and their separators. Balance-sheet rows show all six
	 * cells, the extra three taking the getQy, getQync and getQyqm values. A blank value leaves
	 * its cell as the layout defines it, and spaces are stripped from all other values.
	 */
	private void initExcelData(ComprehensiveResponse datas, String type) {
		if (root_layout.getChildCount() > 0) {
			root_layout.removeAllViews();
		}
		setTitleText(year);
		if (year.equals("1")) {// 利润表
			List<ComprehensiveResponse.LRChildren> lrbList = datas
					.getLrbList();
			for (int i = 0; i < lrbList.size(); i++) {
				ComprehensiveResponse.LRChildren vo = lrbList.get(i);
				View child = inflater.inflate(R.layout.financial_child_layout,
						null);
				String pName = vo.getProjectName();
				String pByje = vo.getByje();
				String pLjje = vo.getLjje();
				if (!TextUtils.isEmpty(pName)) {
					((TextView) child.findViewById(R.id.item_child_tv))
							.setText(pName.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pByje)) {
					((TextView) child.findViewById(R.id.item_child_tv1))
							.setText(pByje.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pLjje)) {
					((TextView) child.findViewById(R.id.item_child_tv2))
							.setText(pLjje.replace(" ", ""));
				}
				((TextView) child.findViewById(R.id.item_child_tv3)).setVisibility(View.GONE);
				((TextView) child.findViewById(R.id.item_child_tv4)).setVisibility(View.GONE);
				((TextView) child.findViewById(R.id.item_child_tv5)).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line2).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line3).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line4).setVisibility(View.GONE);
				root_layout.addView(child);
			}
		} else if (year.equals("2")) {// 现金流量表
			List<ComprehensiveResponse.XJChildren> xjllList = datas
					.getXjllList();
			for (int i = 0; i < xjllList.size(); i++) {
				ComprehensiveResponse.XJChildren vo = xjllList.get(i);
				View child = inflater.inflate(R.layout.financial_child_layout,
						null);
				String pName = vo.getProjectName();
				String pByje = vo.getBqje();
				String pLjje = vo.getBnlj();
				if (!TextUtils.isEmpty(pName)) {
					((TextView) child.findViewById(R.id.item_child_tv))
							.setText(pName.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pByje)) {
					((TextView) child.findViewById(R.id.item_child_tv1))
							.setText(pByje.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pLjje)) {
					((TextView) child.findViewById(R.id.item_child_tv2))
							.setText(pLjje.replace(" ", ""));
				}
				((TextView) child.findViewById(R.id.item_child_tv3)).setVisibility(View.GONE);
				((TextView) child.findViewById(R.id.item_child_tv4)).setVisibility(View.GONE);
				((TextView) child.findViewById(R.id.item_child_tv5)).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line2).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line3).setVisibility(View.GONE);
				child.findViewById(R.id.item_child_tv_line4).setVisibility(View.GONE);
				root_layout.addView(child);
			}
		} else if (year.equals("3")) {// 资产负债表
			List<ComprehensiveResponse.ZCChildren> zcfzList = datas
					.getZcfzList();
			for (int i = 0; i < zcfzList.size(); i++) {
				ComprehensiveResponse.ZCChildren vo = zcfzList
						.get(i);
				View child = inflater.inflate(R.layout.financial_child_layout,
						null);
				String pName = vo.getZc();
				String pByje = vo.getZcnc();
				String pLjje = vo.getZcqm();
				if (!TextUtils.isEmpty(pName)) {
					((TextView) child.findViewById(R.id.item_child_tv))
							.setText(pName.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pByje)) {
					((TextView) child.findViewById(R.id.item_child_tv1))
							.setText(pByje.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pLjje)) {
					((TextView) child.findViewById(R.id.item_child_tv2))
							.setText(pLjje.replace(" ", ""));
				}
				TextView tv3 = (TextView) child
						.findViewById(R.id.item_child_tv3);
				TextView tv4 = (TextView) child
						.findViewById(R.id.item_child_tv4);
				TextView tv5 = (TextView) child
						.findViewById(R.id.item_child_tv5);
				tv3.setVisibility(View.VISIBLE);
				tv4.setVisibility(View.VISIBLE);
				tv5.setVisibility(View.VISIBLE);
				child.findViewById(R.id.item_child_tv_line2).setVisibility(View.VISIBLE);
				child.findViewById(R.id.item_child_tv_line3).setVisibility(View.VISIBLE);
				child.findViewById(R.id.item_child_tv_line4).setVisibility(View.VISIBLE);
				String pQy = vo.getQy();
				String pQync = vo.getQync();
				String pQyqm = vo.getQyqm();
				if (!TextUtils.isEmpty(pQy)) {
					tv3.setText(pQy.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pQync)) {
					tv4.setText(pQync.replace(" ", ""));
				}
				if (!TextUtils.isEmpty(pQyqm)) {
					tv5.setText(pQyqm.replace(" ", ""));
				}
				root_layout.addView(child);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle bundle = new Bundle();
			bundle.putSerializable("treeList", (Serializable) tree);
			// The current tree is passed along to the company screen, and its result comes back
			// under Globe.DONE_COMPANY.
			startActivityForResult(SingleCompanyConditionScreen.class, bundle,
					Globe.DONE_COMPANY);
			break;
		case R.id.rz_condition1:
			bundle = new Bundle();
			// Passes the current choice. This is the zero-based month from initCurDate until a
			// time result replaces it.
			bundle.putInt("month", yue);
			bundle.putInt("year", nian);
			startActivityForResult(TimeConditionScreen.class, bundle,
					Globe.DONE_MONTH);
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
	 * Reads the company tree from the cached company.json; when the cache is empty, it calls
	 * initComRequest and reads the file again. Only a code 1 response with a non-empty list
	 * changes tree, which takes the children of the first top-level entry. Any exception is
	 * printed and leaves tree as it was.
	 */
	public void initParm() {
		try {
			String json = FileUtil
					.ReadFile(Globe.CachePath + "company.json");
			if (TextUtils.isEmpty(json)) {
				initComRequest();
				json = FileUtil.ReadFile(Globe.CachePath
						+ "company.json");
			}
			Gson gson = new RzGsonBuilder().createGson();
			CompanyResponse data = gson
					.fromJson(json, CompanyResponse.class);
			if (data.getCode() == 1) {
				List<CompanyVo> tree_list = data.getCorp_tree_list();
				if (tree_list != null && tree_list.size() > 0) {
					tree = tree_list.get(0).getChildren();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTitleText(String type) {
		// A new header bar is inflated for every render, because initExcelData has removed the
		// previous bar along with all the rows.
		View bar = inflater.inflate(R.layout.financial_title_bar_layout, null);
		TextView zc_tv = (TextView) bar.findViewById(R.id.zc_tv);
		zc_tv.getPaint().setFakeBoldText(true);
		TextView ncs_tv = (TextView) bar.findViewById(R.id.ncs_tv);
		ncs_tv.getPaint().setFakeBoldText(true);
		TextView nms_tv = (TextView) bar.findViewById(R.id.nms_tv);
		nms_tv.getPaint().setFakeBoldText(true);
		TextView zc_tv1 = (TextView) bar.findViewById(R.id.zc_tv1);
		zc_tv1.getPaint().setFakeBoldText(true);
		TextView ncs_tv1 = (TextView) bar.findViewById(R.id.ncs_tv1);
		ncs_tv1.getPaint().setFakeBoldText(true);
		TextView nms_tv1 = (TextView) bar.findViewById(R.id.nms_tv1);
		nms_tv1.getPaint().setFakeBoldText(true);
		// Codes 1 and 2 share a three-column header. Code 3 also shows the second set of three
		// headings and their separators.
		if (type.equals("1") || type.equals("2")) {// 利润表、现金流量表
			zc_tv.setText("项目");
			ncs_tv.setText("本期金额");
			nms_tv.setText("累计金额");
			zc_tv1.setVisibility(View.GONE);
			ncs_tv1.setVisibility(View.GONE);
			nms_tv1.setVisibility(View.GONE);
			bar.findViewById(R.id.nms_tv_line).setVisibility(View.GONE);
			bar.findViewById(R.id.zc_tv_line1).setVisibility(View.GONE);
			bar.findViewById(R.id.ncs_tv_line1).setVisibility(View.GONE);
		} else if (type.equals("3")) {// 资产负债表
			zc_tv.setText("资产");
			ncs_tv.setText("年初数");
			nms_tv.setText("期末数");
			zc_tv1.setVisibility(View.VISIBLE);
			ncs_tv1.setVisibility(View.VISIBLE);
			nms_tv1.setVisibility(View.VISIBLE);
			bar.findViewById(R.id.nms_tv_line).setVisibility(View.VISIBLE);
			bar.findViewById(R.id.zc_tv_line1).setVisibility(View.VISIBLE);
			bar.findViewById(R.id.ncs_tv_line1).setVisibility(View.VISIBLE);
			zc_tv1.setText("负债所有权益");
			ncs_tv1.setText("年初数");
			nms_tv1.setText("期末数");
		}
		root_layout.addView(bar);
	}

	private void showPopupWindow() {
		// Tapping the indicator toggles the popup, which drops down below the company condition
		// view.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition, 0, 0);
		}
	}
	
	public void initCurDate(){
		Calendar calendar = Calendar.getInstance();
		nian = calendar.get(Calendar.YEAR);
		yue = calendar.get(Calendar.MONTH) ;
	}

}
