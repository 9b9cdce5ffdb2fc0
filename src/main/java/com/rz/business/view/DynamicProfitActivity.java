/*
 * Shows a title bar and one tappable area. Tapping the parent layout opens
 * DynamicProfitDetailActivity, and the back icon finishes the screen through rightFinish. Apart
 * from the title, the screen loads no data of its own.
 */
package com.rz.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.widget.tree.Node;

import java.util.ArrayList;
import java.util.List;

/*
 * 
 * 描述：动态利润
 * 
 * */
public class DynamicProfitActivity extends RzBaseActivity implements View.OnClickListener {
	/** 界面布局 */
	private ImageView custom_back;
	private TextView custom_title;
	private LinearLayout parent;
	
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	

	@Override
	protected void init() {
		// The layout must be set before initResourse looks up views, and the views must exist
		// before setListener attaches the click handler.
		setContentView(R.layout.activity_dynamicprofic);
		initResourse();
		setListener();
		initData();
	}
	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		
		parent = (LinearLayout) findViewById(R.id.parent);
	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		parent.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.dtlr));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The whole parent layout acts as a single button leading to the detail screen.
		case R.id.parent:
			startActivity(DynamicProfitDetailActivity.class);
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		default:
			break;
		}
	}
}
