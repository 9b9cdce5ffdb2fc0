package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The root of getCorpTree.do's corp_tree_list; its children are the companies that can be chosen.
 */
public class CompanyVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private List<CompanyChildVo> children;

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

	public List<CompanyChildVo> getChildren() {
		return children;
	}

	public void setChildren(List<CompanyChildVo> children) {
		this.children = children;
	}
}
