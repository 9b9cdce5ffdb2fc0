package com.rz.business.vo.chart;

/**
 * One value of the app's own charts and the x index it stands at. BarEntry and LineEntry add
 * their own fields to it.
 */
public class Entry {

	private float val = 0f;

	private int xIndex = 0;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public void setVal(float val) {
		this.val = val;
	}

}
