package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One project's line in getCbfx.do's answer: its name and its points by month.
 */
public class ProjectVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private List<ProVo> project;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ProVo> getProject() {
		return project;
	}

	public void setProject(List<ProVo> project) {
		this.project = project;
	}
}
