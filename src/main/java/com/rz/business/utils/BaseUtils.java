package com.rz.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Small number and text helpers shared by the screens.
 */
public class BaseUtils {

	private static long lastClickTime;

	/**
	 * The app's versionName from the manifest, "" when it can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * num as a percentage of total with the given number of decimals, e.g. accuracy(1, 3, 0) gives "33%".
	 */
	public static String accuracy(double num, double total, int scale) {
		if (total == 0) {
			return "0%";
		}
		BigDecimal percent = new BigDecimal(num * 100 / total).setScale(scale, BigDecimal.ROUND_HALF_UP);
		return percent.toPlainString() + "%";
	}

	/**
	 * A number with thousands separators and len decimals, e.g. insertComma("1234567.891", 2) gives
	 * "1,234,567.89". Text that is not a number is returned as it is.
	 */
	public static String insertComma(String s, int len) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		try {
			StringBuilder pattern = new StringBuilder("#,##0");
			if (len > 0) {
				pattern.append('.');
				for (int i = 0; i < len; i++) {
					pattern.append('0');
				}
			}
			return new DecimalFormat(pattern.toString()).format(new BigDecimal(s.trim()));
		} catch (NumberFormatException e) {
			return s;
		}
	}

	/**
	 * The top of a y axis: the server's maximum rounded up to a whole ten, 10 when it is missing.
	 */
	public static int getYMax(String max) {
		int value = 0;
		try {
			value = (int) Math.ceil(Double.parseDouble(max));
		} catch (Exception e) {
			value = 0;
		}
		if (value <= 0) {
			return 10;
		}
		return (value + 9) / 10 * 10;
	}

	/**
	 * True when called again within 500 ms of the last call.
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * True while str holds at most max characters.
	 */
	public static boolean strIsBeyond(String str, int max) {
		return str == null || str.length() <= max;
	}
}
