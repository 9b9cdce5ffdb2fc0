/*
 * Shows a table of loan facilities grouped by company, fetched for the set of company ids in
 * companyParm. init lays out the views and binds listeners. initData then builds companyParm from
 * the company tree (initParm) and sends the first request. handleActionSuccess parses the reply,
 * and initExeclData rebuilds the table: one block of loan rows per company, a subtotal row after
 * each, and a grand-total row at the end. Tapping the condition bar opens CompanyConditionScreen
 * with the current tree; onActivityResult stores the returned tree and ids, shows the chosen names
 * and requests again.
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
import com.rz.business.vo.FinancialCreaditResponse;
import com.rz.business.vo.FinancialCreaditResponse.CropTotal;
import com.rz.business.vo.FinancialCreaditResponse.FinancialChild;
import com.rz.business.vo.FinancialCreaditResponse.FinancialChildren;
import com.rz.business.vo.FinancialCreaditResponse.FinancialTotal;
import com.rz.business.vo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FinancialCreditScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ImageView custom_back;
	private TextView custom_title;
	private View condition,condition1;
	private LinearLayout financ_layout;
	private LayoutInflater inflater;
	private TextView condition_tv,companys;
	/**
	 * Company ids sent with every request. initParm fills it from the tree, and a picker result
	 * replaces it wholesale.
	 */
	private JSONArray companyParm;
	/**
	 * Company tree whose select flags mark the chosen companies. It is handed to the picker and
	 * taken back from its result, so the picker reopens with the last selection.
	 */
	private List<CompanyChildVo> tree;

	@Override
	protected void init() {
		setContentView(R.layout.financial_credit_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that carries no Intent skips both the refresh and the super call.
		if(data!=null){
			if(requestCode==Globe.DONE_COMPANY){
				ArrayList<String> comList;
				String parm = data.getStringExtra("parmid");
				// The tree is replaced before the id string is parsed. A bad id string therefore
				// still leaves the new tree in place while companyParm keeps its old ids.
				tree=(ArrayList<CompanyChildVo>) data.getExtras().getSerializable("treeList");
				try {
					companyParm = new JSONArray(parm);
					comList=data.getStringArrayListExtra("companys");
					String comNames="";
					// Each later name is prepended, so the label lists companies in reverse order:
					// ["A","B","C"] is shown as "C、B、A".
					for(int i=0;i<comList.size();i++){
						if(i==0){
							comNames=comList.get(i);
						}else{
							comNames=comList.get(i)+"、"+comNames;
						}
					}
					companys.setText(comNames);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for any request code once data is present, and still runs after a JSON failure,
			// using the previous companyParm.
			sendRequest();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		
		financ_layout = (LinearLayout) findViewById(R.id.financial_item);
		
		condition=findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		
		condition1 = findViewById(R.id.rz_condition1);
		// Only the company condition is used here. INVISIBLE hides the second bar but keeps its
		// layout space.
		condition1.setVisibility(View.INVISIBLE);
		
		condition_tv=(TextView) findViewById(R.id.condition_tv);
		companys = (TextView) findViewById(R.id.companys);

		((TextView)findViewById(R.id.dkr)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dkh)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.proName)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dked)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.lilv)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.qsrq)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dqr)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dkye)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.hkfs)).getPaint().setFakeBoldText(true);
		// Shared by initExeclData and every getCell overload to inflate rows and their child
		// lines.
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.financial_credit));
		condition_tv.setText("公司");
		
		Globe.isAll = true;
		// initParm must run first so that the first request already carries the default company
		// ids.
		initParm();
		sendRequest();
	}
	
	@Override
	public void sendRequest() {
		super.sendRequest();
		// The Request is created on first use and reused for every later refresh.
		if (request == null) {
			request = new Request(this, this);
		}
		request.financialCreditRequest("getJrdkqkAll.do",companyParm);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getJrdkqkAll.do".equals(actionName)) {
			FinancialCreaditResponse data;
			Gson gson = new RzGsonBuilder().createGson();
			data = gson.fromJson(object.toString(), FinancialCreaditResponse.class);
			// Only code 1 builds the table; any other code leaves the previous table and shows the
			// server's error text.
			if(data.getCode()==1){
				initExeclData(data);
			}else{
				showShortToast(data.getError_text());
			}
		}
	}
	
	private void initExeclData(FinancialCreaditResponse data){

		// Clearing old rows makes a refresh replace the table instead of appending to it.
		if(financ_layout.getChildCount()>0){
			financ_layout.removeAllViews();
		}
		List<FinancialChildren> jrdkqkList = data.getJrdkqkList();
		// Runs one step past the list so the last pass builds the total row. With two companies
		// the result is A's loans, A's subtotal, B's loans, B's subtotal, total (five rows). An
		// empty list gives only the total row.
		for (int i = 0; i < jrdkqkList.size()+1; i++) {
			View cell = inflater.inflate(R.layout.financial_credit_item_layout, null);
			TextView dkr = (TextView) cell.findViewById(R.id.financial_item_tv);
			if(i==jrdkqkList.size()){
				dkr.setText("总计");
				cell=getCell(cell,data.getJrdkqkTotal());
				financ_layout.addView(cell);
			}else{
				FinancialChildren vo = jrdkqkList.get(i);
				FinancialCreaditResponse.CropTotal total = vo.getCorpTotal();
				dkr.setText(total.getCorpName());
				cell=getCell(cell,vo);
				financ_layout.addView(cell);
				// Each company's subtotal row is a fresh cell built from the same company's
				// CropTotal, added right after its loan rows.
				View cell1 = inflater.inflate(R.layout.financial_credit_item_layout,null);
				TextView tv= (TextView) cell1.findViewById(R.id.financial_item_tv);
				tv.setText("合计");
				cell1=getCell(cell1,total);
				financ_layout.addView(cell1);
			}
			
		}
	}
	
	/**
	 * Fills a total-style cell with a single child line that shows only the quota and the balance,
	 * both formatted by BaseUtils.insertComma.
	 */
	private View getCell(View cell,FinancialTotal value){
		LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
		View child = inflater.inflate(R.layout.financial_credit_child_layout, null);
		TextView dked = (TextView) child.findViewById(R.id.dked);
		TextView dkye = (TextView) child.findViewById(R.id.dkye);
		dked.setText(BaseUtils.insertComma(value.getQuota(),2));
		dkye.setText(BaseUtils.insertComma(value.getBalance(),2));
		credit_item.addView(child);
		return cell;
	}
	
	/**
	 * Same as the FinancialTotal overload but for a company's CropTotal: one child line with quota
	 * and balance only.
	 */
	private View getCell(View cell,CropTotal value){
		LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
		View child = inflater.inflate(R.layout.financial_credit_child_layout, null);
		TextView dked = (TextView) child.findViewById(R.id.dked);
		TextView dkye = (TextView) child.findViewById(R.id.dkye);
		dked.setText(BaseUtils.insertComma(value.getQuota(),2));
		dkye.setText(BaseUtils.insertComma(value.getBalance(),2));
		credit_item.addView(child);
		return cell;
	}
	
	/**
	 * Adds one child line per loan with all nine columns. A company with an empty loan list gets a
	 * row with only its name.
	 */
	private View getCell(View cell,FinancialChildren value){
		LinearLayout credit_item = (LinearLayout) cell.findViewById(R.id.credit_item);
		List<FinancialChild> list = value.getJrdkqkList();
		for(int i=0;i<list.size();i++){
			FinancialChild vo = list.get(i);
			View child = inflater.inflate(R.layout.financial_credit_child_layout, null);
			TextView dkh = (TextView) child.findViewById(R.id.dkh);
			TextView proName = (TextView) child.findViewById(R.id.proName);
			TextView dked = (TextView) child.findViewById(R.id.dked);
			TextView lilv = (TextView) child.findViewById(R.id.lilv);
			TextView qsrq = (TextView) child.findViewById(R.id.qsrq);
			TextView dqr = (TextView) child.findViewById(R.id.dqr);
			TextView dkye = (TextView) child.findViewById(R.id.dkye);
			TextView hkfs = (TextView) child.findViewById(R.id.hkfs);
			TextView jsgy = (TextView) child.findViewById(R.id.jsgy);
			dkh.setText(vo.getBank());
			proName.setText(vo.getProjectName());
			dked.setText(BaseUtils.insertComma(vo.getQuota(),2));
			lilv.setText(vo.getInterestRate());
			qsrq.setText(vo.getStarDate());
			dqr.setText(vo.getEndDate());
			dkye.setText(BaseUtils.insertComma(vo.getBalance(),2));
			hkfs.setText(vo.getRepaymentMethod());
			jsgy.setText(vo.getSyhk());
			credit_item.addView(child);
		}
		return cell;
	}

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.rz_condition:
			b = new Bundle();
			// The current tree is passed so the picker can show which companies are already
			// selected.
			b.putSerializable("treeList", (Serializable) tree);
			startActivityForResult(CompanyConditionScreen.class, b, Globe.DONE_COMPANY);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
	
	/**
	 * Makes sure a company tree exists, then selects its leaves by default. With no tree in memory
	 * it requests companies when the preference flag is unset or the cached company.json is empty;
	 * otherwise it parses the cache through initComData.
	 */
	public void initParm() {
		UserInfo instance = UserInfo.getInstance();
		boolean isFirst;
		try {
			isFirst = PreferenceHelper.getBoolean(Globe.COMPANY,
					false);
			String json_com= FileUtil.ReadFile(Globe.CachePath	+ "company.json");
			tree = instance.getCompanyTree();
			if (tree == null
					&& (!isFirst || TextUtils.isEmpty(json_com))) {
				initComRequest();
			}else if(tree==null&&isFirst&!TextUtils.isEmpty(json_com)){
				initComData(json_com, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads the tree again because initComData may have just stored it. If it is still null,
		// companyParm stays empty.
		tree = instance.getCompanyTree();
		companyParm = new JSONArray();
		// Selects every leaf one level down. A company without children is selected itself;
		// otherwise all its children are selected and the parent is not. For a tree [A(a1,a2),
		// B()] the ids become [a1, a2, B].
		for (int i = 0; tree != null && i < tree.size(); i++) {
			CompanyChildVo vo = tree.get(i);
			List<ComVo> children = vo.getChildren();
			if (children.size() <= 0) {
				vo.setSelect(1);
				companyParm.put(vo.getId());
			}
			for (int j = 0; j < children.size(); j++) {
				children.get(j).setSelect(1);
				companyParm.put(children.get(j).getId());
			}
		}
	}
	
}
