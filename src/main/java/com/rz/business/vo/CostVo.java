package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a cost, contract or sales chart reply. Amounts and counts come as strings and callers
 * parse them. check and color are set on the client for the rows shown in the pie.
 */
public class CostVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String projName;
	private String num;
	private String money;
	/**
	 * Target and dynamic cost of a cost-warning row.
	 */
	private String mb;
	private String dt;
	/**
	 * Used and unused amount of a contract plan.
	 */
	private String ysy;
	private String wsy;
	/**
	 * Planned and actual amount of a year plan, and its done and not-done parts.
	 */
	private String jh;
	private String sj;
	private String ywc;
	private String wwc;
	/**
	 * The projects' values under one x-axis entry of a change chart (getBgtype.do).
	 */
	private List<SubjectVo> project;
	private boolean check;
	private int color;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getProjName() {
		return projName;
	}

	public String getNum() {
		return num;
	}

	public String getMoney() {
		return money;
	}

	public String getMb() {
		return mb;
	}

	public String getDt() {
		return dt;
	}

	public String getYsy() {
		return ysy;
	}

	public String getWsy() {
		return wsy;
	}

	public String getJh() {
		return jh;
	}

	public String getSj() {
		return sj;
	}

	public String getYwc() {
		return ywc;
	}

	public String getWwc() {
		return wwc;
	}

	public List<SubjectVo> getProject() {
		return project;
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
