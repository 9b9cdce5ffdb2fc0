/*
 * Lists the finance plate's menu entries and opens a screen for the entry tapped. initData fills
 * the list with the children of the menu-tree node whose id is 29; with no tree in memory it loads
 * one, and the initMenuData override runs initData again once the tree exists. Taps are matched on
 * the entry's id, not its position: ids 30 to 38 open their screens and any other id shows a
 * notice dialog.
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

public class FinancePlateScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ListView mListView;
	private TextView custom_title;
	private ImageView custom_back;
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
			public void onItemClick(AdapterView<?> parent, View view, int pos, long my) {
				// The screen is chosen by the item's id, so the order of entries in the list does
				// not matter.
				int id = mAdapter.getItem(pos).getId();
				switch (id) {
				case 30:
					startActivity(CashFlowManagerScreen.class);
					break;
				case 31:
					startActivity(FinancialCreditScreen.class);
					break;
				case 32:
					startActivity(HouseStaticsScreen.class);
					break;
				case 33:
					startActivity(BudgetEnforcementScreen.class);
					break;
				case 34:
					startActivity(TaxaTionPayScreen.class);
					break;
				case 35:
					startActivity(ComprehensiveFinancialScreen.class);
					break;
				case 36:
					startActivity(OccupationFundsScreen.class);
					break;
				case 37:
					startActivity(ProjectPlanScreen.class);
					break;
				case 38:
					startActivity(FinancialRatiosScreen.class);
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
		custom_title.setText(getString(R.string.cwbk));
		// A new adapter is set on each call, and initData can run twice, first with no tree and
		// again from initMenuData.
		mAdapter = new HRPlateAdapter(this);
		mListView.setAdapter(mAdapter);
		try {
			boolean hasCache = PreferenceHelper.getBoolean(Globe.MENU, false);
			String json = FileUtil.ReadFile(Globe.CachePath +  "hrplate.json");
			UserInfo user = UserInfo.getInstance();
			List<PremissionChildVo> tree = user.getMenuTree();
			// With no menu tree in memory, it comes from the cache file (only when the flag is set
			// and the file is non-empty) or from a request; initMenuData then fills the list.
			if(tree == null){
				if (hasCache && !TextUtils.isEmpty(json)) {
					initMenuData(json, 1);
				}else {
					initMenuRequest();
				}
			}else {
				// Every node with id 29 hands its children to the adapter, so if several match,
				// the last one's entries are shown.
				if(tree != null && tree.size()>0){
					for(int i=0; i<tree.size(); i++){
						int id = tree.get(i).getId();
						if(id == 29){
							List<PreChildVo> list = tree.get(i).getChildren();
							mAdapter.setData(list);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading the cache or the tree is only printed, and the list stays
			// empty.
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
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		}
	}

}
