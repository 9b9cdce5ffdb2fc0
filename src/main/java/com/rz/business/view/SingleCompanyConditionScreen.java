/*
 * Shows the company tree that the caller passes under "treeList" as an expandable list and lets
 * the user confirm a selection. `init` runs in a fixed order: set the layout, find the views,
 * attach listeners, then load the data. Every group is expanded, and a click on a group header is
 * consumed. On confirm, the adapter's id-to-flag map is turned into a JSON array of selected ids
 * plus the matching company names. Both are returned with the adapter's tree under result code
 * `Globe.DONE_COMPANY`.
 */
package com.rz.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.SingleCompanyAdapter;
import com.rz.business.utils.Globe;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 人力资源－单选公司类,对应公司搜索条件
 * 
 */
public class SingleCompanyConditionScreen extends RzBaseActivity implements
		View.OnClickListener {

	private ExpandableListView mListView;
	private SingleCompanyAdapter mAdapter;

	private ImageView custom_back;
	private TextView custom_title;
	private Button confirmBtn;

	/**
	 * The tree as received from the caller; on confirm the adapter's list is sent back under the
	 * same "treeList" key, so the caller can reopen this screen with the same selection.
	 */
	private List<CompanyChildVo> tree;

	@Override
	protected void init() {
		setContentView(R.layout.rz_companycondition1_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		mListView = (ExpandableListView) findViewById(R.id.company_condition);
		confirmBtn = (Button) findViewById(R.id.condition_confirm_btn);

	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;//设置true表示group不能收缩
			}
		} );
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.company));
		mAdapter = new SingleCompanyAdapter(this);
		mListView.setAdapter(mAdapter);
		// The caller must supply an extras bundle, because `getExtras()` is dereferenced directly;
		// a missing "treeList" entry only leaves `tree` null.
		tree = (ArrayList<CompanyChildVo>) getIntent().getExtras()
				.getSerializable("treeList");
		parseData();
	}

	private void parseData() {
		// When `tree` is null or empty, the adapter stays empty and the confirm button keeps the
		// look and state the layout gave it.
		if (tree != null && tree.size() > 0) {
			mAdapter.setData(tree);
			expandGroup(); 
			setConfirmButtn(mAdapter.isSelect());
		}
	}

	/**
	 * Changes the background and the enabled flag together, so the button only looks pressable
	 * when it can be pressed.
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

	private void expandGroup() {
		int count = mListView.getCount();
		for (int i = 0; i < count; i++) { 
			mListView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.condition_confirm_btn:
			// Keys are id strings and values are selection flags; only entries whose value is 1
			// count as selected.
			Map<String, Integer> map = mAdapter.getParm();
			JSONArray parm = new JSONArray();
			// An empty map only shows a toast, and the screen stays open.
			if (map.size() <= 0) {
				showLongToast("您还没有选择一个公司");
			} else {
				List<CompanyChildVo> dataList = mAdapter.getDataList();
				List<String> companys = new ArrayList<String>();
				for (Iterator<String> iterator = map.keySet().iterator(); iterator
						.hasNext();) {
					String key = iterator.next();
					Integer value = map.get(key);
					if (value == 1) {
						parm.put(key);
						// Each selected key is parsed as an int and compared with every group id
						// and every child id, so a name is added for each match on either level.
						// For example, key "12" matching a child with id 12 adds that child's
						// name.
						for (int i = 0; i < dataList.size(); i++) {
							CompanyChildVo vo = dataList.get(i);
							String id = vo.getId();

							if (Integer.parseInt(key) == Integer.parseInt(id)) {
								companys.add(vo.getName());
							}

							List<ComVo> children = vo.getChildren();
							for (int j = 0; j < children.size(); j++) {
								ComVo comVo = children.get(j);
								int id2 = comVo.getId();
								if (Integer.parseInt(key) == id2) {
									companys.add(comVo.getName());
								}
							}
						}
					}
				}
				mAdapter.notifyDataSetChanged();

				Bundle b = new Bundle();
				Intent intent = new Intent();
				// The ids go out as a JSON string of the keys, e.g. ["3","12"], in the map's
				// iteration order.
				intent.putExtra("parmid", parm.toString());
				intent.putStringArrayListExtra("companys",
						(ArrayList<String>) companys);
				b.putSerializable("treeList",
						(Serializable) mAdapter.getDataList());
				intent.putExtras(b);
				setResult(Globe.DONE_COMPANY, intent);
				rightFinish();
			}

			break;
		case R.id.custom_back:
			rightFinish();
			break;
		}

	}

}
