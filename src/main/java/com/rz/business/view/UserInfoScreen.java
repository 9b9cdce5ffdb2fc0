/*
 * Shows the signed-in user's avatar and lets the user replace it by taking a photo or picking one
 * from the gallery, then uploads it. A tap on the avatar opens a three-button dialog, and its
 * buttons start the camera or gallery through SelectPhotMode. The result comes back in
 * onActivityResult as request code 0 or 1, is turned into a file path, and goes to updatePhoto,
 * which shrinks the image and uploads it. A successful reply is handled in handleActionSuccess,
 * which shows the new picture and stores its URL in the UserInfo singleton. The viewDialog field
 * is shared between the avatar click and the dialog's button listener.
 */
package com.rz.business.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.utils.BitmapUtils;
import com.rz.business.utils.Globe;
import com.rz.business.utils.ImageLoaderUtils;
import com.rz.business.utils.SelectPhotMode;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.UserInfoVo;
import com.rz.business.widget.MMAlert;
import com.rz.business.widget.RoundImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoScreen extends RzBaseActivity implements View.OnClickListener{

	private ImageView custom_back;
	private TextView custom_title;
	private RoundImageView userHead;
	private Dialog viewDialog;

	/**
	 * Views must be looked up before listeners are attached and data is shown, so this order is
	 * required; swapping the calls would act on null fields.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.rz_userinfo_layout);
		initResourse();
		setListener();
		initData();
	}

	@Override
	protected void initResourse() {
		custom_back = (ImageView) findViewById(R.id.custom_back);
		custom_title = (TextView) findViewById(R.id.custom_title);
		userHead = (RoundImageView) findViewById(R.id.user_head);
	}
	
	@Override
	public void setListener() {
		custom_back.setVisibility(View.VISIBLE);
		custom_back.setOnClickListener(this);
		userHead.setOnClickListener(this);
	}

	@Override
	public void initData() {
		custom_title.setText(getString(R.string.mine));
		// With no user id the avatar keeps whatever the layout gives it, and nothing is loaded.
		if (!TextUtils.isEmpty(Globe.UserId)) {
			initHeadData();
		}
	}
	
	private void initHeadData() {
		UserInfo instance = UserInfo.getInstance();
		UserInfoVo vo = instance.getmUserInfoVo();
		// A missing cached profile leaves the avatar unchanged.
		if (vo != null) {
			String photo = vo.getPhoto();
			ImageLoaderUtils.getInstance(UserInfoScreen.this).getImage(userHead, photo);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 拍照
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// The camera writes into SelectPhotMode.mCurrentPhotoFile, so the path is read
				// from there; a cancelled capture is not uploaded.
				updatePhoto(SelectPhotMode.mCurrentPhotoFile.getAbsolutePath());
			}
			break;
		// 相册
		case 1:
			if (data == null || data.getData() == null)
				return;
			// When less than 600000 bytes are free, a collection is requested and the thread waits
			// 500 ms before the image is read.
			if (Runtime.getRuntime().freeMemory() < 600000L) {
				System.gc();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				String photoPathString = "";
				if (cursor == null) {
					String tempImageUrl = uri.toString();
					// 去掉开头的 "file://"（7个字符），截取剩下的路径
					photoPathString = tempImageUrl.substring(7, tempImageUrl.length());
				} else {
					try {
						cursor.moveToFirst();
						// Any exception while resolving the path is caught by the outer catch, and
						// then nothing is uploaded.
						photoPathString = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					} finally {
						cursor.close();
					}
				}
				updatePhoto(photoPathString);
			} catch (Exception e) {
				System.gc();
				System.out.println("手机获取图库异常,改为默认图片。");
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 请求回来的数据
	 * 
	 * @param actionName
	 * @param object
	 */
	@Override
	public void handleActionSuccess(String actionName, Object object) {
		if ("update_resident_photo".equals(actionName)) {
			try {
				JSONObject obj = new JSONObject(object.toString());
				String url = obj.optString("url");
				// The reply counts as a success only when code is 1 and url is non-empty;
				// otherwise the screen and the cache stay unchanged.
				if (obj.optInt("code") == 1 && !TextUtils.isEmpty(url)) {
					showShortToast(R.string.update_sucess);
					ImageLoaderUtils.getInstance(UserInfoScreen.this).getImage(userHead, url);
					// 更新本地保存的用户头像
					UserInfo.getInstance().getmUserInfoVo().setPhoto(url);
					UserInfo.getInstance().commit(this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_back:
			rightFinish();
			break;

		case R.id.user_head:
			View alertView = getLayoutInflater().inflate(R.layout.rz_choose_photo, null);
			// Each tap builds a new dialog and replaces viewDialog, so the button listener always
			// cancels the latest one.
			viewDialog = MMAlert.showAlert(this, alertView);
			Button paishe = (Button) alertView.findViewById(R.id.alert_paishe);
			paishe.setOnClickListener(alertOnClickListener);
			Button xiangche = (Button) alertView.findViewById(R.id.alert_xiangce);
			xiangche.setOnClickListener(alertOnClickListener);
			Button alert_cancel = (Button) alertView.findViewById(R.id.alert_cancel);
			alert_cancel.setOnClickListener(alertOnClickListener);
			break;

		default:
			break;
		}
	}
	
	/**
	 * A null or empty path is ignored. A null result from BitmapUtils means the thumbnail could
	 * not be made, so a failure toast is shown instead of an upload.
	 */
	public void updatePhoto(String path) {
		if (!TextUtils.isEmpty(path)) {
			String mBitmap = BitmapUtils.getThumbUploadPath(path, 480, 800, 500L);
			if (mBitmap == null) {
				showShortToast(getString(R.string.take_failure));
			} else {
				uploadImage(new File(mBitmap), Globe.UPDATE_PHOTO);
			}
		}
	}

	/**
	 * Each picker button starts its activity and then closes the dialog; the chosen image arrives
	 * later in onActivityResult.
	 */
	private View.OnClickListener alertOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.alert_xiangce:

				SelectPhotMode.getPicFromContent(UserInfoScreen.this);
				viewDialog.cancel();
				break;

			case R.id.alert_paishe:
				SelectPhotMode.getPicFromCapture(UserInfoScreen.this);
				viewDialog.cancel();
				break;
			case R.id.alert_cancel:
				viewDialog.cancel();
				break;
			}
		}
	};

}
