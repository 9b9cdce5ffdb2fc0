package com.rz.business.vo;

import java.io.Serializable;

/**
 * One tax subject of the getShuiefei.do reply with its paid amount in yuan as a string. check and
 * color are set on the client for the subjects shown in the pie.
 */
public class TaxaChild implements Serializable {
	private static final long serialVersionUID = 1L;

	private String subjName;
	private String localDebitAmount;
	private boolean check;
	private int color;

	public String getSubjName() {
		return subjName;
	}

	public String getLocalDebitAmount() {
		return localDebitAmount;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
