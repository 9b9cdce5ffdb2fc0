/*
 * Response holder with an int code, error_text, and a list of CostVo items in data. It also keeps
 * axis and range bounds as strings: YAxisMax and YAxisMin, plus max and min values for num and
 * money. All values come back as set, so callers must parse the bounds before using them as
 * numbers.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class TrResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private String YAxisMax;
	private String YAxisMin;
	private String numMax;
	private String numMin;
	private String moneyMax;
	private String moneyMin;
	private String ProjectName;
	/**
	 * ProjectName and ProjctName are two separate fields with their own accessors; writing one
	 * leaves the other unchanged.
	 */
	private String ProjctName;
	private List<CostVo> data;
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
		// The parameter differs from the field only in letter case. Java names are case-sensitive,
		// so the bare assignment writes the field.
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
		return data;
	}
	public void setData(List<CostVo> data) {
		this.data = data;
	}
	
}
