/*
 * Shows the overall planning indicators of one chosen project. The project condition opens
 * SingleProjectConditionScreen with the current nodes and parms, and its result triggers
 * "getTotalGhzbByProjectId.do" with the chosen parms. The response is kept in data and fills the
 * project name and thirteen number fields. The detail condition reads the project name and id from
 * that stored response to open ProjectTargetDetailScreen, so it only works after a response with a
 * total has arrived.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.ProjectTargetResponse;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 战标通报表
 * 
 */
public class ProjectTargetScreen extends RzBaseActivity implements
		View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;

	private TextView condition_tv;
	private View condition;

	private TextView condition_tv3;
	private View condition3;

	private TextView projectName;

	private TextView num3;
	private TextView num4;
	private TextView num5;
	private TextView num6;
	private TextView num7;
	private TextView num8;
	private TextView num9;
	private TextView num10;
	private TextView num11;
	private TextView num12;
	private TextView num13;
	private TextView num14;
	private TextView num15;

	/**
	 * Tree nodes from the project picker, sent back to it so it can restore the last selection.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	/**
	 * Request parameters returned by the picker and reused for every request.
	 */
	private List<String> extra = new ArrayList<String>();
	/**
	 * Starts as an empty response so the detail click can call getTotalGhzb before any request has
	 * run.
	 */
	private ProjectTargetResponse data = new ProjectTargetResponse();
	@Override
	protected void init() {
		setContentView(R.layout.rz_projecttarget_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dada) {
		if (null != dada) {
			Bundle bundle= dada.getExtras();
			// Only a DONE_PROJECT result replaces nodes and parms; any other non-null result
			// resends the previous parms.
			if (requestCode == Globe.DONE_PROJECT) {
				nodes = (List<Node>) bundle.getSerializable("nodes");
				extra.clear();
				extra = dada.getStringArrayListExtra("parms");	
			}
			sendRequest(extra);
			super.onActivityResult(requestCode, resultCode, dada);
		}
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		
		projectName = (TextView) findViewById(R.id.project_target_item_tv);

		condition = findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		
		condition3 = findViewById(R.id.rz_condition3);
		condition3.setVisibility(View.VISIBLE);
		
		condition_tv = (TextView) findViewById(R.id.condition_tv);
		condition_tv3 = (TextView) findViewById(R.id.condition3_tv);
		
	    num3 = (TextView)findViewById(R.id.target_num3);
	    num4 = (TextView)findViewById(R.id.target_num4);
	    num5 = (TextView)findViewById(R.id.target_num5);
	    num6 = (TextView)findViewById(R.id.target_num6);
	    num7 = (TextView)findViewById(R.id.target_num7);
	    num8 = (TextView)findViewById(R.id.target_num8);
	    num9 = (TextView)findViewById(R.id.target_num9);
	    num10 = (TextView)findViewById(R.id.target_num10);
	    num11 = (TextView)findViewById(R.id.target_num11);
	    num12 = (TextView)findViewById(R.id.target_num12);
	    num13 = (TextView)findViewById(R.id.target_num13);
	    num14 = (TextView)findViewById(R.id.target_num14);
	    num15 = (TextView)findViewById(R.id.target_num15);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		condition.setOnClickListener(this);
		condition3.setOnClickListener(this);
	}
	/**
	 * 加载数据
	 */
	@Override
	public void initData() {
		custom_title.setText(getString(R.string.zb_notice));
		condition_tv.setText("项目");
		condition_tv3.setText("规划明细");
	}
	
	public void sendRequest(List<String> parm){
		super.sendRequest();
		if(request ==null){
			request= new Request(this, this);
		}
		// The same action name is matched in handleActionSuccess to route the response.
		request.buildStandRequest("getTotalGhzbByProjectId.do", parm);
	}
	
	/**
	 * 成功回调
	 */
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getTotalGhzbByProjectId.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			// The response is stored before its code is checked, so a failed response also
			// replaces what the detail click reads.
			data = gson.fromJson(object.toString(), ProjectTargetResponse.class);
			if(data.getCode() == 1){
				initExeclData(data);
			}else{
				showShortToast(data.getError_text());
			}
		}
	}
	
	private void initExeclData(ProjectTargetResponse res){
		ProjectTargetResponse.TargetVo data = res.getTotalGhzb();
		// A missing total clears every field so values from a previously chosen project are not
		// left on screen.
		if(data == null) {
			showShortToast("当前项目无数据");
			projectName.setText("");
			num3.setText("");
			num4.setText("");
			num5.setText("");
			num6.setText("");
			num7.setText("");
			num8.setText("");
			num9.setText("");
			num10.setText("");
			num11.setText("");
			num12.setText("");
			num13.setText("");
			num14.setText("");
			num15.setText("");
		}else{
			// Every hyphen is removed from the project name, so "East-Block" is shown as
			// "EastBlock"; the fields num3 to num15 are fixed to these getters by position.
			projectName.setText(data.getProjName().replace("-", ""));
			num3.setText(data.getZjsydmj());
			num4.setText(data.getZxsmj());
			num5.setText(data.getLdmj());
			num6.setText(data.getZjzmj());
			num7.setText(data.getRjlmj());
			num8.setText(data.getLdl());
			num9.setText(data.getDsmj());
			num10.setText(data.getZzdmj());
			
			num11.setText(data.getJzmd());
			num12.setText(data.getDxmj());
			num13.setText(data.getJgmj());
			num14.setText(data.getRjl());
			num15.setText(data.getCwhsb());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			// Passes the current nodes and parms so the picker opens with the last selection; the
			// result returns under the same keys.
			int requestCode = Globe.DONE_PROJECT;
			Bundle b = new Bundle();
			b.putSerializable("nodes", (Serializable)nodes);
			b.putStringArrayList("parms", (ArrayList<String>)extra);
			startActivityForResult(SingleProjectConditionScreen.class, b, requestCode);
			break;
		case R.id.rz_condition3:
			Bundle bundle = new Bundle();
			ProjectTargetResponse.TargetVo vo = data.getTotalGhzb();
			// Without a loaded project total there is no id to pass, so a toast asks the user to
			// pick a project first.
			if(vo == null){
				showShortToast("请先选择一个项目");
				break;
			}
			String name = vo.getProjName();
			String id = vo.getId();
			bundle.putString("name", name);
			bundle.putString("id", id);
			startActivity(ProjectTargetDetailScreen.class, bundle);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}
}
