/*
 * Carries a reply's status code, error text and BidSumVo rows, readable only through getters;
 * getList returns the stored list itself, not a copy.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 招标数量/金额分析的返回值: one BidSumVo per project and bid type.
 */
public class BidSumResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String error_text;
	private List<BidSumVo> list;

	public int getCode() {
		return code;
	}
	public String getError_text() {
		return error_text;
	}
	public List<BidSumVo> getList() {
		return list;
	}
}
