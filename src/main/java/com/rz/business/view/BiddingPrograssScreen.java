/*
 * Shows a paged, pull-to-refresh list of bid progress rows, filtered by a project selection and a
 * bid category. The filters live in fields: projects and nodes come back from
 * ProjectConditionScreen through onActivityResult, and types comes from a category popup. Each
 * filter change calls sendRequest with reset 0, which asks again for rows 1 to 10.
 * handleActionSuccess then replaces the rows when start is 1, appends them otherwise, and moves
 * start and end on for the next pull-up. init must run initResourse before setListener, because
 * the listeners are attached to views and to the popup list that initResourse creates.
 */
package com.rz.business.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.adapter.BiddingPrograssAdapter;
import com.rz.business.adapter.SubjectAdapter;
import com.rz.business.http.Request;
import com.rz.business.utils.Globe;
import com.rz.business.utils.RzGsonBuilder;
import com.rz.business.utils.TimeUtil;
import com.rz.business.vo.BidPrograssResponse;
import com.rz.business.vo.BidTypeVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.widget.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BiddingPrograssScreen extends RzBaseActivity implements View.OnClickListener {
	private ImageView custom_back, custom_que;
	private TextView custom_title;
	private View condition,condition1;
	private TextView condition_tv,condition1_tv;
	private PullToRefreshListView bListView;
	private BiddingPrograssAdapter bAdapter;
	/**
	 * Tree nodes are handed to the project picker and taken back from it, so the picker can show
	 * the previous selection.
	 */
	private List<Node> nodes = new ArrayList<Node>();
	private List<String> extra = new ArrayList<String>();
	/**
	 * Project ids sent with every request. The list starts empty and is replaced only when the
	 * picker returns a non-null list.
	 */
	private List<String> projects=new ArrayList<String>();
	/**
	 * Project count reported by the picker, compared with projects.size() in onClick to set the
	 * vis flag.
	 */
	private int allLength=0;
	private List<String> types = new ArrayList<String>();//默认是所有类型
	/**
	 * 1-based row range for the next request. sendRequest resets it to 1..10 when reset is 0.
	 */
	private int start=1,end=10;
	private PopupWindow pop;
	private View popView;
	private ListView mListview;
	private SubjectAdapter mAdapter;
	

	@Override
	protected void init() {
		setContentView(R.layout.rz_prograss_layout);
		initResourse();
		setListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When data is null, the filters and the list stay as they were, and requestCode and
		// resultCode are not checked.
		if (data!=null) {
			nodes=(List<Node>)(data.getExtras().getSerializable("nodes"));
			extra = data.getStringArrayListExtra("parms");
			if (extra != null) {
				projects = extra;
			}
			allLength=data.getIntExtra("length", 0);
			sendRequest(0, extra, types);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initResourse() {
		custom_back=(ImageView) findViewById(R.id.custom_back);
		custom_que=(ImageView) findViewById(R.id.custom_que);
		custom_title=(TextView) findViewById(R.id.custom_title);
		
		condition=findViewById(R.id.rz_condition);
		condition.setVisibility(View.VISIBLE);
		condition1=findViewById(R.id.rz_condition1);
		condition1.setVisibility(View.VISIBLE);
		condition_tv=(TextView) findViewById(R.id.condition_tv);
		condition1_tv=(TextView) findViewById(R.id.condition1_tv);
		bListView=(PullToRefreshListView) findViewById(R.id.prograss_listview);
		// BOTH turns on pull-down, which reloads from the first row, and pull-up, which loads the
		// next range.
		bListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		initPop();
	}
	
	private void initPop() {
		condition_tv.setText("项目");
		condition1_tv.setText("招标类别");
		popView = LayoutInflater.from(this).inflate(R.layout.rz_contionpop_layout, null);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable lets a touch outside the popup dismiss it on older Android
		// versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.PopupAnimation);
		
		mListview = (ListView) popView.findViewById(R.id.year_listview);
        mAdapter = new SubjectAdapter(this);
        mListview.setAdapter(mAdapter);
        mAdapter.setData(getTypes());
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_que.setVisibility(View.VISIBLE);
		custom_que.setOnClickListener(this);

		condition.setOnClickListener(this);
		condition1.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCheck(position);
				// Keeps the chosen category so later pulls reuse it, then reloads from the first
				// page.
				types = mAdapter.getTypes(position);
				pop.dismiss();
				sendRequest(0, projects, types);
			}
		});
		bListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(TimeUtil.getLastTime());
				sendRequest(0, projects, types);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(TimeUtil.getLastTime());
				// start is at least 1 here, so the stored start and end are kept and not reset.
				sendRequest(start, projects, types);
			}
			
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.bidding_prograss));
		bAdapter = new BiddingPrograssAdapter(this);
		bListView.setAdapter(bAdapter);
		sendRequest(0,projects,types);
	}
	
	/**
	 * reset is used only as a flag: 0 starts a new search, and any other value keeps the current
	 * range. The Request is created once and then reused.
	 */
	public void sendRequest(int reset,List<String> list,List<String> types) {
		super.sendRequest();
		if (reset==0) {
			start=1;
			end=10;
		}
		if (request == null) {
			request = new Request(this,this);
		}
		request.biddingProRequest("getZbjd.do",list,types,start,end);
	};
	
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("getZbjd.do".equals(actionName)) {
			Gson gson = new RzGsonBuilder().createGson();
			BidPrograssResponse data = gson.fromJson(object.toString(), BidPrograssResponse.class);
			// The refresh indicator stops before the code is checked, so it also stops on a server
			// error.
			bListView.onRefreshComplete();				
			if (data.getCode()==1) {
				BidPrograssResponse.Pager pager = data.getPager();
				int pageTotal = pager.getTotalPage();
				int curPage = pager.getCurrentPage();
				// Past the last page a pull-up only shows the last-page toast; a new search's first
				// page, even an empty one, still replaces the rows below.
				if (curPage==pageTotal && start!=1) {
					showShortToast("已经是最后一页");
					return;
				}
				List<BidTypeVo> dataList = pager.getItems();
				if (start==1) {
					bAdapter.refreshData(dataList);
				}else {
					bAdapter.addNew(dataList);
				}
				// adNum counts every row now in the adapter, after the replace or append.
				int adNum = bAdapter.getCount();
				// Fewer than 10 rows leaves start and end unchanged. With 10 rows, start becomes 11
				// and end becomes Globe.max_count + 10, and the next pull-up asks for that range.
				if (adNum>=10) {
					start=adNum+1;
					end=Globe.max_count+adNum;
				}
			}else {
				// Any code other than 1 shows the server's error text, and the rows stay
				// unchanged.
				showShortToast(data.getError_text());
			}
		}
		// The superclass is called for every action name, not only this one.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_condition:
			Bundle bundle = new Bundle();
			bundle.putSerializable("nodes", (Serializable)nodes);
			bundle.putStringArrayList("parms", (ArrayList<String>)projects);
			// vis is false for a partial selection and true for none or all. For example, with
			// allLength 5, two selected projects give false, while 0 or 5 give true.
			if (projects.size() != 0 && projects.size() != allLength) {
				bundle.putBoolean("vis", false);
			}else {
				bundle.putBoolean("vis", true);
			}
			// The picker's answer returns through onActivityResult.
			startActivityForResult(ProjectConditionScreen.class, bundle, Globe.DONE_PROJECT);
			break;
		case R.id.rz_condition1:
			showPopupWindow();
			break;
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_que:
			Intent intent = new Intent(BiddingPrograssScreen.this, NoticeScreen.class);
			// NoticeScreen receives 9 as its page extra.
			intent.putExtra("page", 9);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//popwindow
	private void showPopupWindow() {
        // Tapping the category bar a second time closes the popup. The popup is anchored below the
        // project bar, condition.
        if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(condition,0, 0);
		}
	}
	
	/**
	 * The first entry, labelled all, starts checked and matches the initially empty types list.
	 * Each entry pairs a code with a label.
	 */
	private List<SubjectVo> getTypes() {
		List<SubjectVo> subs = new ArrayList<SubjectVo>();
		subs.add(new SubjectVo("1", true,"全部"));
		subs.add(new SubjectVo("11", false,"邀请招标"));
		subs.add(new SubjectVo("12", false,"直接委托"));
		subs.add(new SubjectVo("13", false,"议标"));
		return subs;
	}
}
