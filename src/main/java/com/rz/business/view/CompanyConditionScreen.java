/*
 * Lets the user pick companies from a two-level tree passed in under "treeList" and returns the
 * choice to the caller. init finds the views, then wires listeners, then loads data, because
 * initData needs the list view, the confirm button and the all-toggle image already found.
 * CompanyAdapter holds the tree and the selection map. This screen mirrors the adapter's state in
 * the all-toggle image, the flag field and the confirm button. Confirm or back turns the selected
 * keys of the map into a JSON id array and a list of names, then finishes with Globe.DONE_COMPANY.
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
import com.rz.business.adapter.CompanyAdapter;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.Globe;
import com.rz.business.vo.ComVo;
import com.rz.business.vo.CompanyChildVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CompanyConditionScreen extends RzBaseActivity implements View.OnClickListener {
	/**
	 * Mirrors the all-toggle: 1 while all_img is visible and 0 while it is hidden. It is passed to
	 * CompanyAdapter.initParm each time the toggle is tapped.
	 */
	public int flag = 1;
	private ImageView custom_back;
	private TextView custom_title;
	private TextView company_all;
	private CompanyAdapter mAdapter;
	private ExpandableListView mListView;
	private List<CompanyChildVo> tree;
	private Button confirmBtn;
	private ImageView all_img;

	@Override
	protected void init() {
		setContentView(R.layout.rz_companycondition_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		company_all = (TextView) findViewById(R.id.company_all);
		mListView = (ExpandableListView) findViewById(R.id.company_condition);
		confirmBtn = (Button) findViewById(R.id.condition_confirm_btn);
		all_img = (ImageView) findViewById(R.id.all_img);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		company_all.setOnClickListener(this);
		all_img.setOnClickListener(this);
		// Returning true consumes every group click, so the groups opened by expandGroup cannot be
		// collapsed by tapping them.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.company));
		mAdapter = new CompanyAdapter(this);
		mListView.setAdapter(mAdapter);
		// The caller must supply a "treeList" extra holding an ArrayList of CompanyChildVo.
		// getExtras() is dereferenced directly, so launching this screen with no extras throws.
		tree = (ArrayList<CompanyChildVo>) getIntent().getExtras()
				.getSerializable("treeList");
		parseData();
	}

	private void parseData() {
		// A null or empty tree leaves the adapter empty, the confirm button in its layout state
		// and flag at its initial 1.
		if (tree != null && tree.size() > 0) {
			mAdapter.setData(tree);
			expandGroup();
			setAllImage(mAdapter.isAll());
			setConfirmButtn(mAdapter.isSelect());
			mAdapter.initCurParm();
		}
	}
	
	/**
	 * Shows the image and sets flag to 1 when the adapter reports every company selected;
	 * otherwise hides it and sets flag to 0. initFlag flips the same pair.
	 */
	public void setAllImage(boolean isAll){
		if(isAll){
			flag = 1;
			all_img.setVisibility(View.VISIBLE);
		}else{
			flag = 0;
			all_img.setVisibility(View.GONE);
		}
	}
	
	public void setConfirmButtn(boolean isSelect){
		 if(isSelect){
			 confirmBtn.setBackgroundResource(R.drawable.rz_able_corner);
			 confirmBtn.setEnabled(true);
		 }else{
			 confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
			 confirmBtn.setEnabled(false);
		 }
	}

	private void expandGroup() {
		// The count is read once, before any group is expanded, so it equals the number of group
		// rows.
		int count = mListView.getCount();
		for (int i = 0; i < count; i++) {
			mListView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
		// Back shares the confirm path. With nothing selected it shows a toast and stays on this
		// screen; otherwise it returns the selection exactly as confirm does.
		case R.id.condition_confirm_btn:
			Map<String, Integer> map = mAdapter.getParm();
			JSONArray parm = new JSONArray();
			if (map.size() <= 0) {
				showLongToast("您还没有选择一个公司");
			} else {
				List<CompanyChildVo> dataList = mAdapter.getDataList();
				ArrayList<String> companys = new ArrayList<String>();
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Integer value = map.get(key);
					// Only keys mapped to 1 count as selected. Each selected key is compared by
					// numeric value with every parent id and every child id in the data list, so
					// keys and parent ids must parse as ints or parseInt throws. A key that equals
					// both a parent id and a child id adds both names.
					if (value == 1) {
						parm.put(key);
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
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.putExtra("parmid",parm.toString());
				intent.putStringArrayListExtra("companys", companys);
				bundle.putSerializable("treeList",
						(Serializable) mAdapter.getDataList());
				intent.putExtras(bundle);
				setResult(Globe.DONE_COMPANY, intent);
				rightFinish();
			}
			break;
		case R.id.company_all:
		case R.id.all_img:
			// Taps that BaseUtils.isFastClick reports as too quick are ignored, so the toggle is
			// not flipped twice by one gesture.
			if (!BaseUtils.isFastClick()) {
				initFlag();
				mAdapter.initParm(flag);
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Flips flag and the image together, and the new flag then drives CompanyAdapter.initParm. For
	 * example, flag 0 becomes 1: the image is shown and initParm receives 1.
	 */
	public void initFlag(){
		if(flag==0){
			flag = 1;
			all_img.setVisibility(View.VISIBLE);
		}else{
			flag = 0;
			all_img.setVisibility(View.GONE);
		}
	}

}
