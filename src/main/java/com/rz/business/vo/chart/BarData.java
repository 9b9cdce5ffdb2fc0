package com.rz.business.vo.chart;

import java.util.List;

/**
 * Bundles the x-axis labels with the bar series drawn over them. Both lists are stored by
 * reference, not copied.
 */
public class BarData {

	private List<String> xVals;

	private List<BarDataSet> dataSets;

	/**
	 * Space between the bars of one group, in dp. Stays 0 until set.
	 */
	private float groupSpace;

	public BarData(List<String> xVal, List<BarDataSet> sets) {
		xVals = xVal;
		dataSets = sets;
	}

	public List<String> getxVals() {
		return xVals;
	}

	public List<BarDataSet> getDataSets() {
		return dataSets;
	}

	public float getGroupSpace() {
		return groupSpace;
	}

}
