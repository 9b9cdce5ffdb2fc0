package com.rz.business.vo.chart;

/**
 * Reply of getDtlrRemark.do: code 1 for success and the remark of the chosen indicator, null
 * when it has none.
 */
public class RemarkData {

	private int code;
	private String remark;

	public int getCode() {
		return code;
	}

	public String getRemark() {
		return remark;
	}

}
