/*
 * Shows a type list with a select-all toggle and a confirm button, set up through init,
 * initResourse, setListener and initData in that order. flag and the all_img tick move together:
 * initFlag flips flag between 1 and 0 and shows or hides all_img to match, while setAllImage and
 * setConfirmButtn let other code set the tick and the button directly. Both the back arrow and the
 * confirm button only call rightFinish and set no result here.
 */
package com.rz.business.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.TypeAdapter;
import com.rz.business.vo.TimeVo;

import java.util.List;

/**
 * 类型条件选择界面
 */

public class TypeConditionScreen extends RzBaseActivity implements
		View.OnClickListener {
	private ImageView custom_back; // 返回导航键
	private TextView custom_title; // 标题

	// 筛选条件
	private TextView type_all; // 全选条件
	private ListView mListView;
	private Button confirmBtn; // 确定按钮
	private ImageView all_img;
	/**
	 * Starts at 1 while all_img keeps the visibility the layout gives it until initFlag or
	 * setAllImage runs.
	 */
	public int flag = 1; // 0: 取消全选,1:全选

	private TypeAdapter mAdapter;
	private List<TimeVo> tree;

	@Override
	protected void init() {
		setContentView(R.layout.rz_typecondition_layout);
		initResourse();
		setListener();
		initData();
	}

	/**
	 * 初始化控件资源
	 */
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		type_all = (TextView) findViewById(R.id.type_all);
		mListView = (ListView) findViewById(R.id.type_listview);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		all_img = (ImageView) findViewById(R.id.all_img);
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		type_all.setOnClickListener(this);
		all_img.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		custom_title.setText(getString(R.string.company));
		mAdapter = new TypeAdapter(this);
		mListView.setAdapter(mAdapter);

		getIntent().getExtras();
		parseData();
	}

	private void parseData() {

	}

	/**
	 * 设置Image显示状态
	 * 
	 * @param b
	 *            false:全部取消了，隐藏按钮,true：全部选中，显示按钮
	 */
	public void setAllImage(boolean b) {
		if (b) {
			all_img.setVisibility(View.VISIBLE);
		} else {
			all_img.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置按钮状态
	 */
	public void setConfirmButtn(boolean b) {
		// Background drawable and enabled state always change together.
		if (b) { // 按钮为可用状态
			confirmBtn.setBackgroundResource(R.drawable.rz_able_corner);
			confirmBtn.setEnabled(true);
		} else {// 按钮恢复到不可用状态
			confirmBtn.setBackgroundResource(R.drawable.rz_unable_corner);
			confirmBtn.setEnabled(false);
		}
	}

	/**
	 * 重写onClick方法
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.confirm_btn:
			// 返回到条件选择界面
			rightFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化flag标签位 0:取消全选，1：全选
	 * */
	public void initFlag() {
		// Toggle: 0 becomes 1 with the tick shown; any other value becomes 0 with it hidden.
		if (flag == 0) {
			flag = 1;
			all_img.setVisibility(View.VISIBLE);
		} else {
			flag = 0;
			all_img.setVisibility(View.GONE);
		}
	}
}
