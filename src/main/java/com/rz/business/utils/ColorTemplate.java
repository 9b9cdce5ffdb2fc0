package com.rz.business.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour helpers for the app's own charts.
 */
public class ColorTemplate {

	/**
	 * Turns an array of colour values into a list, keeping their order.
	 */
	public static List<Integer> createColors(int[] colors) {
		List<Integer> result = new ArrayList<Integer>();
		for (int i : colors) {
			result.add(i);
		}
		return result;
	}
}
