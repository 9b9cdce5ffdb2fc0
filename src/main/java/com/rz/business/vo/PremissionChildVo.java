package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A plate of the menu tree with the entries the user may open.
 */
public class PremissionChildVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private List<PreChildVo> children;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PreChildVo> getChildren() {
		return children;
	}

	public void setChildren(List<PreChildVo> children) {
		this.children = children;
	}
}
