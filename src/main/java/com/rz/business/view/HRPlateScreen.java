/*
 * Lists the entries of the menu-tree node with id 3 and opens the matching structure screen when
 * an entry is tapped. initData fills the adapter from the menu tree held by UserInfo. When that
 * tree is missing it starts a menu request or parses cached hrplate.json. The initMenuData
 * override calls initData again once the tree exists, so the list fills on that second pass.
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

public class HRPlateScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ImageView custom_back;
	private TextView custom_title;
	private ListView mListView;
	private HRPlateAdapter mAdapter;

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
				// Dispatches on the entry's id, not its position: ids 6 to 12 and 15 each open a
				// screen, and any other id only shows the function notice dialog.
				int pid = mAdapter.getItem(position).getId();
				switch (pid) {
				case 6:
					startActivity(SexStructureScreen.class);
					break;
				case 7:
					startActivity(EducationStructureScreen.class);
					break;
				case 8:
					startActivity(AgeStructureScreen.class);
					break;
				case 9:
					startActivity(SteadyStateStructureScreen.class);
					break;
				case 10:
					startActivity(StaffConstsScreen.class);
					break;
				case 11:
					startActivity(ManagerStructureScreen.class);
					break;
				case 12:
					startActivity(TurnOverScreen.class);
					break;
				case 15:
					startActivity(StaffRecordScreen.class);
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
		custom_title.setText(getString(R.string.rzbk));
		mAdapter = new HRPlateAdapter(this);
		mListView.setAdapter(mAdapter);
		try {
			boolean isFirst = PreferenceHelper.getBoolean(Globe.MENU, false);
			String json_menu = FileUtil.ReadFile(Globe.CachePath
					+ "hrplate.json");
			UserInfo instance = UserInfo.getInstance();
			List<PremissionChildVo> tree = instance.getMenuTree();
			// With no menu tree in memory, it requests when the preference flag is unset or the
			// cached file is empty, and otherwise parses the cache. In both cases initMenuData
			// fills the adapter once the tree is read.
			if (tree == null) {
				if (!isFirst || TextUtils.isEmpty(json_menu)) {
					initMenuRequest();
				} else if (isFirst) {
					initMenuData(json_menu, 1);
				}
			} else {
				// Every top-level node with id 3 replaces the adapter data, so the last match
				// wins. With no such node the list stays empty.
				if (tree != null && tree.size() > 0) {
					for (int i = 0; i < tree.size(); i++) {
						if (tree.get(i).getId() == 3) {
							List<PreChildVo> children = tree.get(i).getChildren();
							mAdapter.setData(children);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
	@Override
	public void initMenuData(String json, int type) {
		super.initMenuData(json, type);
		// initData runs again only once the tree is set. It then takes the in-memory branch and
		// cannot trigger another load, which avoids an endless loop.
		if (UserInfo.getInstance().getMenuTree() != null) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}
}
