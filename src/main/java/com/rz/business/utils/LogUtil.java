/*
 * Thin wrappers around android.util.Log; showLog splits long text into chunks so each logcat line
 * stays short.
 */
package com.rz.business.utils;

import android.util.Log;

public class LogUtil {  
	    public static void i(String msg) {  
	        Log.i("OFF", msg);
	    }  
	    public static void w(String tag,String msg){
	    	Log.w(tag, msg);
	    }
	    /**
	     * Logs successive 1000-character slices; e.g. 2500 characters give slices 0-1000,
	     * 1000-2000, 2000-2500. When the length is an exact multiple of 1000, the last pass logs
	     * an empty slice.
	     */
	    public static void showLog(String info) {
			int len = 1000;
			for (int i = 0; i <= info.length() / len; i++) {
				int start = i * len;
				int end = (i + 1) * len;
				end = end > info.length() ? info.length() : end;
				Log.i("LOG", info.substring(start, end));
			}
		}
}
