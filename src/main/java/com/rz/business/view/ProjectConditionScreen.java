/*
 * Lets the user pick projects from a three-level tree. The tree and the ids chosen before come in
 * the starting Intent as "nodes" and "parms". When nodes is empty, the tree is fetched from
 * "getProjectTree.do" and flattened into a Node list. TreeAdapter holds the selection; the confirm
 * button returns the adapter's ids, nodes and id count with result code DONE_PROJECT.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.widget.tree.Node;
import com.rz.business.widget.tree.TreeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//项目查询条件
public class ProjectConditionScreen extends RzBaseActivity implements
		View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;
	private TreeAdapter mAdapter;
	private ListView mListView;
	/**
	 * A flat list in display order: each level-0 node comes first, then its level-1 children, each
	 * followed by its level-2 children.
	 */
	private List<Node> data = new ArrayList<Node>();
	private Button confirmBtn;
	private List<String> extra = new ArrayList<String>();
	private ImageView all_img;
	private TextView company_all;
	private String type;

	@Override
	protected void init() {
		setContentView(R.layout.rz_projectcondition_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		mListView = (ListView) findViewById(R.id.project_listview);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		all_img = (ImageView) findViewById(R.id.all_img);
		company_all = (TextView) findViewById(R.id.company_all);
		confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
		// Confirm stays disabled until setConfirmButtn(true) is called.
		confirmBtn.setEnabled(false);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		all_img.setOnClickListener(this);
		company_all.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.project));
		mAdapter = new TreeAdapter(this);
		mListView.setAdapter(mAdapter);
		Bundle bundle = getIntent().getExtras();
		// The caller must pass "nodes"; an empty list makes the screen fetch the tree, and a
		// filled one is shown as it is.
		data = (ArrayList<Node>) bundle.getSerializable("nodes");
		extra = bundle.getStringArrayList("parms");
		// all为"1"时隐藏"全部"选项
		if (bundle.getString("all") != null && "1".equals(bundle.getString("all"))) {
			LogUtils.d(bundle.getString("all"));
			company_all.setVisibility(View.GONE);
		} else {
			company_all.setVisibility(View.VISIBLE);
		}
		if (data.size() == 0) {
			sendRequest();
		} else {
			mAdapter.setData(data, extra);
		}
	}

	@Override
	public void sendRequest() {
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.getProjectRequest("getProjectTree.do");
	}

	/**
	 * Shows or hides the all_img view; onClick passes its visibility to the adapter's filterList.
	 */
	public void setAllImage(boolean b) {
		if (b) {
			all_img.setVisibility(View.VISIBLE);
		} else {
			all_img.setVisibility(View.GONE);
		}

	}

	public void setConfirmButtn(boolean b) {
		if (b) {
			confirmBtn.setBackgroundResource(R.drawable.rz_able_corner);
			confirmBtn.setEnabled(true);
		} else {
			confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
			confirmBtn.setEnabled(false);
		}

	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getProjectTree.do".equals(actionName)) {
			Log.d("PRO", object.toString());
			try {
				JSONObject obj = new JSONObject(object.toString());
				if (obj.optInt("code") == 1) {
					JSONArray arr = obj.optJSONArray("project_tree_list");
					// Only the first entry of project_tree_list is read, and its children become
					// the level-0 nodes.
					JSONArray array = arr.optJSONObject(0)
							.optJSONArray("children");
					Log.d("PRO", "" + array.length());
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.optJSONObject(i);
						Node node = new Node();
						node.setLevel(0);
						node.setId(obj1.optString("id"));
						node.setPid(obj1.optString("pid"));
						node.setName(obj1.optString("name"));
						node.setChecked(false);
						// Top-level nodes start open and deeper ones closed.
						node.setOpen(true);
						data.add(node);
						JSONArray children = obj1.optJSONArray("children");
						// Each node at these levels must carry a children array; if one has none,
						// the loop throws, the catch below runs and the adapter is not updated.
						for (int j = 0; j < children.length(); j++) {
							JSONObject obj2 = children.optJSONObject(j);
							Node node1 = new Node();
							node1.setLevel(1);
							node1.setId(obj2.optString("id"));
							node1.setPid(obj2.optString("pid"));
							node1.setName(obj2.optString("name"));
							node1.setChecked(false);
							node1.setOpen(false);
							data.add(node1);
							JSONArray children1 = obj2.optJSONArray("children");
							for (int k = 0; k < children1.length(); k++) {
								JSONObject obj3 = children1.optJSONObject(k);
								Node node2 = new Node();
								node2.setLevel(2);
								node2.setId(obj3.optString("id"));
								node2.setPid(obj3.optString("pid"));
								node2.setName(obj3.optString("name"));
								node2.setChecked(false);
								node2.setOpen(false);
								data.add(node2);
							}
						}

					}

				}

				// Called even when code is not 1, with data unchanged.
				mAdapter.setData(data, extra);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.company_all:
		case R.id.all_img:
			// The int passed is View.VISIBLE or View.GONE, whichever all_img has now.
			mAdapter.filterList(all_img.getVisibility());
			break;
		case R.id.confirm_btn:
			Bundle b = new Bundle();
			Intent intent = new Intent();
			intent.putStringArrayListExtra("parms",
					(ArrayList<String>) mAdapter.getParms());
			b.putSerializable("nodes",
					(Serializable) mAdapter.getNodes());
			b.putInt("length", mAdapter.getParmsLength());
			Log.d("size", mAdapter.getParmsLength() + "");
			intent.putExtras(b);
			// DONE_PROJECT is sent as the result code; the caller checks its own request code
			// instead.
			setResult(Globe.DONE_PROJECT, intent);
			rightFinish();
			break;
		default:
			break;
		}

	}

}
