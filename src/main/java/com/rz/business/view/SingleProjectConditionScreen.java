/*
 * Lets the user pick projects from a tree and returns the choice. The tree is a flat `Node` list
 * that the caller passes under "nodes". When that list is empty, it is loaded from
 * "getProjectTree.do", and the three-level JSON answer is flattened into nodes of level 0, 1 and
 * 2. The confirm button starts disabled, and `setConfirmButtn` switches it. Confirming returns the
 * adapter's parameter list, node list and length under `Globe.DONE_PROJECT`.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.widget.tree.Node;
import com.rz.business.widget.tree.SingleTreeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目搜索
 * 
 */
public class SingleProjectConditionScreen extends RzBaseActivity implements View.OnClickListener{

	private ImageView custom_back;
	private TextView custom_title;
	private ListView mListView;
	
	private SingleTreeAdapter mAdapter;
	/**
	 * Flat list in depth-first order: each level-0 node is followed by its level-1 nodes, and each
	 * of those by its level-2 nodes.
	 */
	private List<Node> data = new ArrayList<Node>();
	private Button confirmBtn;
	
	@Override
	protected void init() {
		setContentView(R.layout.rz_projectcondition_layout1);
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
		// Confirm starts disabled until something calls `setConfirmButtn(true)`.
		confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
		confirmBtn.setEnabled(false);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.project));
		mAdapter = new SingleTreeAdapter(this);
		mListView.setAdapter(mAdapter);
		// The caller must pass a "nodes" list, which may be empty. An empty list means nothing is
		// cached, so the tree is fetched; otherwise it is shown without any request.
		data = (ArrayList<Node>)getIntent().getExtras().getSerializable("nodes");
		if(data.size() == 0){
			sendRequest();
		}else{
			mAdapter.setData(data);
		}
	}
	
	@Override
	public void sendRequest() {
		super.sendRequest();
		// The `Request` object is created once and reused for later calls.
		if(request == null){
			request = new Request(this, this);
		}
		request.getProjectRequest("getProjectTree.do");
	}
	
	public void setConfirmButtn(boolean b){
		if(b){
			confirmBtn.setBackgroundResource(R.drawable.rz_able_corner);
			confirmBtn.setEnabled(true);
		}else{
			confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
			confirmBtn.setEnabled(false);
		}
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getProjectTree.do".equals(actionName)) {
			try{
			// The expected shape is {"code":1,"project_tree_list":[{"children":[...]}]}. Only the
			// children of the first root element become level-0 nodes; the root itself is not
			// added.
			JSONObject obj = new JSONObject(object.toString());
			if (obj.optInt("code") == 1) {
				JSONArray arr = obj.optJSONArray("project_tree_list");
				JSONArray array = arr.optJSONObject(0).optJSONArray("children");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = array.optJSONObject(i);
					Node node = new Node();
					node.setLevel(0);
					node.setId(obj1.optString("id"));
					node.setPid(obj1.optString("pid"));
					node.setName(obj1.optString("name"));
					node.setChecked(false);
					// Level-0 nodes start open and deeper nodes start closed; every node starts
					// unchecked.
					node.setOpen(true);
					data.add(node);
					
					JSONArray children = obj1.optJSONArray("children");
					// Every level-0 and level-1 object needs a "children" array. Without one,
					// `length()` is called on null, and the catch below logs the error, so the
					// nodes added so far stay in `data` but `setData` is skipped.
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
			// Also runs when code is not 1, with `data` unchanged.
			mAdapter.setData(data);
			}catch(Exception e){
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
		case R.id.confirm_btn:
			Bundle b = new Bundle();
			Intent intent = new Intent();
			// The nodes are returned so the caller can pass them back under "nodes"; a non-empty
			// list then skips the network request when the screen is opened again.
			intent.putStringArrayListExtra("parms", (ArrayList<String>)mAdapter.getParms());
			b.putSerializable("nodes", (Serializable) mAdapter.getNodes());
			b.putInt("length", mAdapter.getParmsLength());
			intent.putExtras(b);
			setResult(Globe.DONE_PROJECT, intent);
			rightFinish();
			break;
		}
		
	}
 
}
