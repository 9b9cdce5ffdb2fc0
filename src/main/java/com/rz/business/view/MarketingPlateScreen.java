/*
 * Lists the children of the menu tree's id-56 node and opens a screen, or shows a notice, for each
 * tapped entry id. The menu tree comes from UserInfo. If it is absent, initData reads hrplate.json
 * when the Globe.MENU flag is set and the file has text, and otherwise asks the server.
 * initMenuData then runs initData again to fill the list.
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
import com.rz.business.utils.LogUtil;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.vo.PreChildVo;
import com.rz.business.vo.PremissionChildVo;
import com.rz.business.vo.UserInfo;

import java.util.List;

public class MarketingPlateScreen extends RzBaseActivity implements
		View.OnClickListener {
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

	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.yxbk));
		// initData can run twice, and each pass builds a new adapter and click listener rather
		// than reusing the earlier ones.
		mAdapter = new HRPlateAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int pid = mAdapter.getItem(position).getId();
				LogUtil.i(""+pid);
				// Entry ids 57 to 67 each map to one action, and any other id does nothing. Id 57
				// shows the notice dialog and also opens ProjectProgressScreen, while 58 to 60
				// only show the notice.
				switch (pid) {
				case 57:
					noticeDialog(getString(R.string.function_notice));
					startActivity(ProjectProgressScreen.class);
					break;
				case 58:
					noticeDialog(getString(R.string.function_notice));
					break;
				case 59:
					noticeDialog(getString(R.string.function_notice));
					break;
				case 60:
					noticeDialog(getString(R.string.function_notice));
					break;
				case 61:
					startActivity(CustomerlLocationScreen.class);
					break;
				case 62:
					startActivity(ChenjlScreen.class);
					break;
				case 63:
					startActivity(HouseformatsScreen.class);
					break;
				case 64:
					startActivity(HouseComprehensiveScreen.class);
					break;
				case 65:
					startActivity(TransactionCycleAnalysisScreen.class);
					break;
				case 66:
					startActivity(AccountsReceivableScreen.class);
					break;
				case 67:
					startActivity(YearPlainScreen.class);
					break;
				}
			}
		});

		try {
			boolean b = PreferenceHelper.getBoolean(Globe.MENU, false);
			String json = FileUtil.ReadFile(Globe.CachePath + "hrplate.json");
			UserInfo instance = UserInfo.getInstance();
			List<PremissionChildVo> tree = instance.getMenuTree();
			if (tree == null) {
				if (b && !TextUtils.isEmpty(json)) {
					initMenuData(json, 1);
				} else {
					initMenuRequest();
				}
			} else {
				// Only the id-56 node's children are listed; if no node has that id the adapter
				// gets no data, and if several match, the last one wins.
				if (tree != null && tree.size() > 0) {
					for (int i = 0; i < tree.size(); i++) {
						if (tree.get(i).getId() == 56) {
							List<PreChildVo> children = tree.get(i)
									.getChildren();
							mAdapter.setData(children);
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors while reading the cache or the menu are only logged, leaving the list empty.
			e.printStackTrace();
		}

	}

	/** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
	@Override
	public void initMenuData(String json, int type) {
		// The parent parses the json first, so the tree check sees its result; if the tree is
		// still null, initData is not called again and no repeated request starts from here.
		super.initMenuData(json, type);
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
