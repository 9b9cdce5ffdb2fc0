/*
 * Holds one summary row: a count, a type string, a project name, an int color, a check flag and
 * two double amounts, all reached through plain getters and setters.
 */
package com.rz.business.vo;

import java.io.Serializable;

/** 
 * 招投标摘要根据类型展示的数目 
 */
public class BidSumVo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int count;
	private String type;
	private String proj_name;
	/**
	 * Defaults to 0 until set, unlike the BidSituationVo colors, which have non-zero defaults.
	 */
	private int color;
	private boolean check = false;
	/**
	 * Both amounts are doubles defaulting to 0.0, so an unset amount reads as zero rather than
	 * null.
	 */
	private double yg_amount;
	private double zb_amount;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getYg_amount() {
		return yg_amount;
	}
	public void setYg_amount(double yg_amount) {
		this.yg_amount = yg_amount;
	}
	public double getZb_amount() {
		return zb_amount;
	}
	public void setZb_amount(double zb_amount) {
		this.zb_amount = zb_amount;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getProj_name() {
		return proj_name;
	}
	public void setProj_name(String proj_name) {
		this.proj_name = proj_name;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	
	
	
}
