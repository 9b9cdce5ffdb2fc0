/*
 * Shows an asset statistics table for a set of companies, built from one network call. init fixes
 * the order of setup: views, then listeners, then initData. initData builds companyParm from the
 * cached company tree and sends "getHouseassetsAll.do". The success handler parses the reply with
 * Gson and rebuilds the rows through the three getCell overloads. Tapping the condition view opens
 * CompanyConditionScreen. Its result replaces tree and companyParm, updates the company label and
 * sends the request again, so tree and companyParm are the state shared between selection and
 * loading.
 */
package com.rz.business.view;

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
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;
import com.rz.business.vo.HouseStaticsResponse;
import com.rz.business.vo.HouseStaticsResponse.HouseAssetsTotal;
import com.rz.business.vo.HouseStaticsResponse.HouseStaticChild;
import com.rz.business.vo.HouseStaticsResponse.HouseStaticChildren;
import com.rz.business.vo.HouseStaticsResponse.HouseTypeTotal;
import com.rz.business.vo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HouseStaticsScreen extends RzBaseActivity implements
View.OnClickListener {
	private ImageView custom_back;
	private TextView custom_title;
	private LinearLayout house_layout;
	private TextView companys;
	/**
	 * Company tree handed to the selection screen. It is replaced by the tree that screen returns,
	 * so the screen reopens with the last choices.
	 */
	private List<CompanyChildVo> tree;
	private View condition;
	private View condition1;
	private TextView condition_tv;
	/*
	 * 企业id
	 */
	private JSONArray companyParm;
	/**
	 * Created in initResourse; initExeclData and every getCell overload need it, so initResourse
	 * must run before any reply arrives.
	 */
	private LayoutInflater inflater;

	@Override
	protected void init() {
		// The views must be looked up before setListener and initData touch them. initData also
		// sends the first request, so it has to come last.
		setContentView(R.layout.rz_house_layout);
		initResourse();
		setListener();
		initData();
	}

	/**
	 * 页面跳转回传刷新
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, such as backing out of the selection screen, neither refreshes the data
		// nor reaches super.
		if (data != null) {
			if (requestCode == Globe.DONE_COMPANY) {
				String parmid = data.getStringExtra("parmid");
				tree = (ArrayList<CompanyChildVo>) data.getExtras()
						.getSerializable("treeList");
				try {
					// parmid must be a JSON array string. If parsing fails, companyParm and the
					// label keep their old values, but the request below is still sent.
					companyParm = new JSONArray(parmid);
					ArrayList<String> companys_str = data.getStringArrayListExtra("companys");
					String dis_str = "";
					// Each later name is put in front of the text built so far, so the label shows
					// the names reversed: ["A","B","C"] becomes "C、B、A". An empty list gives an
					// empty label.
					for (int i = 0; i < companys_str.size(); i++) {
						if (i == 0) {
							dis_str = companys_str.get(i);
						} else {
							dis_str = companys_str.get(i) + "、" + dis_str;
						}
					}
					companys.setText(dis_str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The request is resent for any non-null result, whatever its request code.
			sendRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		house_layout = (LinearLayout) findViewById(R.id.house_item);
		condition = findViewById(R.id.rz_condition);
		// Only rz_condition is shown. rz_condition1 still gets a click listener, but onClick has
		// no case for it.
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		companys = (TextView) findViewById(R.id.companys);
		((TextView) findViewById(R.id.zclx)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.zcmc)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.dsmj)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.dxmj)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.lb)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.ssgs)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.sscwkm)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.zmdscb)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.zmdxcb)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.pgjz)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.dyqk)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.dyl)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.yjrze)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.fwzt)).getPaint().setFakeBoldText(true);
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
		custom_title.setText(getString(R.string.house_cash));
		condition_tv.setText("公司");
		Globe.isAll = true;
		initParm();
		sendRequest();
	}

	/**
	 * 发起网络请求
	 */
	@Override
	public void sendRequest() {
		super.sendRequest();
		// The Request is created once and then reused for every refresh.
		if (null == request) {
			request = new Request(this, this);
		}
		// This action string must match the one checked in handleActionSuccess, or the reply is
		// ignored.
		request.houseStaticsRequest("getHouseassetsAll.do", companyParm);
	}

	@Override
	public void handleActionSuccess(String action, Object res) {
		super.handleActionSuccess(action, res);
		if ("getHouseassetsAll.do".equals(action)) {
			Gson gson = new RzGsonBuilder().createGson();
			HouseStaticsResponse myLoanResponse = gson.fromJson(res.toString(),
					HouseStaticsResponse.class);
			// A code of 1 is treated as success; any other code only shows the server's error
			// text.
			if (myLoanResponse.getCode() == 1) {
				initExeclData(myLoanResponse);
			} else {
				showShortToast(myLoanResponse.getError_text());
			}
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param myLoanResponse
	 */
	private void initExeclData(HouseStaticsResponse myLoanResponse) {
		// Old rows are cleared first, so a refresh replaces the table instead of adding to it.
		if (house_layout.getChildCount() > 0) {
			house_layout.removeAllViews();
		}
		List<HouseStaticChildren> houseAssetsList = myLoanResponse
				.getHouseAssetsList();
		// The loop runs one step past the list. That last step adds the grand total. For two asset
		// types it adds five cells: type 1 details, its subtotal, type 2 details, its subtotal,
		// then the grand total. An empty list gives only the grand total cell.
		for (int i = 0; i < houseAssetsList.size() + 1; i++) {
			View cell = inflater.inflate(R.layout.rz_house_item_layout, null);
			TextView house_item_tv = (TextView) cell
					.findViewById(R.id.house_item_tv);
			if (i == houseAssetsList.size()) {
				house_item_tv.setText("总计");
				// The static type HouseAssetsTotal picks the overload that fills only the four
				// money columns.
				cell = getCell(cell, myLoanResponse.getHouseAssetsTotal());
				house_layout.addView(cell);
			} else {
				HouseStaticChildren houseTypeTotal = houseAssetsList.get(i);
				HouseTypeTotal houseAssetsTypeTotal = houseTypeTotal
						.getHouseAssetsTypeTotal();
				house_item_tv.setText(houseAssetsTypeTotal.getType());
				// This overload adds one detail row per asset under the type's heading cell.
				cell = getCell(cell, houseTypeTotal);
				house_layout.addView(cell);
				View cell1 = inflater
						.inflate(R.layout.rz_house_item_layout, null);
				TextView house_item_tv1 = (TextView) cell1
						.findViewById(R.id.house_item_tv);
				house_item_tv1.setText("合计");
				// The subtotal cell is a separate inflated item, placed right after its type's
				// details.
				cell1 = getCell(cell1, houseAssetsTypeTotal);
				house_layout.addView(cell1);
			}
		}
	}

	/**
	 * 底部总计信息
	 * 
	 * @param cell
	 * @param houseAssetsTotal
	 * @return
	 */
	private View getCell(View cell, HouseAssetsTotal houseAssetsTotal) {
		LinearLayout lay = (LinearLayout) cell
				.findViewById(R.id.credit_item);
		View child = inflater.inflate(R.layout.rz_house_child_layout, null);
		TextView zmdscb = (TextView) child.findViewById(R.id.zmdscb);
		TextView zmdxcb = (TextView) child.findViewById(R.id.zmdxcb);
		TextView pgjz =  (TextView) child.findViewById(R.id.pgjz);
		TextView yjrze = (TextView) child.findViewById(R.id.yjrze);
		
		zmdscb.setText(BaseUtils.insertComma(houseAssetsTotal.getUpCost(), 2));
		zmdxcb.setText(BaseUtils.insertComma(houseAssetsTotal.getDownCost(), 2));
		pgjz.setText(BaseUtils.insertComma(houseAssetsTotal.getAssessment(), 2));
		yjrze.setText(BaseUtils.insertComma(houseAssetsTotal.getFinancingQuota(), 2));
		lay.addView(child);
		return cell;
	}

	/**
	 * 总结信息
	 * @param cell
	 * @param houseAssetsTotal
	 * @return
	 */
	private View getCell(View cell, HouseTypeTotal houseAssetsTotal) {
		LinearLayout lay = (LinearLayout) cell.findViewById(R.id.credit_item);
		View child = inflater.inflate(R.layout.rz_house_child_layout, null);
		TextView zmdscb = (TextView) child.findViewById(R.id.zmdscb);
		TextView zmdxcb = (TextView) child.findViewById(R.id.zmdxcb);
		TextView pgjz =  (TextView) child.findViewById(R.id.pgjz);
		TextView yjrze = (TextView) child.findViewById(R.id.yjrze);
		zmdscb.setText(BaseUtils.insertComma(houseAssetsTotal.getUpCost(), 2));
		zmdxcb.setText(BaseUtils.insertComma(houseAssetsTotal.getDownCost(), 2));
		pgjz.setText(BaseUtils.insertComma(houseAssetsTotal.getAssessment(), 2));
		yjrze.setText(BaseUtils.insertComma(houseAssetsTotal.getFinancingQuota(), 2));
		lay.addView(child);
		return cell;
	}

	/**
	 * 小计列表信息
	 * @param cell
	 * @param houseTypeTotal
	 * @return
	 */
	private View getCell(View cell, HouseStaticChildren houseTypeTotal) {
		LinearLayout lay = (LinearLayout) cell.findViewById(R.id.credit_item);
		List<HouseStaticChild> houseAssetsList = houseTypeTotal
				.getHouseAssetsList();
		for (int i1 = 0; i1 < houseAssetsList.size(); i1++) {
			HouseStaticChild hc = houseAssetsList.get(i1);
			View child = inflater.inflate(R.layout.rz_house_child_layout, null);
			TextView zcmc =  (TextView) child.findViewById(R.id.zcmc);
			TextView dsmj =  (TextView) child.findViewById(R.id.dsmj);
			TextView dxmj =  (TextView) child.findViewById(R.id.dxmj);
			TextView lb =  (TextView) child.findViewById(R.id.lb);
			TextView ssgs =  (TextView) child.findViewById(R.id.ssgs);
			TextView sscwkm =  (TextView) child.findViewById(R.id.sscwkm);
			TextView zmdscb =  (TextView) child.findViewById(R.id.zmdscb);
			TextView zmdxcb =  (TextView) child.findViewById(R.id.zmdxcb);
			TextView pgjz =  (TextView) child.findViewById(R.id.pgjz);
			TextView dyqk =  (TextView) child.findViewById(R.id.dyqk);
			TextView dyl = (TextView) child.findViewById(R.id.dyl);
			TextView yjrze =  (TextView) child.findViewById(R.id.yjrze);
			TextView fwzt =  (TextView) child.findViewById(R.id.fwzt);
			// Text columns are set as they arrive. Area and money values go through
			// BaseUtils.insertComma with argument 2.
			zcmc.setText(hc.getName());
			dsmj.setText(BaseUtils.insertComma(hc.getUpArea(),2));
			dxmj.setText(BaseUtils.insertComma(hc.getDownArea(),2));
			lb.setText(hc.getCategory());
			ssgs.setText(hc.getCorpName());
			sscwkm.setText(hc.getSubject());
			zmdscb.setText(BaseUtils.insertComma(hc.getUpCost(),2));
			zmdxcb.setText(BaseUtils.insertComma(hc.getDownCost(),2));
			pgjz.setText(BaseUtils.insertComma(hc.getAssessment(),2));
			dyqk.setText(hc.getMortgage());
			// The mortgage rate is shown as given, without insertComma.
			dyl.setText(hc.getMortgageRate());
			yjrze.setText(BaseUtils.insertComma(hc.getFinancingQuota(),2));
			fwzt.setText(hc.getStatus());
			lay.addView(child);
		}
		return cell;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rz_condition:
			Bundle bundle = new Bundle();
			// The tree may still be null here if the cached company data could not be loaded.
			bundle.putSerializable("treeList", (Serializable) tree);
			// The chosen companies come back in onActivityResult under Globe.DONE_COMPANY.
			startActivityForResult(CompanyConditionScreen.class, bundle,
					Globe.DONE_COMPANY);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the first company id list, and by default selects every company. If UserInfo holds no
	 * tree, it loads the cached company.json when the COMPANY preference is true and the file is
	 * not empty. Otherwise it calls initComRequest. Any exception from these steps is only
	 * printed.
	 */
	public void initParm() {
		UserInfo userInfo = UserInfo.getInstance();
		try {
			boolean loged = PreferenceHelper.getBoolean(Globe.COMPANY, false);
			String JsonStr = FileUtil.ReadFile(Globe.CachePath + "company.json");
			tree = userInfo.getCompanyTree();
			if (tree == null) {
				if (loged && !TextUtils.isEmpty(JsonStr)) {
					initComData(JsonStr, 1);
				} else {
					initComRequest();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The tree is read again because the loading above may have filled it. If it is still
		// null, companyParm stays an empty array.
		tree = userInfo.getCompanyTree();
		companyParm = new JSONArray();
		for (int i = 0; tree != null && i < tree.size(); i++) {
			CompanyChildVo parent = tree.get(i);
			List<ComVo> children = parent.getChildren();
			// A company with no children is itself selected and sent. A company with children
			// sends only its children's ids. For example, P with children C1 and C2, plus Q with
			// none, gives [C1, C2, Q].
			if (children.size() <= 0) {
				parent.setSelect(1);
				companyParm.put(parent.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
	}
}
