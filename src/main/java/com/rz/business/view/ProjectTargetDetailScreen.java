/*
 * Shows the planning indicator detail table for one project, named and identified by the "name"
 * and "id" extras. initData sends "getGhzbDetailById.do" with that id, and a successful response
 * is turned into nested rows. Each phase gets an item, each section inside a phase gets a child
 * row holding one line per target, and each phase ends with a subtotal row. The three getCell
 * overloads are chosen by argument type and share one filling routine for the area columns, where
 * totals and the area ratio are computed locally.
 */
package com.rz.business.view;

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
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.TargetDetailResponse;

import java.util.List;

/**
 * 战标明细表
 * 
 */
public class ProjectTargetDetailScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ImageView custom_back;
	private TextView custom_title;
	
	/**
	 * Container that holds one inflated row per phase; it is emptied before every redraw.
	 */
	private LinearLayout detailLayout;
	private LayoutInflater inflater;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_project_targetdetail_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		
		// The header labels below are made bold by setting the paint's fake-bold flag rather than
		// by changing the typeface.
		detailLayout = (LinearLayout) findViewById(R.id.target_detail_items);
		
		((TextView)findViewById(R.id.cpgc)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.cs)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.zdmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dsjzmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dxjzmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.zjzmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dsksmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dxksmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.zksmj)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.ksmjl)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.dys)).getPaint().setFakeBoldText(true);
		((TextView)findViewById(R.id.hs)).getPaint().setFakeBoldText(true);
		
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Bundle bundle = this.getIntent().getExtras();
		String name = bundle.getString("name");
		String id = bundle.getString("id");
		// The title is only replaced when a name was passed, and the request is only sent when an
		// id was passed.
		if(!TextUtils.isEmpty(name))
			custom_title.setText(name);
		
		if(!TextUtils.isEmpty(id))
			sendRequest(id);
	}
	
	public void sendRequest(String id){
		// The base class hook runs first, then the Request is created once and reused for later
		// calls.
		super.sendRequest(id);
		if(request ==null){
			request= new Request(this, this);
		}
		// This action name must match the one checked in handleActionSuccess, or the response is
		// ignored.
		request.buildStandDetailRequest("getGhzbDetailById.do", id);
	}
	
	/**
	 * 成功回调
	 */
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getGhzbDetailById.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			TargetDetailResponse data = gson.fromJson(object.toString(), TargetDetailResponse.class);
			// A code of 1 means success; any other code shows the server's error_text as a toast
			// and leaves the table unchanged.
			if(data.getCode() == 1){
				initExeclData(data);
			}else{
				showShortToast(data.getError_text());
			}
		}
	}
	
	/**
	 * 显示表格内容
	 * @param data
	 */
	private void initExeclData(TargetDetailResponse data){
		// Old rows are removed so a repeated response does not append a second copy of the table.
		if(detailLayout.getChildCount() > 0)
			detailLayout.removeAllViews();
		List<TargetDetailResponse.DetailList> detailList = data.getGhzbDetailList();
		// Null and empty lists are treated the same: a toast is shown and the now-empty table is
		// left as is.
		if(detailList == null || (detailList != null && detailList.size() == 0)){
			showShortToast("当前项目无数据");
			return;
		}
		for(int i=0;i<detailList.size();i++){
			View cell = inflater.inflate(R.layout.rz_project_detail_item_layout, null);
			TextView item_tv = (TextView) cell.findViewById(R.id.target_detail_item_tv);
			TargetDetailResponse.DetailList vo = detailList.get(i);
			item_tv.setText(vo.getName());
			// Resolves to the DetailList overload, which fills the phase row with its sections and
			// subtotal.
			cell = getCell(cell, vo);
			detailLayout.addView(cell);
		}
	}
	
	private View getCell(View cell,TargetDetailResponse.DetailList data){
		/**
		 * 项目分期
		 */
		LinearLayout layout = (LinearLayout) cell.findViewById(R.id.target_detail_item);
		List<TargetDetailResponse.SubList> subList = data.getList();
		TargetDetailResponse.Target target = data.getTotalGhzbDetail();
		// If a phase has no sections, the loop body never runs and no subtotal row is added.
		for(int i=0;i<subList.size();i++){
			View child = inflater.inflate(R.layout.rz_project_target_item_layout, null);
			TextView item_tv = (TextView) child.findViewById(R.id.financial_item_tv);
			/**
			 * 标段
			 */
			TargetDetailResponse.SubList vo = subList.get(i);
			item_tv.setText(vo.getName());
			// Resolves to the SubList overload, which adds one target line per entry of the
			// section's list.
			child = getCell(child,vo);
			layout.addView(child);
			// After the last section, a subtotal row labelled "小计" is appended, filled from the
			// phase's total target through the Target overload.
			if(i == subList.size()-1){
				View child1 = inflater.inflate(R.layout.rz_project_target_item_layout, null);
				TextView item_tv1 = (TextView) child1.findViewById(R.id.financial_item_tv);
				item_tv1.setText("小计");
				child1 = getCell(child1, target);
				layout.addView(child1);
			}
		}
		return cell;
	}
	
	private View getCell(View cell,TargetDetailResponse.SubList value){
		LinearLayout layout = (LinearLayout) cell.findViewById(R.id.credit_item);
		List<TargetDetailResponse.Target> targetList = value.getList();
		for(int i=0;i<targetList.size();i++){
			View child = inflater.inflate(R.layout.rz_project_target_child_layout, null);
			TextView cs = (TextView) child.findViewById(R.id.cs);
			TextView zdmj = (TextView) child.findViewById(R.id.zdmj);
			TextView dsjzmj = (TextView) child.findViewById(R.id.dsjzmj);
			TextView dxjzmj = (TextView) child.findViewById(R.id.dxjzmj);
			TextView zjzmj = (TextView) child.findViewById(R.id.zjzmj);
			TextView dsksmj = (TextView) child.findViewById(R.id.dsksmj);
			TextView dxksmj = (TextView) child.findViewById(R.id.dxksmj);
			TextView zksmj = (TextView) child.findViewById(R.id.zksmj);
			TextView ksmjl = (TextView) child.findViewById(R.id.ksmjl);
			TextView dys = (TextView) child.findViewById(R.id.dys);
			TextView hs = (TextView) child.findViewById(R.id.hs);
			TargetDetailResponse.Target vo = targetList.get(i);
			cs.setText(vo.getCs());
			zdmj.setText(vo.getZdmj());
			// The four area strings must hold whole numbers; a decimal, empty or null value makes
			// Integer.parseInt throw NumberFormatException, which is not caught here.
			int dsj = Integer.parseInt(vo.getDsjzmj());
			dsjzmj.setText(dsj+"");
			int dxj = Integer.parseInt(vo.getDxjzmj());
			dxjzmj.setText(dxj+"");
			// The total building area is computed as above-ground plus underground, not read from
			// the response.
			zjzmj.setText((dsj+dxj)+"");
			int dss = Integer.parseInt(vo.getDsksmj());
			dsksmj.setText(dss+"");
			int dxs = Integer.parseInt(vo.getDxksmj());
			dxksmj.setText(dxs+"");
			zksmj.setText((dss+dxs)+"");
			// The ratio is the sum of the two ks areas divided by total building area, and it is 0
			// when that total is 0. For example, 800 and 200 with 600 and 150 give totals 1000 and
			// 750 and a ratio of 0.75, which insertComma then formats with argument 2.
			double d = (dsj+dxj) == 0 ? 0 : (double)(dss+dxs)/(dsj+dxj);
			String val = BaseUtils.insertComma(String.valueOf(d), 2);
			ksmjl.setText(val);
			dys.setText(vo.getDys());
			hs.setText(vo.getHs());
			layout.addView(child);
		}
		return cell;
	}
	
	/**
	 * Fills a single line for one Target, the same way as one pass of the SubList loop; it is used
	 * for the subtotal row.
	 */
	private View getCell(View cell,TargetDetailResponse.Target vo){
		LinearLayout layout = (LinearLayout) cell.findViewById(R.id.credit_item);
		View child = inflater.inflate(R.layout.rz_project_target_child_layout, null);
		TextView cs = (TextView) child.findViewById(R.id.cs);
		TextView zdmj = (TextView) child.findViewById(R.id.zdmj);
		TextView dsjzmj = (TextView) child.findViewById(R.id.dsjzmj);
		TextView dxjzmj = (TextView) child.findViewById(R.id.dxjzmj);
		TextView zjzmj = (TextView) child.findViewById(R.id.zjzmj);
		TextView dsksmj = (TextView) child.findViewById(R.id.dsksmj);
		TextView dxksmj = (TextView) child.findViewById(R.id.dxksmj);
		TextView zksmj = (TextView) child.findViewById(R.id.zksmj);
		TextView ksmjl = (TextView) child.findViewById(R.id.ksmjl);
		TextView dys = (TextView) child.findViewById(R.id.dys);
		TextView hs = (TextView) child.findViewById(R.id.hs);
		cs.setText(vo.getCs());
		zdmj.setText(vo.getZdmj());
		int dsj = Integer.parseInt(vo.getDsjzmj());
		dsjzmj.setText(dsj+"");
		int dxj = Integer.parseInt(vo.getDxjzmj());
		dxjzmj.setText(dxj+"");
		zjzmj.setText((dsj+dxj)+"");
		int dss = Integer.parseInt(vo.getDsksmj());
		dsksmj.setText(dss+"");
		int dxs = Integer.parseInt(vo.getDxksmj());
		dxksmj.setText(dxs+"");
		zksmj.setText((dss+dxs)+"");
		double d = (dsj+dxj) == 0 ? 0 : (double)(dss+dxs)/(dsj+dxj);
		String val = BaseUtils.insertComma(String.valueOf(d), 2);
		ksmjl.setText(val);
		dys.setText(vo.getDys());
		hs.setText(vo.getHs());
		layout.addView(child);
		return cell;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}
	
}
