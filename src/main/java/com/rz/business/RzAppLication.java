package com.rz.business;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.rz.business.service.PushService;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.vo.UserInfo;

public class RzAppLication extends Application {

	/**
	 * 图片上传存放地址
	 */
	public static String picTempPath = "";

	private static RzAppLication mInstance;
	@Override
	public void onCreate() { 
		super.onCreate();
		// This is assigned before restData runs, so getInstance() is not null while user data is
		// restored.
		mInstance = RzAppLication.this;
		UserInfo.getInstance().restData(mInstance);
		// A server address stored under Globe.HOST (FeedBackScreen's codes, or a run on this
		// machine) replaces the default one.
		String host = PreferenceHelper.getString(Globe.HOST, "");
		if (!TextUtils.isEmpty(host)) {
			Globe.BASE_URL = host;
		}
		startService(new Intent(this, PushService.class));
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static RzAppLication getInstance() {
		return mInstance;
	}
}
