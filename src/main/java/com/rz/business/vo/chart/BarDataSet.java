/*
 * Holds one bar series for a chart: the entry list and label given at construction, plus a single
 * color, a color list and stack labels, each read and replaced through plain accessors with no
 * checks.
 */
package com.rz.business.vo.chart;

import com.rz.business.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

	private List<BarEntry> yVals;

	private String mLabel = "BarDataSet";
	/**
	 * All the colors that are used for this DataSet.
	 */
	private List<Integer> colors = new ArrayList<Integer>();

	/**
	 * 设置哪些bar有堆叠标签
	 */
	private String[] mStackLabels = { "Stack" };
	
	private int Color;

	public BarDataSet(List<BarEntry> yVal, String label) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show through
		// this set.
		yVals = yVal;
		mLabel = label;
	}

	public List<BarEntry> getyVals() {
		return yVals;
	}

	public void setyVals(List<BarEntry> yVals) {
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
	
	/**
	 * 设置图例
	 */
	public void setStackLabels(String[] labels){
		mStackLabels = labels;
	}
	public String[] getStackLabels(){
		return mStackLabels;
	}
	
	public List<Integer> getColors() {
		return colors;
	}
	
	/**
	 * Replaces the whole list with the result of ColorTemplate.createColors; until this runs the
	 * list is empty.
	 */
	public void setColors(int[] colors){
		this.colors = ColorTemplate.createColors(colors);
	}

}
