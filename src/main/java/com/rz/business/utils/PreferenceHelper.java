/*
 * Reads and writes string and boolean settings in the private SharedPreferences file named
 * Globe.DB_NAME, fetched from the application instance on every call.
 */
package com.rz.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rz.business.RzAppLication;

/**
 * The app's settings, kept in one SharedPreferences file of the application.
 */
public class PreferenceHelper {

	private static SharedPreferences get() {
		return RzAppLication.getInstance().getSharedPreferences(Globe.DB_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return get().getString(key, defValue);
	}

	/**
	 * commit writes synchronously before returning, so the value is stored once the call ends, at
	 * the cost of blocking the calling thread while it writes.
	 */
	public static void putString(String key, String value) {
		get().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return get().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		get().edit().putBoolean(key, value).commit();
	}
}
