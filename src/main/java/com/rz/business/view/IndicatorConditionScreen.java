/*
 * Lets the user pick an indicator from a three-level tree and hands the choice back to the calling
 * screen. The caller must pass a "nodes" list and a "quota_id" string; an empty list makes the
 * screen fetch getQuotaTree.do and flatten the reply into Node objects, otherwise the passed tree
 * is reused. IndicatorTreeAdapter holds the selection, and the confirm button returns its
 * parameter string and current nodes as the activity result.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.widget.tree.IndicatorTreeAdapter;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndicatorConditionScreen extends RzBaseActivity implements View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;
	private ListView mListView;
	private Button confirmBtn;// 确定按钮

	/**
	 * Flat, depth-first node list: each node is followed directly by its children, and each
	 * child's level field gives its depth (0 to 2).
	 */
	private List<Node> data = new ArrayList<Node>();
	private IndicatorTreeAdapter mAdapter;
	private String quota_id = "";

	@Override
	protected void init() {
		setContentView(R.layout.rz_indicatorcondition_layout);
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
		// The confirm button starts disabled and is enabled only once the adapter reports a
		// non-empty selection.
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
		custom_title.setText("指标");
		mAdapter = new IndicatorTreeAdapter(this);
		mListView.setAdapter(mAdapter);

		Bundle b = getIntent().getExtras();
		// A missing "nodes" extra leaves data null and the size check below throws, so callers
		// must always supply a list, even an empty one.
		data = (List<Node>) b.getSerializable("nodes");
		quota_id = b.getString("quota_id");

		if (data.size() == 0) {
			sendRequest();
		} else {
			mAdapter.setData(data, quota_id);
		}

		// Right after a fetch is sent the adapter has no data yet, so the button stays disabled
		// until setConfirmButtn(true) is called again.
		String parms = mAdapter.getParms();
		if (TextUtils.isEmpty(parms)) {
			setConfirmButtn(false);
		} else {
			setConfirmButtn(true);
		}

	}

	@Override
	public void sendRequest() {
		super.sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.quotaTreeRequest("getQuotaTree.do");

	}

	/**
	 * Public, so code outside this activity can switch the button; the background drawable is
	 * changed together with the enabled state.
	 */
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
		if ("getQuotaTree.do".equals(actionName)) {
			try {
				JSONObject jsonObject = new JSONObject(object.toString());

				// When code is not 1, no nodes are added, but setData still runs with the current
				// list.
				if (jsonObject.optInt("code") == 1) {
					JSONObject json = jsonObject.optJSONObject("commonQuota");
					// A node without a "children" array gives null here or in the inner loops; the
					// resulting NullPointerException is caught below, skipping setData and leaving
					// data partly filled.
					JSONArray array0 = json.optJSONArray("children");
					for (int i = 0; i < array0.length(); i++) {
						JSONObject json0 = array0.optJSONObject(i);
						Node node0 = new Node();
						node0.setLevel(0);
						node0.setId(json0.optString("id"));
						node0.setPid(json0.optString("pid"));
						node0.setName(json0.optString("name"));
						node0.setChecked(false);
						// Top-level nodes start expanded so the second level is visible at once;
						// deeper nodes start collapsed and all start unchecked.
						node0.setOpen(true);
						data.add(node0);
						JSONArray array1 = json0.optJSONArray("children");
						for (int j = 0; j < array1.length(); j++) {
							JSONObject json1 = array1.optJSONObject(j);
							Node node1 = new Node();
							node1.setLevel(1);
							node1.setId(json1.optString("id"));
							node1.setPid(json1.optString("pid"));
							node1.setName(json1.optString("name"));
							node1.setChecked(false);
							node1.setOpen(false);
							data.add(node1);
							JSONArray array2 = json1.optJSONArray("children");
							for (int z = 0; z < array2.length(); z++) {
								JSONObject json2 = array2.optJSONObject(z);
								Node node2 = new Node();
								node2.setLevel(2);
								node2.setId(json2.optString("id"));
								node2.setPid(json2.optString("pid"));
								node2.setName(json2.optString("name"));
								node2.setChecked(false);
								node2.setOpen(false);
								data.add(node2);
							}

						}

					}
				}
				// Passes the stored quota_id so a previous choice can be marked in the freshly
				// built tree.
				mAdapter.setData(data, quota_id);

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
		case R.id.confirm_btn:
			Bundle b = new Bundle();
			Intent intent = new Intent();
			// The adapter's parameter string is the returned selection, and its node list is sent
			// back so the next visit can skip the fetch.
			intent.putExtra("quota_id", mAdapter.getParms());
			b.putSerializable("nodes", (Serializable) mAdapter.getNodes());
			intent.putExtras(b);

			// Globe.DONE_INDICTOR is used as the result code, not as a request code.
			setResult(Globe.DONE_INDICTOR, intent);
			rightFinish();
			break;

		default:
			break;

		
		}
	}

}
