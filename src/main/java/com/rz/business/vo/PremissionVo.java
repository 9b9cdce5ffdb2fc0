/*
 * Holds the menu tree's root: its numeric id, name and list of plates, each with a getter and
 * setter. getChildren hands back the stored list itself, so changes made to it change the tree; it
 * is null until set.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The root of getMenu.do's menu_tree_list; its children are the plates.
 */
public class PremissionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private List<PremissionChildVo> children;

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

	public List<PremissionChildVo> getChildren() {
		return children;
	}

	public void setChildren(List<PremissionChildVo> children) {
		this.children = children;
	}
}
