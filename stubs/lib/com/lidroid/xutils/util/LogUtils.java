// Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils: xUtils 2 is not served by Maven Central.
// Written from the project's callers, which only call LogUtils.d(String).
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/** Logs at debug level, tagged with the calling class's simple name. */
	public static void d(String content) {
		String tag = new Throwable().getStackTrace()[1].getClassName();
		Log.d(tag.substring(tag.lastIndexOf('.') + 1), String.valueOf(content));
	}
}
