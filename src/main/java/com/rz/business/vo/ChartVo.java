package com.rz.business.vo;

import java.io.Serializable;

/**
 * One row of an HR chart reply (staff counts, structure shares, turnover by year). Counts come
 * as strings and callers parse them. check and color are set on the client: check is 1 for a row
 * shown in the pie and 0 for one left out.
 */
public class ChartVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String num;
	/**
	 * Planned and actual headcount of a staffing row.
	 */
	private String jh_num;
	private String sj_num;
	private String year;
	/**
	 * Staff who joined and who left in the year.
	 */
	private String rz_num;
	private String lz_num;
	/**
	 * Label of an age or education band, of a sex and of a length of service.
	 */
	private String range;
	private String sex;
	private String time;
	private int check;
	private int color;

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getJh_num() {
		return jh_num;
	}

	public String getSj_num() {
		return sj_num;
	}

	public String getYear() {
		return year;
	}

	public String getRz_num() {
		return rz_num;
	}

	public String getLz_num() {
		return lz_num;
	}

	public String getRange() {
		return range;
	}

	public String getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
