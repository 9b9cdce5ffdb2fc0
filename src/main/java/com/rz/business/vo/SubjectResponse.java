/*
 * Plain response holder with an int code, an error_text message and a list of SubjectVo items in
 * data. The list stays null until set, and getData returns the stored list itself.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class SubjectResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private List<SubjectVo> data;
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
	public List<SubjectVo> getData() {
		return data;
	}
	public void setData(List<SubjectVo> data) {
		this.data = data;
	}
}
