/*
 * Plain holder with a getter and setter per field; a new ComVo has id 0, name null and select 0,
 * the not-chosen state.
 */
package com.rz.business.vo;

import java.io.Serializable;

/**
 * A subsidiary company; select is 1 while it is chosen.
 */
public class ComVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int select;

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

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}
}
