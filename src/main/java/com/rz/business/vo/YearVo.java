package com.rz.business.vo;

import java.io.Serializable;

/**
 * One year of getYear.do's year_list; checked marks the year chosen in a year list. Lists of
 * types or periods reuse it with their id.
 */
public class YearVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String year;
	private boolean checked;
	private int id;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
