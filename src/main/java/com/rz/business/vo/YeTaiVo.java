package com.rz.business.vo;

import java.io.Serializable;

/**
 * One choice of a single-choice pop-up list (a format, a customer type, a house status...): id is
 * the value sent to the server, name the text shown; checked marks the chosen one. The
 * getKhzhfxKhType.do answer's dataList holds these as {"id","name"}.
 */
public class YeTaiVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private boolean checked;

	public YeTaiVo() {
	}

	public YeTaiVo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
