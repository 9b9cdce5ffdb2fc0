/*
 * Describes a response payload: an int code, an error_text message and a single TargetVo,
 * totalGhzb. TargetVo groups one project's area, ratio and percentage figures with its id, project
 * reference and creating and updating user fields. It is a non-static inner class, so it is
 * created through an enclosing ProjectTargetResponse, for example response.new TargetVo(), and
 * serializing it also writes that enclosing object. No logic runs in either type; every value is
 * stored and returned as given.
 */
package com.rz.business.vo;

import java.io.Serializable;

public class ProjectTargetResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so it reads 0 when the payload never set it.
	 */
	private int code;
	private String error_text;
    /**
     * Stays null until setTotalGhzb is called, so readers must handle a missing value.
     */
    private TargetVo totalGhzb;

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

	public TargetVo getTotalGhzb() {
		return totalGhzb;
	}

	public void setTotalGhzb(TargetVo totalGhzb) {
		this.totalGhzb = totalGhzb;
	}

	/**
	 * Every figure is kept as a String, including the areas, the plot ratio and the percentage
	 * rates noted beside the fields. Values come back exactly as they were set, and any
	 * arithmetic, sorting or comparison needs the caller to parse them first.
	 */
	public class TargetVo implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String id;//ID
		private String zjsydmj;//总建设用地面积
		private String zxsmj;
		private String ldmj;
		private String zjzmj;//总建筑面积
		private String rjlmj;//容积率面积
		private String ldl;//绿地率（%）
		private String dsmj;//地上建筑面积
		private String dxmj;//地下建筑面积
		private String zzdmj;
		private String jzmd;//建筑密度（%）
		private String jgmj;
		private String rjl;//容积率
		private String cwhsb;
		private String remark;
		private String projName;//项目名称
		private String projectId;
		private String creUser;
		private String updUser;

		/**
		 * The updUser accessors come first here; member order in Java source has no effect on
		 * behaviour.
		 */
		public String getUpdUser() {
			return updUser;
		}

		public void setUpdUser(String updUser) {
			this.updUser = updUser;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getZjsydmj() {
			return zjsydmj;
		}

		public void setZjsydmj(String zjsydmj) {
			this.zjsydmj = zjsydmj;
		}

		public String getZxsmj() {
			return zxsmj;
		}

		public void setZxsmj(String zxsmj) {
			this.zxsmj = zxsmj;
		}

		public String getLdmj() {
			return ldmj;
		}

		public void setLdmj(String ldmj) {
			this.ldmj = ldmj;
		}

		public String getZjzmj() {
			return zjzmj;
		}

		public void setZjzmj(String zjzmj) {
			this.zjzmj = zjzmj;
		}

		public String getRjlmj() {
			return rjlmj;
		}

		public void setRjlmj(String rjlmj) {
			this.rjlmj = rjlmj;
		}

		public String getLdl() {
			return ldl;
		}

		public void setLdl(String ldl) {
			this.ldl = ldl;
		}

		public String getDsmj() {
			return dsmj;
		}

		public void setDsmj(String dsmj) {
			this.dsmj = dsmj;
		}

		public String getDxmj() {
			return dxmj;
		}

		public void setDxmj(String dxmj) {
			this.dxmj = dxmj;
		}

		public String getZzdmj() {
			return zzdmj;
		}

		public void setZzdmj(String zzdmj) {
			this.zzdmj = zzdmj;
		}

		public String getJzmd() {
			return jzmd;
		}

		public void setJzmd(String jzmd) {
			this.jzmd = jzmd;
		}

		public String getJgmj() {
			return jgmj;
		}

		public void setJgmj(String jgmj) {
			this.jgmj = jgmj;
		}

		public String getRjl() {
			return rjl;
		}

		public void setRjl(String rjl) {
			this.rjl = rjl;
		}

		public String getCwhsb() {
			return cwhsb;
		}

		public void setCwhsb(String cwhsb) {
			this.cwhsb = cwhsb;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getProjName() {
			return projName;
		}

		public void setProjName(String projName) {
			this.projName = projName;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getCreUser() {
			return creUser;
		}

		public void setCreUser(String creUser) {
			this.creUser = creUser;
		}
	}
}
