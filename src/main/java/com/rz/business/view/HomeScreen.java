/*
 * Home screen activity that shows feature tiles and a sliding side menu, sending users without a
 * stored Globe.UserId to LoginScreen. The init sequence builds views, attaches listeners, then
 * loads data. When a user id exists, that load runs a version check at most once per stored
 * interval through a shared Request. Server answers return to handleActionSuccess, keyed by action
 * name, for the version check and for logout. Opening the side menu redraws its user header, and
 * the back key must be pressed twice within two seconds to finish.
 */
package com.rz.business.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.TimeUtil;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.UserInfoVo;
import com.rz.business.widget.DragLayout;
import com.rz.business.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends RzBaseActivity implements View.OnClickListener {
		/** 左边菜单 */
	private DragLayout dl;
	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first press always
	 * shows the toast.
	 */
	private long mExitTime;
	private ImageView leftMenu;
	private TextView custom_title;
	private View rzbk_layout;
	private View cwbk_layout;
	private View yxbk_layout;
	private View yybk_layout;
	private View dtlr_layout;
	private View zbgl_layout; // 招标管理
	private View xmgl_layout; // 项目管理
	private View rjxn_layout;
	private RoundImageView userHead;
	private TextView username_tv;
	private View fixpassword;
	private View feedback;
	private View about_layout;
	private View user_layout;
	private View checkupdate;
	private TextView update_tv;
	private ImageView update_icon;
	private ImageView version_icon;
	private Button loginout;
	/**
	 * True only while a version check started from the side menu is pending, so the "already
	 * latest" toast appears for manual checks only. It is reset on either may_update answer, but
	 * stays true if the code is not 1 or the JSON fails to parse.
	 */
	private boolean click = false;
	@Override
	protected void init() {
		// Order matters: the later two calls dereference the fields that initResourse fills.
		setContentView(R.layout.rz_home_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		leftMenu = (ImageView) findViewById(R.id.custom_menu);
		rzbk_layout = findViewById(R.id.rzbk_layout);
		cwbk_layout = findViewById(R.id.cwbk_layout);
		yxbk_layout = findViewById(R.id.yxbk_layout);
		yybk_layout = findViewById(R.id.yybk_layout);
		dtlr_layout = findViewById(R.id.dtlr_layout);
		zbgl_layout = findViewById(R.id.zbgl_layout);
		xmgl_layout = findViewById(R.id.xmgl_layout);
		rjxn_layout = findViewById(R.id.rjxn_layout);
		custom_title = (TextView) findViewById(R.id.custom_title);
		dl = (DragLayout) findViewById(R.id.home_root);
		userHead = (RoundImageView)findViewById(R.id.user_head_img);
		username_tv = (TextView)findViewById(R.id.username_tv);
		user_layout = findViewById(R.id.user_layout);
		fixpassword = findViewById(R.id.fixpassword_layout);
		feedback = findViewById(R.id.feedback_layout);
		about_layout = findViewById(R.id.about_layout);
		checkupdate = findViewById(R.id.checkupdate_layout);
		loginout = (Button)findViewById(R.id.loginout);
		update_tv = (TextView)findViewById(R.id.check_update_tv);
		update_icon = (ImageView)findViewById(R.id.update_icon);
		version_icon = (ImageView)findViewById(R.id.version_icon);
	}

	@Override
	protected void setListener() {
		leftMenu.setVisibility(View.VISIBLE);
		leftMenu.setOnClickListener(this);
		rzbk_layout.setOnClickListener(this);
		cwbk_layout.setOnClickListener(this);
		yxbk_layout.setOnClickListener(this);
		yybk_layout.setOnClickListener(this);
		dtlr_layout.setOnClickListener(this);
		zbgl_layout.setOnClickListener(this);
		xmgl_layout.setOnClickListener(this);
		rjxn_layout.setOnClickListener(this);
		user_layout.setOnClickListener(this);
		fixpassword.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		checkupdate.setOnClickListener(this);
		loginout.setOnClickListener(this);
		dl.setDragListener(new DragLayout.DragListener() {

			@Override
			public void onOpen() {
				// The header is redrawn each time the menu opens, so a login or logout done
				// elsewhere shows on the next open.
				initUserInfo();
			}

			@Override
			public void onDrag(float percent) {

				// Fades the menu icon as the drawer opens: at percent 0.25 the alpha is 0.75.
				ViewHelper.setAlpha(leftMenu, 1 - percent);
			}

			@Override
			public void onClose() {

			}
		});
	}

	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.app_name));
		// Guests get no automatic version check; the version label below is set either way.
		if(!TextUtils.isEmpty(Globe.UserId)){
			sendRequest();
		}
		update_tv.setText("V"+BaseUtils.getVersionName(this));
	}
	@Override
	public void sendRequest() {
		super.sendRequest();
		// Request is created lazily with this activity as both context and callback, then reused;
		// onClick follows the same pattern.
		if(request == null){
			request = new Request(this,this);
		}
		checkUpdate();
	}
	private void checkUpdate(){
		// Badges first follow the stored NEED_SHOW flag, where "1" shows both icons, until a
		// server answer changes them.
		if(PreferenceHelper.getString(Globe.NEED_SHOW, "").equals("1")){
			version_icon.setVisibility(View.VISIBLE);
			update_icon.setVisibility(View.VISIBLE);
		}else{
			version_icon.setVisibility(View.GONE);
			update_icon.setVisibility(View.GONE);
		}
		// A check is sent when no time is stored or when TimeUtil.isADayApart returns true. The stored
		// time is replaced after each request. If the comparison throws, nothing is sent and the
		// stored time is kept.
		String updateTime = PreferenceHelper.getString(Globe.UPDATE_TIME, "");
		// This value is used only for the comparison; the stored time is a fresh LogTime taken
		// after the request is sent.
		String now = TimeUtil.LogTime();
		if(TextUtils.isEmpty(updateTime)){
			request.chekUpdateRequest("checkVersion.do");
			PreferenceHelper.putString(Globe.UPDATE_TIME, TimeUtil.LogTime());
		}else{
			try {
				boolean needUpdate = TimeUtil.isADayApart(now, updateTime);
				if(needUpdate == true){
					request.chekUpdateRequest("checkVersion.do");
					PreferenceHelper.putString(Globe.UPDATE_TIME, TimeUtil.LogTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		// Action names match the strings passed to the Request calls.
		if("checkVersion.do".equals(actionName)){
			try {
				JSONObject json = new JSONObject(object.toString());
				// optInt gives 0 when code is absent, so a missing code falls to the error branch,
				// and optString gives "" for a missing error_text.
				int code = json.optInt("code");
				if(code == 1){
					try {
						// getBoolean throws if may_update is absent; the catch below leaves the
						// icons as they were and click unchanged.
						boolean needUpdate = json.getBoolean("may_update");
						if(needUpdate == true){
							version_icon.setVisibility(View.VISIBLE);
							update_icon.setVisibility(View.VISIBLE);
							if(click){
								click = false;
							}
							// The dialog is shown for every positive answer, automatic or manual;
							// optString yields "" for a missing url or version_detail.
							showUpdateDialog(json.optString("url"), json.optString("version_detail"));
						}else{
							if(click){
								showShortToast("当前已是最新版本~");
								click = false;
							}
							version_icon.setVisibility(View.GONE);
							update_icon.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					String text = json.optString("error_text");
					showShortToast(text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(Globe.LOGINOUT.equals(actionName)){
			try {
				JSONObject json = new JSONObject(object.toString());
				int code = json.optInt("code");
				if(code == 1){
					// After a successful logout the local data is cleared and the side menu header
					// is redrawn in the guest state.
					UserInfo.getInstance().clearAllData(this);
					initUserInfo();
				}else{
					String text = json.optString("error_text");
					showShortToast(text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base class handles every action after this class, including ones not matched above.
		super.handleActionSuccess(actionName, object);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_menu: // 左边菜单栏
			dl.open();
			break;
		case R.id.dtlr_layout: // 动态利润
			// Each tile uses the same check: with an empty UserId it opens LoginScreen in place of
			// its own screen.
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(DynamicProfitActivity.class);
			}
			break;
		case R.id.rzbk_layout: // 人资板块
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(HRPlateScreen.class);
			}
			break;
		case R.id.cwbk_layout: // 财务板块
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(FinancePlateScreen.class);
			}
			break;
		case R.id.yybk_layout: // 运营板块
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(OperatePlateScreen.class);
			}
			break;
		case R.id.yxbk_layout: // 营销板块
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(MarketingPlateScreen.class);
			}
			break;
		case R.id.rjxn_layout:
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(RJXNPlateScreen.class);
			}
			break;
		case R.id.zbgl_layout: // 招标管理
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(BiddingPlateScreen.class);
			}
			break;
		case R.id.xmgl_layout: // 项目管理
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(ProjectsPlateScreen.class);
			}
			break;
		case R.id.user_layout: //侧拉
			if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else{
				startActivity(UserInfoScreen.class);
			}
			// Side menu entries close the drawer after starting the next screen.
			dl.close();
			break;
		case R.id.fixpassword_layout: //修改密码
			// Password change only shows a notice dialog and leaves the drawer open.
			noticeDialog(getString(R.string.fixpwd_notice));
			break;
		case R.id.feedback_layout: //意见反馈
			startActivity(FeedBackScreen.class);
			dl.close();
			break;
		case R.id.about_layout: //关于我们
			startActivity(AboutUsScreen.class);
			dl.close();
			break;
		case R.id.checkupdate_layout: //版本更新
			// Set before sending so the answer is treated as manual; this path does not update
			// UPDATE_TIME or read NEED_SHOW.
			click = true;
			if(request==null){
				request = new Request(this,this);
			}
			request.chekUpdateRequest("checkVersion.do");
			break;
		case R.id.loginout: //登出
			// Logout asks the server; its answer (Globe.LOGINOUT) clears the local data.
			if(!TextUtils.isEmpty(Globe.UserId)){
				if(request==null){
					request = new Request(this,this);
				}
				request.loginOutRequest(Globe.LOGINOUT);
			}else{
				// With no user, the same button opens LoginScreen, matching the login label set by
				// initUserInfo.
				startActivity(LoginScreen.class);
			}
			dl.close();
			break;
		}
	}
	
	/**
	 * Paints the side menu header for a guest or for the logged-in user. If the user id is set but
	 * no UserInfoVo is held, nothing is changed and the previous header stays.
	 */
	private void initUserInfo(){
		if(TextUtils.isEmpty(Globe.UserId)){
			userHead.setImageResource(R.drawable.default_icon);
			username_tv.setText(getResources().getString(R.string.no_login));
			loginout.setTextColor(getResources().getColor(R.color.blue_title));
			loginout.setBackgroundResource(R.drawable.rz_login_unable_corner);
			loginout.setText(getResources().getString(R.string.login));
		}else{
			UserInfo instance = UserInfo.getInstance();
			UserInfoVo vo = instance.getmUserInfoVo();
			if(vo != null){
				username_tv.setText(vo.getUserName());
				// A sex value of "1" selects the girl icon, and any other value selects the boy
				// icon.
				if(vo.getSex().equals("1")){ //性别
					userHead.setImageResource(R.drawable.ic_girl);
				}else{
					userHead.setImageResource(R.drawable.ic_boy);
				}
				loginout.setTextColor(getResources().getColor(R.color.text_dark_gray));
				loginout.setBackgroundResource(R.drawable.rz_login_able_corner);
				loginout.setText(getResources().getString(R.string.loginout));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms shows the toast and stores 10000. A second press at
			// 11500 (1500 ≤ 2000) finishes; one at 12500 shows the toast again and stores 12500.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
			}
			return true;
		}
		// The menu key is consumed and does nothing here.
		if(keyCode==KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
