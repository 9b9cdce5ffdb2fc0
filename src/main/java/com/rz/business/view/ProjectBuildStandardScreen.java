/*
 * Shows a nested table of build standards for the projects picked on SingleProjectConditionScreen.
 * The condition view opens that picker with the current nodes and parms. Its result carries them
 * back, and sendRequest posts parms to "getXmjzbzList.do". Gson parses the reply into
 * ProjectStandardResponse. initExeclData clears the container and builds rows four levels deep,
 * each getCell overload filling the inner LinearLayout of the row above it. Nothing is requested
 * until a pick comes back.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ProjectStandardResponse;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectBuildStandardScreen extends RzBaseActivity implements
		View.OnClickListener {

	private View condition;
	private View condition1;
	private TextView condition_tv;
	private ImageView custom_back;
	private TextView custom_title;
	private LinearLayout stand_layout;
	/**
	 * nodes and extra make a round trip through the picker, so it reopens with the last tree and
	 * chosen ids.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	/**
	 * Shared by initExeclData and all three getCell overloads.
	 */
	private LayoutInflater inflater;

	@Override
	protected void init() {
		setContentView(R.layout.rz_projectbuild_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no Intent comes back, no request is sent and the superclass is not called.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == Globe.DONE_PROJECT) {
				nodes = (ArrayList<Node>) bundle.getSerializable("nodes");
				extra.clear();
				// The clear acts on the old list, which is then replaced by the one from the
				// result.
				extra = data.getStringArrayListExtra("parms");
			}
			// Sent for any request code that returns data, using whatever extra holds.
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		stand_layout = (LinearLayout) findViewById(R.id.build_standard_items);
		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1 = findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.INVISIBLE);
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		((TextView) findViewById(R.id.pzlx)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.cplx)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.pzxm)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.pzmx)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.cppz)).getPaint().setFakeBoldText(true);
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
		custom_title.setText(getString(R.string.build_norm));
		condition_tv.setText("项目");
	}

	public void sendRequest(List<String> parm) {
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.buildTargetRequest("getXmjzbzList.do", parm);

	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getXmjzbzList.do".equals(actionName)) {
			// RzGsonBuilder provides the Gson settings used to map the reply onto
			// ProjectStandardResponse.
			Gson gson = new RzGsonBuilder().createGson();
			ProjectStandardResponse data = gson.fromJson(object.toString(),
					ProjectStandardResponse.class);
			// Code 1 means success; otherwise error_text is shown and the table is left as it was.
			if (data.getCode() == 1) {
				initExeclData(data);
			} else {
				showShortToast(data.getError_text());
			}
		}
	}

	private void initExeclData(ProjectStandardResponse data) {
		if (stand_layout.getChildCount() > 0) {
			// Old rows are removed first so that each reply replaces the table.
			stand_layout.removeAllViews();
		}
		List<ProjectStandardResponse.StandardChildren> beanList = data
				.getDataBeanList();
		// Because the views are cleared before this check, a reply with no rows leaves the table
		// empty and shows a toast.
		if (beanList == null
				|| (beanList != null && beanList.size() == 0)) {
			showShortToast("当前项目无数据");
			return;
		}
		for (int i = 0; i < beanList.size(); i++) {
			View cell = inflater.inflate(R.layout.rz_project_standard_item_layout,
					null);
			TextView item_tv = (TextView) cell
					.findViewById(R.id.standard_item_tv);
			ProjectStandardResponse.StandardChildren vo = beanList
					.get(i);
			item_tv.setText(vo.getName());
			// Java picks the overload by type, so each level calls the next: StandardChildren,
			// then StandardChild, Child and StandardVo.
			cell = getCell(cell, vo);
			stand_layout.addView(cell);
		}

	}

	private View getCell(View cell, ProjectStandardResponse.StandardChildren data) {
		
		// Each level looks up its container id inside the row view it was given, so every row
		// layout must hold that id.
		LinearLayout layout = (LinearLayout) cell.findViewById(R.id.standard_item);

		List<ProjectStandardResponse.StandardChild> dataList = data
				.getList();
		// The child list must not be null, or the loop throws.
		for (int i = 0; i < dataList.size(); i++) {
			View child = inflater.inflate(
					R.layout.rz_project_standard_child_item_layout, null);
			TextView item_tv = (TextView) child
					.findViewById(R.id.standard_child_item_tv);
			ProjectStandardResponse.StandardChild vo = dataList
					.get(i);
			item_tv.setText(vo.getName());
			child = getCell(child, vo);
			layout.addView(child);
		}
		return cell;
	}

	private View getCell(View cell, ProjectStandardResponse.StandardChild data) {
		LinearLayout layout = (LinearLayout) cell
				.findViewById(R.id.standard_child_item);

		List<ProjectStandardResponse.Child> dataList = data
				.getList();
		for (int i = 0; i < dataList.size(); i++) {
			View child = inflater.inflate(R.layout.rz_project_standard_layout,
					null);
			TextView item_tv = (TextView) child
					.findViewById(R.id.child_item_tv);
			ProjectStandardResponse.Child vo = dataList.get(i);
			item_tv.setText(vo.getName());
			child = getCell(child, vo);
			layout.addView(child);
		}
		return cell;

	}

	/**
	 * Leaf level: each StandardVo gives one row with its pzmx and cppz text and no further
	 * nesting.
	 */
	private View getCell(View cell, ProjectStandardResponse.Child value) {
		LinearLayout layout = (LinearLayout) cell.findViewById(R.id.child_item);

		List<ProjectStandardResponse.StandardVo> dataList = value
				.getList();
		for (int i = 0; i < dataList.size(); i++) {
			View child = inflater.inflate(
					R.layout.rz_project_standard_child_layout, null);
			TextView pzmx = (TextView) child.findViewById(R.id.pzmx);
			TextView cppz = (TextView) child.findViewById(R.id.cppz);
			ProjectStandardResponse.StandardVo vo = dataList
					.get(i);
			pzmx.setText(vo.getPzmx());
			cppz.setText(vo.getCppz());
			layout.addView(child);
		}

		return cell;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.rz_condition:
			// The picker's reply is matched in onActivityResult by this request code.
			int requestCode = Globe.DONE_PROJECT;
			b.putSerializable("nodes", (Serializable) nodes);
			b.putStringArrayList("parms", (ArrayList<String>) extra);
			startActivityForResult(SingleProjectConditionScreen.class, b,
					requestCode);
			break;

		default:
			break;
		}

	}

}
