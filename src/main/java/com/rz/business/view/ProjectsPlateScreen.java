/*
 * Lists the child menu entries found under the top-level menu node with id 44 and opens a screen
 * chosen by the id of the tapped entry. init sets the layout, finds the views, wires the listeners
 * and then runs initData. initData fills the adapter from the menu tree held by the shared
 * UserInfo singleton. If no tree is loaded yet, it loads one from the cache file or asks the
 * server. initMenuData then runs initData again once a tree exists.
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

/***
 * 
 * 描述:项目
 */
public class ProjectsPlateScreen extends RzBaseActivity implements
		View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;
	private HRPlateAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void init() {
		// Order matters: initResourse must run before setListener, which touches the found views.
		// mAdapter is created later in initData, but the item listener only reads it when a row is
		// tapped.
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
				// The entry's id picks the target screen. Id 2 and any unlisted id both show the
				// same notice dialog.
				PreChildVo vo = mAdapter.getItem(position);
				switch (vo.getId()) {
				case 2:
					noticeDialog(getString(R.string.function_notice));
					break;
				case 45:
					startActivity(ProjectImageScreen.class);
					break;
				case 46:
					startActivity(ProjectTargetScreen.class);
					break;
				case 47:
					startActivity(ProjectBuildStandardScreen.class);
					break;
				case 48:
					startActivity(ProjectFiveTypesScreen.class);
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

		custom_title.setText(getString(R.string.xmgl));
		// A fresh adapter is built on every pass, so the second pass started by initMenuData
		// replaces the list instead of adding to it.
		mAdapter = new HRPlateAdapter(this);
		mListView.setAdapter(mAdapter);
		try {

			// The flag is false when it was never stored, so the cache file is ignored until the
			// flag is set.
			boolean flag = PreferenceHelper.getBoolean(
					Globe.MENU, false);

			String responseTxt = FileUtil
					.ReadFile(Globe.CachePath
							+ "hrplate.json");
			UserInfo info = UserInfo.getInstance();
			List<PremissionChildVo> projectsList = info.getMenuTree();
			// The adapter is filled here when the menu tree is already loaded. Otherwise the
			// cached hrplate.json is used, but only if the MENU flag is set and the file is
			// non-empty; failing that, the menu is requested again. initMenuData then fills it.
			if (projectsList == null) {
				if (flag && !TextUtils.isEmpty(responseTxt)) {
					initMenuData(responseTxt, 1);
				} else {
					initMenuRequest();
				}
			} else {
				if (projectsList != null) {
					if (projectsList.size() > 0) {
						// The loop does not stop at the first match. If several top nodes had id
						// 44, the children of the last one would be the ones shown.
						for (int i = 0; i < projectsList.size(); i++) {
							if (projectsList.get(i).getId() == 44) {
								List<PreChildVo> list = projectsList.get(i)
										.getChildren();
								mAdapter.setData(list);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure in reading or parsing is only printed, and the list stays as it was.
			e.printStackTrace();
		}
	}

	/** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
	@Override
	public void initMenuData(String json, int type) {
		// The null check stops a loop. If parsing left no tree, calling initData would read the
		// same cache again and come straight back here.
		super.initMenuData(json, type);
		if (UserInfo.getInstance().getMenuTree() != null) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			// Only the back icon is handled. It closes the screen through rightFinish.
			rightFinish();
			break;

		default:
			break;
		}
	}

}
