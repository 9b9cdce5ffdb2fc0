/*
 * Holds one row of four text fields plus seven image fields, each a String, with plain getters and
 * setters and Serializable support. No field is validated or parsed here.
 */
package com.rz.business.vo;

import java.io.Serializable;

/**
 * 招投标类型展开图片
 */
public class BidTypeVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String cgPlanName;
	private String projectNameList;//项目名称
	private String zbManagerName;//工程负责人
	/**
	 * The state is free text; no set of allowed values is enforced here.
	 */
	private String inviteBidState;//状态
	
	/**
	 * The image fields are Strings, not loaded images, so whatever they hold passes through
	 * unchanged and must be turned into a picture by the caller.
	 */
	private String qyImg;//签约图片 *****
	private String dbImg;//答辩图片 *****
	private String swtpImg;//商务投票图片 *****
	private String pbImg;//评标图片 *****
	private String hbImg;//合标图片 *****
	private String ysImg;//延时图片 *****
	private String fbImg;//废标图片 *****
	
	/**
	 * The image accessors are declared in reverse of the field order; this order has no effect on
	 * behaviour.
	 */
	public String getYsImg() {
		return ysImg;
	}
	public void setYsImg(String ysImg) {
		this.ysImg = ysImg;
	}
	public String getFbImg() {
		return fbImg;
	}
	public void setFbImg(String fbImg) {
		this.fbImg = fbImg;
	}
	public String getHbImg() {
		return hbImg;
	}
	public void setHbImg(String hbImg) {
		this.hbImg = hbImg;
	}
	public String getPbImg() {
		return pbImg;
	}
	public void setPbImg(String pbImg) {
		this.pbImg = pbImg;
	}
	public String getSwtpImg() {
		return swtpImg;
	}
	public void setSwtpImg(String swtpImg) {
		this.swtpImg = swtpImg;
	}
	public String getDbImg() {
		return dbImg;
	}
	public void setDbImg(String dbImg) {
		this.dbImg = dbImg;
	}
	public String getQyImg() {
		return qyImg;
	}
	public void setQyImg(String qyImg) {
		this.qyImg = qyImg;
	}
	public String getCgPlanName() {
		return cgPlanName;
	}
	public void setCgPlanName(String cgPlanName) {
		this.cgPlanName = cgPlanName;
	}
	public String getProjectNameList() {
		return projectNameList;
	}
	public void setProjectNameList(String projectNameList) {
		this.projectNameList = projectNameList;
	}
	public String getZbManagerName() {
		return zbManagerName;
	}
	public void setZbManagerName(String zbManagerName) {
		this.zbManagerName = zbManagerName;
	}
	public String getInviteBidState() {
		return inviteBidState;
	}
	public void setInviteBidState(String inviteBidState) {
		this.inviteBidState = inviteBidState;
	}
	
}
