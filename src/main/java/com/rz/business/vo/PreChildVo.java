package com.rz.business.vo;

import java.io.Serializable;

/**
 * One menu entry of a plate; its id decides the screen that opens.
 */
public class PreChildVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
