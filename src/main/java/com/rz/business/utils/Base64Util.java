package com.rz.business.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

	/**
	 * The text's UTF-8 bytes in Base64, without line breaks: the form the login sends a password in.
	 */
	public static String enCode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
