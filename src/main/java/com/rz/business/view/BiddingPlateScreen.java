/*
 * Lists the entries under menu node 39 of the user's menu tree and opens an analysis screen for
 * the chosen one. initData fills the adapter from the tree held in UserInfo. When the tree is not
 * yet in memory, it is read from the cache file or requested, and the initMenuData override calls
 * initData again once the tree exists. Entry ids 40 to 43 each open their own screen; any other id
 * shows a notice dialog.
 */
package com.rz.business.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.HRPlateAdapter;
import com.rz.business.utils.FileUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.vo.PreChildVo;
import com.rz.business.vo.PremissionChildVo;
import com.rz.business.vo.UserInfo;

import java.util.List;

/**
 * 招标板块界面
 * 
 */
public class BiddingPlateScreen extends RzBaseActivity implements
		View.OnClickListener{

	private ImageView custom_back;
	private TextView custom_title;
	private HRPlateAdapter mAdapter;

	private ListView mListView;

	@Override
	protected void init() {
		setContentView(R.layout.rz_listview_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		mListView = (ListView) findViewById(R.id.custom_listview);
	}

	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PreChildVo vo = mAdapter.getItem(position);
				// Ids 40 to 43 map to the quantity, sum, progress and situation screens in that
				// order; other ids, e.g. 44, fall to the notice.
				switch (vo.getId()) {
				case 40:
					// 页面间跳转
					startActivity(BiddingQuantityAnalysisScreen.class);
					break;
				case 41:
					startActivity(BiddingSumAnalysisScreen.class);
					break;
				case 42:
					startActivity(BiddingPrograssScreen.class);
					break;
				case 43:
					startActivity(BiddingSituationAnalysisScreen.class);
					break;

				default:
					noticeDialog(getString(R.string.function_notice));
					break;
				}
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.zbgl));
		// A new adapter is made on every call, so the second initData from initMenuData starts
		// from an empty list.
		mAdapter = new HRPlateAdapter(BiddingPlateScreen.this);
		mListView.setAdapter(mAdapter);

		try {
			boolean isMenuHasCache = PreferenceHelper.getBoolean(Globe.MENU,
					false);
			String menuReader = FileUtil.ReadFile(Globe.CachePath
					+ "hrplate.json");
			// 更新页面数据
			UserInfo instance = UserInfo.getInstance();
			List<PremissionChildVo> menu = instance.getMenuTree();
			// With no menu in memory it is loaded from the cache file or requested, and
			// initMenuData fills the list once it is read.
			if (menu == null) {
				if (isMenuHasCache && !TextUtils.isEmpty(menuReader)) {
					initMenuData(menuReader, 1);
				} else {
					initMenuRequest();
				}
			} else {
				if (menu != null && menu.size() > 0) {
					for (int i = 0; i < menu.size(); i++) {
						// Only the children of node 39 are shown; if several nodes have that id
						// the last one wins, and if none does the list stays empty.
						if (menu.get(i).getId() == 39) {
							List<PreChildVo> childlist = menu.get(i).getChildren();
							mAdapter.setData(childlist);
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
	@Override
	public void initMenuData(String json, int type) {
		super.initMenuData(json, type);
		if (UserInfo.getInstance().getMenuTree() != null) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; list taps go through the item listener.
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
}
