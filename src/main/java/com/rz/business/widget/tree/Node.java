package com.rz.business.widget.tree;

import java.io.Serializable;

/**
 * One row of a three-level tree (levels 0 to 2) kept as a flat list: pid is the id of the parent
 * row, open tells whether a click shows (true) or hides (false) the children, checked marks a
 * chosen leaf. Screens pass the lists back and forth in a Bundle.
 */
public class Node implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String name;
	private int level;
	private boolean open;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
