/*
 * Lists the child menu entries found under the top-level menu node with id 55 and opens a screen
 * for ids 49, 53 and 54. Any other id shows a notice dialog. The menu tree comes from the shared
 * UserInfo singleton, from the cached hrplate.json, or from a new server request. initMenuData
 * runs initData again once a tree is loaded. Each pass through initData also sends a company
 * request with fixed arguments.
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
 * 描述:人居兴农
 */
public class RJXNPlateScreen extends RzBaseActivity implements View.OnClickListener {

	private ImageView custom_back;
	private TextView custom_title;
	private HRPlateAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void init() {
		// Views are found before setListener uses them. The adapter read by the item listener is
		// only created in initData, and the listener only reads it when a row is tapped.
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
				// The id of the tapped entry alone picks the destination. The position in the list
				// does not matter.
				int pid = mAdapter.getItem(position).getId();
				switch (pid) {
				case 49:
					startActivity(InsideCompanyScreen.class);
					break;
				case 53:
					startActivity(ProfitRateScreen.class);
					break;
				case 54:
					startActivity(PaymentScreen.class);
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

		custom_title.setText(getString(R.string.rjxn));
		// A new adapter is set on each pass, so a later pass replaces the list rather than
		// appending to it.
		mAdapter = new HRPlateAdapter(this);
		mListView.setAdapter(mAdapter);
		// This sits outside the try block, so it is sent on every pass through initData, including
		// the one started by initMenuData.
		initComRequest("1", "55", "XNPlate");
		try {
			// The flag defaults to false, so the cache is not used until it has been stored as
			// true.
			boolean flag = PreferenceHelper.getBoolean(
					Globe.MENU, false);

			String responseTxt = FileUtil
					.ReadFile(Globe.CachePath
							+ "hrplate.json");
			UserInfo info = UserInfo.getInstance();
			List<PremissionChildVo> rjxnList = info.getMenuTree();
			// The adapter is filled here when the menu tree is already loaded. Otherwise the
			// cached hrplate.json is used, but only if the MENU flag is set and the file is
			// non-empty; failing that, the menu is requested again. initMenuData then fills it.
			if (rjxnList == null) {
				if (flag && !TextUtils.isEmpty(responseTxt)) {
					initMenuData(responseTxt, 1);
				} else {
					initMenuRequest();
				}
			} else {
				if (rjxnList != null) {
					if (rjxnList.size() > 0) {
						// The loop does not break on a match, so with several nodes of id 55 the
						// last one's children end up in the adapter.
						for (int i = 0; i < rjxnList.size(); i++) {
							if (rjxnList.get(i).getId() == 55) {
								List<PreChildVo> list = rjxnList.get(i)
										.getChildren();
								mAdapter.setData(list);
							}
						}

					}
				}
			}

		} catch (Exception e) {
			// Read or parse errors are only printed, and the list keeps its current contents.
			e.printStackTrace();
		}
	}

	/** Once the menu tree is read from the cache or comes from the server, initData lists this plate's entries. */
	@Override
	public void initMenuData(String json, int type) {
		super.initMenuData(json, type);
		// Without this check, a cache that parses to no tree would make initData and initMenuData
		// call each other again and again.
		if (UserInfo.getInstance().getMenuTree() != null) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			// The back icon closes the screen through rightFinish. Other views are ignored.
			rightFinish();
			break;

		default:
			break;
		}
	}

}
