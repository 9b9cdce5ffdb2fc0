package com.rz.business.vo;

import java.io.Serializable;

/**
 * One type in TypeConditionScreen's list; checked marks the chosen one.
 */
public class TimeVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private boolean checked;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
