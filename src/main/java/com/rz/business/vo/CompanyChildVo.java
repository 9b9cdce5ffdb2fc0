package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A company under the root; select is 1 while it is chosen. Its children are its subsidiaries.
 */
public class CompanyChildVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private int select;
	private List<ComVo> children;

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

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public List<ComVo> getChildren() {
		return children;
	}

	public void setChildren(List<ComVo> children) {
		this.children = children;
	}
}
