/*
 * Loads the project tree from getProjectTree.do as the screen starts and flattens it into the data
 * list as Node objects. Only the first entry of project_tree_list is read; its own node is skipped
 * and its children become level 0. Nodes are added depth-first, each parent before its children,
 * with level 0, 1 or 2. The back icon is hidden but still wired to finish().
 */
package com.rz.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.widget.tree.Node;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态利润表项目条件界面
 */
public class DynamicProfitProjectActivity extends RzBaseActivity implements
		View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title, all;
	private ListView listView;
	/**
	 * Flat depth-first list of tree nodes; entries accumulate, since nothing here clears it
	 * between replies.
	 */
	private List<Node> data = new ArrayList<Node>();
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();

	@Override
	protected void init() {
		setContentView(R.layout.activity_dynamic_project);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		all = (TextView) findViewById(R.id.all);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void setListener() {
		all.setOnClickListener(this);
		custom_back.setVisibility(View.GONE);
		custom_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		custom_title.setText(getResources().getString(R.string.project));
		// The request is sent during init, so the tree is fetched once per screen creation.
		sendRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			finish();
			break;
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

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		super.handleActionSuccess(actionName, object);
		if ("getProjectTree.do".equals(actionName)) {
			try {
				// Keys are read with opt calls, so a missing array comes back null and the
				// following length() call throws. The catch below handles it, and any nodes
				// already added stay in data.
				JSONObject obj = new JSONObject(object.toString());
				if (obj.optInt("code") == 1) {
					JSONArray arr = obj.optJSONArray("project_tree_list");
					JSONArray array = arr.optJSONObject(0).optJSONArray(
							"children");
					// Example: one top child A whose children are A1 and A2, with A1 holding X,
					// gives data = A(0), A1(1), X(2), A2(1). Only level-0 nodes start open.
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.optJSONObject(i);
						Node node = new Node();
						node.setLevel(0);
						node.setId(obj1.optString("id"));
						node.setPid(obj1.optString("pid"));
						node.setName(obj1.optString("name"));
						node.setChecked(false);
						node.setOpen(true);
						data.add(node);
						JSONArray children = obj1.optJSONArray("children");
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
