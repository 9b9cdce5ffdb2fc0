/*
 * Holds a reply made of an int code, an error_text string and a list of BidSituationVo rows, with
 * plain getters and setters and Serializable support.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:项目招投标情况BidSituationVo的返回值
 * @FileName：BidSituationResponse.java
 */
public class BidSituationResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	private int code;
	private String error_text;
	/**
	 * The list is stored and returned by reference, with no copy.
	 */
	private List<BidSituationVo> data;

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
	public List<BidSituationVo> getData() {
		return data;
	}
	public void setData(List<BidSituationVo> data) {
		this.data = data;
	}

}
