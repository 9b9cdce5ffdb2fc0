/*
 * Describes one person's record payload: a result code and error_text, a totalCount, and
 * descriptive fields for organisation, name, department, sex, age, working years, registered
 * residence and work start date. It also holds recordList, a list of StaffRecordVo details. It is
 * a plain holder with no logic, and each value is returned exactly as set.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class StaffRecordResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Independent of recordList: nothing here keeps it equal to the list's size, and it reads 0
	 * when never set.
	 */
	private int totalCount;
	private String corp_name;//组织名称
	private String staff_name;//人员姓名
	private String dept_name;//部门名称
	private String sex;//性别
	/**
	 * Age and working years are Strings, so any numeric use needs parsing by the caller.
	 */
	private String age;//年龄
	private String gznx;//工作年限
	private String hkszd;//户口所在地
	private String cjgz_date;//参加工作日期
	/**
	 * Null until setRecordList is called; the getter returns the stored list itself rather than a
	 * copy.
	 */
	private List<StaffRecordVo> recordList;//档案明细集合
	private int code;
	private String error_text;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getError_text() {
		return error_text;
	}
	public void setError_text(String error_text) {
		this.error_text = error_text;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getCorp_name() {
		return corp_name;
	}
	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	public String getStaff_name() {
		return staff_name;
	}
	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getGznx() {
		return gznx;
	}
	public void setGznx(String gznx) {
		this.gznx = gznx;
	}
	public String getHkszd() {
		return hkszd;
	}
	public void setHkszd(String hkszd) {
		this.hkszd = hkszd;
	}
	public String getCjgz_date() {
		return cjgz_date;
	}
	public void setCjgz_date(String cjgz_date) {
		this.cjgz_date = cjgz_date;
	}
	public List<StaffRecordVo> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<StaffRecordVo> recordList) {
		this.recordList = recordList;
	}
}
