/*
 * Keeps one lazily created UserInfo that holds the current user's base data, year permission list,
 * company trees and menu tree in memory. Only the base data and year list reach the database:
 * restData loads them and sets Globe.UserId, commit replaces the stored rows, and clearAllData
 * empties them and then commits. The company and menu trees live only in memory.
 */
package com.rz.business.vo;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.rz.business.db.DbUtil;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static UserInfo initance = null;
	/**
	 * 用户基本信息
	 */
	private UserInfoVo mUserInfoVo = null;
	/**
	 * 用户年份权限集合
	 */
	private List<YearVo> yearList;
	private List<CompanyChildVo> companyTree;
	/**
	 * 菜单权限树
	 */
	private List<PremissionChildVo> menuTree;
	private List<CompanyChildVo> companyTrees;
	private List<CompanyChildVo> xNcompanyTree;

	public List<CompanyChildVo> getCompanyTrees() {
		return companyTrees;
	}

	public List<CompanyChildVo> getxNcompanyTree() {
		return xNcompanyTree;
	}

	public void setxNcompanyTree(List<CompanyChildVo> xNcompanyTree) {
		this.xNcompanyTree = xNcompanyTree;
	}



	/**
	 * The outer check skips locking once the instance exists. The check repeated inside the lock
	 * stops two threads that both saw null from each creating an object.
	 */
	public static UserInfo getInstance() {
		if (initance == null) {
			synchronized (UserInfo.class) {
				if (initance == null) {
					initance = new UserInfo();
				}
			}
		}
		return initance;
	}

	public UserInfoVo getmUserInfoVo() {
		return mUserInfoVo;
	}

	public void setmUserInfoVo(UserInfoVo mUserInfoVo) {
		this.mUserInfoVo = mUserInfoVo;
	}

	public List<YearVo> getYearList() {
		return yearList;
	}

	public void setYearList(List<YearVo> yearList) {
		this.yearList = yearList;
	}

	public List<CompanyChildVo> getCompanyTree() {
		return companyTree;
	}

	public void setCompanyTree(List<CompanyChildVo> companyTree) {
		this.companyTree = companyTree;
	}

	public List<PremissionChildVo> getMenuTree() {
		return menuTree;
	}

	public void setMenuTree(List<PremissionChildVo> menuTree) {
		this.menuTree = menuTree;
	}

	public void setCompanyTrees(List<CompanyChildVo> companyTrees) {
		this.companyTrees = companyTrees;
	}

	/**
	 * The in-memory values are reset before commit runs, so an empty UserInfoVo and an empty year
	 * list are what get written. The company and menu trees are left as they were, and any
	 * exception is printed and swallowed.
	 */
	public void clearAllData(Context context) {
		try {
			Globe.UserId = "";
			PreferenceHelper.putBoolean(Globe.COMPANY, false);
			PreferenceHelper.putBoolean(Globe.MENU, false);
			setmUserInfoVo(new UserInfoVo());
			setYearList(new ArrayList<YearVo>());
			commit(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void restData(Context context) {
		try {
			DbUtils db = DbUtil.get(context);
			// findFirst gives null when no row exists, and that null is replaced by an empty
			// UserInfoVo. Globe.UserId changes only when a stored user_id is non-null.
			mUserInfoVo = db.findFirst(UserInfoVo.class);
			if (mUserInfoVo == null) {
				mUserInfoVo = new UserInfoVo();
			} else {
				String id = mUserInfoVo.getUser_id();
				if (id != null) {
					Globe.UserId = id;
				}
			}
			yearList = db.findAll(YearVo.class);
			if (yearList == null) {
				yearList = new ArrayList<YearVo>();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void commit(Context context) {
		try {
			DbUtils db = DbUtil.get(context);
			// 更新基本数据
			db.deleteAll(UserInfoVo.class);
			db.save(mUserInfoVo);
			// 更新年份权限
			db.deleteAll(YearVo.class);
			db.saveAll(yearList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
