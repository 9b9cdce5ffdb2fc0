package com.rz.business.vo;

import java.io.Serializable;

/**
 * A subject (or a type in a pop-up list). check marks the single choice of a pop-up, select the
 * choices of SubjectConditionScreen; num and money are a project's values in a chart answer.
 */
public class SubjectVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private boolean check;
	private boolean select;
	private String num;
	private String money;

	public SubjectVo() {
	}

	public SubjectVo(String id, boolean check, String name) {
		this.id = id;
		this.check = check;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
