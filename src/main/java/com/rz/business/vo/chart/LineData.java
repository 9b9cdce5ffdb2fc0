/*
 * Groups the shared x labels with the line series drawn against them, plus a line width that is
 * separate from each series' own width.
 */
package com.rz.business.vo.chart;

import java.util.List;

public class LineData {

	private List<String> xVals;

	private List<LineDataSet> dataSets;

	/**
	 * Stays 0 unless setLineWidth is called; the constructor does not set it.
	 */
	private float lineWidth;

	public LineData(List<String> xVal, List<LineDataSet> sets) {
		xVals = xVal;
		dataSets = sets;
	}

	public List<String> getxVals() {
		return xVals;
	}

	public void setxVals(List<String> xVals) {
		this.xVals = xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}

	public void setDataSets(List<LineDataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

}
