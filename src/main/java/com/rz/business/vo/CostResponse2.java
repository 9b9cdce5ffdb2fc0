/*
 * Same fields and accessors as CostResponse, except that its row list is held in a field named
 * dataList.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class CostResponse2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	/**
	 * As in CostResponse, ProjctName and ProjectName are two unrelated fields, so a caller that
	 * fills only one leaves the other null.
	 */
	private String ProjctName;
	private String ProjectName;
	/**
	 * The axis and range bounds are plain strings, and none of them is computed from dataList
	 * here.
	 */
	private String YAxisMax;
	private String YAxisMin;
	private String numMax;
	private String numMin;
	private String moneyMax;
	private String moneyMin;
	/**
	 * The accessors are still getData and setData, so bean-based serializers and callers see a
	 * property named data. Renaming the field alone does not change what they read or write.
	 */
	private List<CostVo> dataList;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError_text() {
		return error_text;
	}

	public void setError_text(String error_text) {
		this.error_text = error_text;
	}

	public String getYAxisMax() {
		return YAxisMax;
	}

	public void setYAxisMax(String yAxisMax) {
		YAxisMax = yAxisMax;
	}

	public String getYAxisMin() {
		return YAxisMin;
	}

	public void setYAxisMin(String yAxisMin) {
		YAxisMin = yAxisMin;
	}

	public String getNumMax() {
		return numMax;
	}

	public void setNumMax(String numMax) {
		this.numMax = numMax;
	}

	public String getNumMin() {
		return numMin;
	}

	public void setNumMin(String numMin) {
		this.numMin = numMin;
	}

	public String getMoneyMax() {
		return moneyMax;
	}

	public void setMoneyMax(String moneyMax) {
		this.moneyMax = moneyMax;
	}

	public String getMoneyMin() {
		return moneyMin;
	}

	public void setMoneyMin(String moneyMin) {
		this.moneyMin = moneyMin;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getProjctName() {
		return ProjctName;
	}

	public void setProjctName(String projctName) {
		ProjctName = projctName;
	}

	public List<CostVo> getData() {
		return dataList;
	}

	public void setData(List<CostVo> dataList) {
		this.dataList = dataList;
	}
}
