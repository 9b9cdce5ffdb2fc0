/*
 * Lets a logged-in user send a feedback text, posted as a title and content map through
 * "insertFeedback.do". initData focuses the editor, opens the keyboard and builds the title once
 * from the user name and TimeUtil.StockTime. A text watcher rolls back edits that
 * BaseUtils.strIsBeyond rejects at 200 and reacts to three special inputs. The send button checks
 * for empty content, then for a user id, before sending, and the response is shown as a toast.
 */
package com.rz.business.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.http.Request;
import com.rz.business.utils.BaseUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.utils.TimeUtil;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.UserInfoVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackScreen extends RzBaseActivity implements View.OnClickListener{
	
	private ImageView custom_back;
	private TextView custom_title, custom_send;
	private EditText feedback_ed;
	/**
	 * Built once in initData, so every send from this screen reuses the same title and time.
	 */
	private String title = "";

	@Override
	protected void init() {
		setContentView(R.layout.rz_feedback_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		custom_send = (TextView) findViewById(R.id.custom_send);
		feedback_ed = (EditText) findViewById(R.id.feedback_ed);
	}

	@Override
	protected void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		custom_send.setVisibility(View.VISIBLE);
		custom_send.setOnClickListener(this);
		
		feedback_ed.addTextChangedListener(new TextWatcher() {
			// Text as it was before each change, kept so afterTextChanged can put it back.
			private String oldText = null;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Special input codes switch the server host
				if (s.toString().equals("@@cn@@")) {
					// The host changes at once for this run through Globe.BASE_URL and is also
					// stored under Globe.HOST for later runs.
					Globe.BASE_URL = Globe.http_cn;
					PreferenceHelper.putString(Globe.HOST, Globe.http_cn);
				} else if (s.toString().equals("@@net@@")) {
					Globe.BASE_URL = Globe.http_net;
					PreferenceHelper.putString(Globe.HOST, Globe.http_net);
				} else if (s.toString().equals("@@com@@")) {
					Globe.BASE_URL = Globe.http_com;
					PreferenceHelper.putString(Globe.HOST, Globe.http_com);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				oldText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When strIsBeyond rejects the text at 200, a toast is shown and the text from
				// before this edit is restored.
				if(!BaseUtils.strIsBeyond(s.toString(), 200)){
					showShortToast(R.string.kFeedbackContent);
					feedback_ed.setText(oldText);
				}
			}
		});
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.feedback));
		feedback_ed.setFocusable(true);
		feedback_ed.setFocusableInTouchMode(true);
		feedback_ed.requestFocus();
		showSystemInputMethod(feedback_ed);
		UserInfoVo vo = UserInfo.getInstance().getmUserInfoVo();
		
		String username = vo.getUserName();
		String time = TimeUtil.StockTime();
		title  = username + time + "发布反馈信息";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;
		case R.id.custom_send:
			String content = feedback_ed.getText().toString();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title);
			map.put("content", content);
			// Empty content is checked first, so a user who is not logged in sees the empty-text
			// toast before being sent to LoginScreen; with no user id nothing is sent.
			if(TextUtils.isEmpty(content)){
				showShortToast(R.string.kFeedbackEmpty);
			}else if(TextUtils.isEmpty(Globe.UserId)){
				startActivity(LoginScreen.class);
			}else {
				// One Request is made lazily and reused.
				if(request == null){
					request = new Request(this,this);
				}
				request.feedbackRequest(map, "insertFeedback.do");
			}
			break;
		}
	}

	@Override
	public void handleActionSuccess(String action, Object value) {
		if("insertFeedback.do".equals(action)){
			try {
				JSONObject obj = new JSONObject(value.toString());
				int code = obj.optInt("code");
				// A code of 1 means the server accepted the feedback; otherwise its error_text is
				// shown.
				if(code == 1){
					showShortToast(R.string.kFeedbackSuccess);
				}else {
					String errText = obj.optString("error_text");
					showShortToast(errText);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.handleActionSuccess(action, value);
	}

}
