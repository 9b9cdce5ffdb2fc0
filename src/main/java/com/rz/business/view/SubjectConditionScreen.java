/*
 * Lets the user pick subjects from a list and returns the choice to the calling screen. initData
 * takes the earlier list from the "subJects" extra; if it is empty, it asks the server with
 * "getCost.do" and loads the reply into the adapter. The confirm button starts disabled and is
 * enabled only through setConfirmButtn. The "all" toggle uses the visibility of all_img as its
 * state. Confirming sends back the adapter's parameters, nodes and length under
 * Globe.DONE_SUBJECT.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.SubjectAdapter1;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.vo.SubjectResponse;
import com.rz.business.vo.SubjectVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectConditionScreen extends RzBaseActivity implements View.OnClickListener{
	private ImageView custom_back;
	private TextView custom_title;
	private TextView company_all;
	private ListView mListView;
	private Button confirmBtn;
	private ImageView all_img;
	private SubjectAdapter1 mAdapter;
	private List<SubjectVo> data = new ArrayList<SubjectVo>();
	@Override
	protected void init() {
		setContentView(R.layout.rz_subjectcondition_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		company_all = (TextView) findViewById(R.id.company_all);
		mListView = (ListView) findViewById(R.id.sub_listview);
		confirmBtn = (Button) findViewById(R.id.condition_confirm_btn);
		all_img = (ImageView) findViewById(R.id.all_img);
		// Confirm stays unusable until setConfirmButtn(true) is called.
		confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
		confirmBtn.setEnabled(false);
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		company_all.setOnClickListener(this);
		all_img.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.subject));
		mAdapter = new SubjectAdapter1(this);
		mListView.setAdapter(mAdapter);
		// The caller must pass extras holding "subJects"; an empty list means nothing was loaded
		// before, so fresh data is fetched.
		data = (ArrayList<SubjectVo>) this.getIntent().getExtras().getSerializable("subJects");
		if (data.size()==0) {
			sendRequest();
		}else{
			mAdapter.setData(data);
		}
	}
	
	@Override
	public void sendRequest() {
		// The base class's sendRequest runs before the request object is created lazily and the
		// subjects are asked for.
		super.sendRequest();
		if (request==null) {
			request = new Request(this, this);
		}
		request.getSubjectRequest("getCost.do");
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getCost.do".equals(actionName)) {
			RzGsonBuilder rgb = new RzGsonBuilder();
			Gson gson = rgb.createGson();
			SubjectResponse data = gson.fromJson(object.toString(), SubjectResponse.class);
			if (data.getCode()==1) {
				List<SubjectVo> list = data.getData();
				mAdapter.setData(list);
			}else{
				showShortToast(data.getError_text());
			}
		}
		super.handleActionSuccess(actionName, object);
	}
	
	/**
	 * The visibility set here is read back in onClick as the current "all" state.
	 */
	public void setAllImage(boolean b){
		if (b) {
			all_img.setVisibility(View.VISIBLE);
		}else{
			all_img.setVisibility(View.GONE);
		}
	}
	
	public void setConfirmButtn(boolean b){
		if (b) {
			confirmBtn.setBackgroundResource(R.drawable.rz_able_corner);
			confirmBtn.setEnabled(true);
		}else{
			confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
			confirmBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.condition_confirm_btn:
			Bundle b = new Bundle();
			Intent intent = new Intent();
			// The adapter's parameters, its nodes and the parameter count are returned, so
			// reopening the screen with these nodes restores the selection.
			intent.putStringArrayListExtra("subParms", (ArrayList<String>) mAdapter.getParms());
			b.putSerializable("subJects", (Serializable)mAdapter.getNodes());
			b.putInt("length", mAdapter.getParmsLength());
			intent.putExtras(b);
			// The result code is Globe.DONE_SUBJECT rather than RESULT_OK, so the caller must
			// check for that value.
			setResult(Globe.DONE_SUBJECT, intent);
			rightFinish();
			break;
		case R.id.company_all:
		case R.id.all_img:
			// Both the label and the image pass the image's current visibility, VISIBLE or GONE,
			// to filterList.
			mAdapter.filterList(all_img.getVisibility());
			break;
		default:
			break;
		}
	}

}
