/*
 * Holds a reply with an int code, an error_text string, a YAxisMax string and a list of ChartVo
 * points, through plain accessors.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/** 
 * @Description:走势图数据返回数据集合
 * @FileName：ChartResponse.java 
 */
public class ChartResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int code;
	private String error_text;
	/**
	 * Kept as a String, so any numeric use needs parsing by the reader.
	 */
	private String YAxisMax ;
	private List<ChartVo> data;
	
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
	/**
	 * The parameter name differs in case from the field, so the assignment needs no this prefix.
	 */
	public void setYAxisMax(String yAxisMax) {
		YAxisMax = yAxisMax;
	}
	public List<ChartVo> getData() {
		return data;
	}
	public void setData(List<ChartVo> data) {
		this.data = data;
	}
	
}
