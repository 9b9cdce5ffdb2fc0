package com.rz.business.vo;

import java.io.Serializable;

/**
 * One staff member of getStaffInfoList.do's recordList; id opens the member's details.
 */
public class StaffRecordVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String staff_name;//人员姓名
	private String sex;//性别
	private String corp_name;//组织名称
	private String dept_name;//部门名称

	public String getId() {
		return id;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public String getSex() {
		return sex;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public String getDept_name() {
		return dept_name;
	}
}
