/*
 * Holds one line series: its entry list and label, plus a color, line color, line width, circle
 * size and a check flag, all read and replaced through plain accessors.
 */
package com.rz.business.vo.chart;

import java.util.List;

public class LineDataSet {

	private List<LineEntry> yVals;

	private String mLabel = "LineDataSet";

	private int Color;
	private int LineColor;
	private float LineWidth;
	private float CircleSize;
	/**
	 * Starts true, unlike the numeric settings, which stay 0 until their setters run.
	 */
	private boolean check = true;

	public LineDataSet(List<LineEntry> yVal, String label) {
		// Keeps the caller's list, not a copy.
		yVals = yVal;
		mLabel = label;
	}

	public List<LineEntry> getyVals() {
		return yVals;
	}

	public void setyVals(List<LineEntry> yVals) {
		this.yVals = yVals;
	}

	public String getmLabel() {
		return mLabel;
	}

	public void setmLabel(String mLabel) {
		this.mLabel = mLabel;
	}

	public int getColor() {
		return Color;
	}

	public void setColor(int color) {
		Color = color;
	}

	public int getLineColor() {
		return LineColor;
	}

	public void setLineColor(int lineColor) {
		LineColor = lineColor;
	}

	public float getLineWidth() {
		return LineWidth;
	}

	public void setLineWidth(float lineWidth) {
		LineWidth = lineWidth;
	}

	public float getCircleSize() {
		return CircleSize;
	}

	public void setCircleSize(float circleSize) {
		CircleSize = circleSize;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
