/*
 * Plain holder of nine fields with matching getters and setters and no other logic: five are
 * String and four are Object, and all stay null until set.
 */
package com.rz.business.vo.chart;

public class DjData {
	private String mb;
	private String sj;
	private String zb;
	/**
	 * Declared as Object, so this and the other Object fields accept any value, and a reader must
	 * cast what it gets back.
	 */
	private Object shortId;
	private String projName;
	private Object projectId;
	private String id;
	private Object creUser;
	private Object updUser;
	
	public String getMb() {
		return mb;
	}
	public void setMb(String mb) {
		this.mb = mb;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getZb() {
		return zb;
	}
	public void setZb(String zb) {
		this.zb = zb;
	}
	public Object getShortId() {
		return shortId;
	}
	public void setShortId(Object shortId) {
		this.shortId = shortId;
	}
	public String getProjName() {
		return projName;
	}
	public void setProjName(String projName) {
		this.projName = projName;
	}
	public Object getProjectId() {
		return projectId;
	}
	public void setProjectId(Object projectId) {
		this.projectId = projectId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Object getCreUser() {
		return creUser;
	}
	public void setCreUser(Object creUser) {
		this.creUser = creUser;
	}
	public Object getUpdUser() {
		return updUser;
	}
	public void setUpdUser(Object updUser) {
		this.updUser = updUser;
	}

}
