/*
 * Collects a user name and password, keeps the login button enabled only while both fields hold
 * text, and posts the credentials through the shared Request object. init wires views, then
 * listeners, then initial state, because the listeners and initData use the fields that
 * initResourse fills. A successful "checkLogin.do" reply stores the returned id in Globe.UserId
 * and starts the company, menu and year requests. It then saves a new user record through UserInfo
 * and closes the screen; a reply with any other code shows its error text.
 */
package com.rz.business.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.Base64Util;
import com.rz.business.utils.Globe;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.UserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends RzBaseActivity implements View.OnClickListener {
	private EditText nameEd;
	private EditText pwdEd;
	private Button loginBtn;
	private TextView custom_cancle;
	private TextView custom_title;
	private TextView forget_pwd;
	@Override
	protected void init() {
		setContentView(R.layout.rz_login_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		nameEd = (EditText) findViewById(R.id.login_username);
		pwdEd = (EditText) findViewById(R.id.login_pwd);
		loginBtn = (Button) findViewById(R.id.login_btn);
		custom_cancle=(TextView) findViewById(R.id.custom_cancle);
		custom_title=(TextView) findViewById(R.id.custom_title);
		forget_pwd=(TextView) findViewById(R.id.forget_pwd);
	}

	@Override
	protected void setListener() {
		custom_cancle.setVisibility(View.VISIBLE);
		custom_cancle.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		// Each watcher checks its own field's new text and the other field's trimmed text, so
		// typing in either field re-evaluates the button, and clearing either field disables it
		// again.
		nameEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.length() > 0
						&& pwdEd.getText().toString().trim().length() > 0) {
					loginBtn.setBackgroundResource(R.drawable.rz_able_corner);
					loginBtn.setEnabled(true);
				} else {
					loginBtn.setBackgroundResource(R.drawable.rz_unable_corner);
					loginBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pwdEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.length() > 0
						&& nameEd.getText().toString().trim().length() > 0) {
					loginBtn.setBackgroundResource(R.drawable.rz_able_corner);
					loginBtn.setEnabled(true);
				} else {
					loginBtn.setBackgroundResource(R.drawable.rz_unable_corner);
					loginBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	
	@Override
	protected void initData() {
		custom_title.setText(getString(R.string.login));
		// The watchers only fire on edits, so the button is disabled here until both fields have
		// received text.
		loginBtn.setEnabled(false);

	}
	
	
	/**
	 * 登录请求
	 * 
	 * @param userName
	 * @param passWord
	 */
	public void loginRequest(String userName, String passWord) {
		// The Request is built on first use and kept in the inherited request field for later
		// calls.
		sendRequest();
		if (request == null) {
			request = new Request(this, this);
		}
		request.loginRequest("checkLogin.do",userName, passWord);
	}
	
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if("checkLogin.do".equals(actionName)){
			JSONObject json;
			try {
				json = new JSONObject(object.toString());
				// Code 1 is the only success value; optInt yields 0 for a missing code, so a reply
				// without one falls to the error toast.
				if(json.optInt("code")==1){
					String id=json.optString("id");
				    Globe.UserId=id;
					initComRequest();
					initMenuRequest();
					initYearRequest();
					UserInfoVo vo=new UserInfoVo();
					vo.setUser_id(id);
					vo.setUserName(json.optString("name"));
					vo.setSex(json.optString("sex"));
					UserInfo instance = UserInfo.getInstance();
					instance.restData(LoginScreen.this);
					instance.setmUserInfoVo(vo);
					instance.commit(LoginScreen.this);
					rightFinish();
				}else{
					showShortToast(json.optString("error_text"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// The parent handler runs for every action, including after a successful login has already
		// called rightFinish.
		super.handleActionSuccess(actionName, object);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String username = nameEd.getText().toString().trim();
			String pwd = pwdEd.getText().toString().trim();
			// Only the trimmed password is passed through Base64Util.enCode; the user name is sent
			// trimmed but otherwise as typed.
			String passWord = Base64Util.enCode(pwd);
			loginRequest(username, passWord);
			break;
		case R.id.custom_cancle:
			rightFinish();
			break;
		case R.id.forget_pwd:
			// The forgot-password link only shows a notice dialog and sends no request.
			noticeDialog(getString(R.string.fixpwd_notice));
			break;
		}
	}
}
