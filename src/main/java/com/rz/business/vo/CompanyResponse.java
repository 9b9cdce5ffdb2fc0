/*
 * Holds a reply with an int code, an error_text string and corp_tree_list, a list of CompanyVo
 * entries, exposed through plain getters and setters.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 所属公司列表Response
 */
public class CompanyResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int code;
	private String error_text;
	/**
	 * Stored and returned by reference, so later changes to the caller's list show through.
	 */
	private List<CompanyVo> corp_tree_list;
	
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

	public List<CompanyVo> getCorp_tree_list() {
		return corp_tree_list;
	}

	public void setCorp_tree_list(List<CompanyVo> corp_tree_list) {
		this.corp_tree_list = corp_tree_list;
	}

	
}
