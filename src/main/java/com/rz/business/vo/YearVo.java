package com.rz.business.vo;

import java.io.Serializable;

/**
 * One year of getYear.do's year_list; checked marks the year chosen in a year list.
 */
public class YearVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String year;
	private boolean checked;
	/** The value a choice list built on years (e.g. 本年累计, 年度) sends; year holds its text. */
	private int id;

	public YearVo() {
	}

	public YearVo(int id, String year) {
		this.id = id;
		this.year = year;
	}

	public YearVo(int id, boolean checked, String year) {
		this.id = id;
		this.checked = checked;
		this.year = year;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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
}
