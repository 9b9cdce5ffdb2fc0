/*
 * Holds one project's name, five value strings and a check flag. For each value there is also a
 * default int color and a default label string, and setters may replace either. The class has no
 * logic beyond getters and setters, so the link between a value and its color and label lies only
 * in their shared name prefix.
 */
package com.rz.business.vo;

import java.io.Serializable;

/**
 * @Description:项目招投标的情况
 * @FileName：BidSituationVo.java
 */
public class BidSituationVo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String project_name;
	/**
	 * The five values are Strings, so this class neither parses nor checks them; unset ones are
	 * null.
	 */
	private String wgzsx;
	private String aswc;
	private String yswc;
	private String wdwc;
	private String yswwc;
	/**
	 * These defaults apply to every new instance until a setter overrides them.
	 */
	private int wgzsx_color = 0xff7e7e7e;
	private int aswc_color = 0xff51cf44;
	private int yswc_color = 0xfffef200;
	private int wdwc_color = 0xfff0f0f1;
	private int yswwc_color = 0xffff0000;
	/**
	 * Each default label matches a value field by prefix, in the same way as the color fields
	 * above.
	 */
	private String wgzsx_tv = "无工作项";
	private String aswc_tv = "按时完成";
	private String yswc_tv = "延迟完成";
	private String wdwc_tv = "未达到完成日期";
	private String yswwc_tv = "延迟未完成";
	/**
	 * Starts false; only setCheck changes it.
	 */
	private boolean check = false;
	
	public String getProject_name() {
		return project_name;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public String getWgzsx() {
		return wgzsx;
	}
	public void setWgzsx(String wgzsx) {
		this.wgzsx = wgzsx;
	}
	public String getAswc() {
		return aswc;
	}
	public void setAswc(String aswc) {
		this.aswc = aswc;
	}
	public String getYswc() {
		return yswc;
	}
	public void setYswc(String yswc) {
		this.yswc = yswc;
	}
	public String getWdwc() {
		return wdwc;
	}
	public void setWdwc(String wdwc) {
		this.wdwc = wdwc;
	}
	public String getYswwc() {
		return yswwc;
	}
	public void setYswwc(String yswwc) {
		this.yswwc = yswwc;
	}
	public int getWgzsx_color() {
		return wgzsx_color;
	}
	public void setWgzsx_color(int wgzsx_color) {
		this.wgzsx_color = wgzsx_color;
	}
	public int getAswc_color() {
		return aswc_color;
	}
	public void setAswc_color(int aswc_color) {
		this.aswc_color = aswc_color;
	}
	public int getYswc_color() {
		return yswc_color;
	}
	public void setYswc_color(int yswc_color) {
		this.yswc_color = yswc_color;
	}
	public int getWdwc_color() {
		return wdwc_color;
	}
	public void setWdwc_color(int wdwc_color) {
		this.wdwc_color = wdwc_color;
	}
	public int getYswwc_color() {
		return yswwc_color;
	}
	public void setYswwc_color(int yswwc_color) {
		this.yswwc_color = yswwc_color;
	}
	public String getWgzsx_tv() {
		return wgzsx_tv;
	}
	public void setWgzsx_tv(String wgzsx_tv) {
		this.wgzsx_tv = wgzsx_tv;
	}
	public String getAswc_tv() {
		return aswc_tv;
	}
	public void setAswc_tv(String aswc_tv) {
		this.aswc_tv = aswc_tv;
	}
	public String getYswc_tv() {
		return yswc_tv;
	}
	public void setYswc_tv(String yswc_tv) {
		this.yswc_tv = yswc_tv;
	}
	public String getWdwc_tv() {
		return wdwc_tv;
	}
	public void setWdwc_tv(String wdwc_tv) {
		this.wdwc_tv = wdwc_tv;
	}
	public String getYswwc_tv() {
		return yswwc_tv;
	}
	public void setYswwc_tv(String yswwc_tv) {
		this.yswwc_tv = yswwc_tv;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	
}
