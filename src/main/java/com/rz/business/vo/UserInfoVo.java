/*
 * Holds the user's id, name, sex and photo as text, each with a getter and setter; all are null
 * until set.
 */
package com.rz.business.vo;

import java.io.Serializable;

/**
 * The signed-in user as checkLogin.do gives it; stored in the local database.
 */
public class UserInfoVo implements Serializable {
	/**
	 * Fixed at 1 so Java serialization still reads a stored copy after edits that keep the fields
	 * compatible; changing it makes older stored copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String userName;
	private String sex;
	private String photo;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
