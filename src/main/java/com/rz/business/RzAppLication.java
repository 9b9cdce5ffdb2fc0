package com.rz.business;

import android.app.Application;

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
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static RzAppLication getInstance() {
		return mInstance;
	}
}
