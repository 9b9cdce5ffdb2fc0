/*
 * Plain response holder with an int code, an error_text message and shuifei_list, a list of
 * TaxaChild items. No logic runs here; the list is null until set, and its getter returns the
 * stored list itself.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class TaxaStaticResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private List<TaxaChild> shuifei_list;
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
	public List<TaxaChild> getShuifei_list() {
		return shuifei_list;
	}
	public void setShuifei_list(List<TaxaChild> shuifei_list) {
		this.shuifei_list = shuifei_list;
	}
	
}
