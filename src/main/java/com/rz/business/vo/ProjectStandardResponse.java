/*
 * Describes a response payload: an int code, an error_text message, an img_server_path string, and
 * dataBeanList, the root of a four-level tree. StandardChildren holds StandardChild items, each
 * StandardChild holds Child items, and each Child holds StandardVo records. The first three levels
 * carry the same name, xlCound and dataCount fields plus a list of the next level, while
 * StandardVo is the leaf and holds only strings. All types are plain holders with no logic. Every
 * list stays null until set, and each getter hands back the stored list itself, so changes made
 * through it are seen by the holder.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class ProjectStandardResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so a response whose code was never set reports 0.
	 */
	private int code;
	private String error_text;
	private String img_server_path;
	private List<StandardChildren> dataBeanList;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getError_text() {
		return error_text;
	}
	public void setError_text(String error_text) {
		this.error_text = error_text;
	}
	public List<StandardChildren> getDataBeanList() {
		return dataBeanList;
	}
	public void setDataBeanList(List<StandardChildren> dataBeanList) {
		this.dataBeanList = dataBeanList;
	}
	public String getImg_server_path() {
		return this.img_server_path;
	}
	public void setImg_server_path(String img_server_path) {
		this.img_server_path = img_server_path;
	}
	/**
	 * Declared as a non-static inner class, so each instance is bound to an enclosing
	 * ProjectStandardResponse and must be created from one, for example response.new
	 * StandardChildren(). Java serialization of an instance also writes that enclosing response.
	 */
	public class StandardChildren implements Serializable{
		private static final long serialVersionUID = 1L;
		private String name;
		private int xlCound;
		private int dataCount;
		private List<StandardChild> list;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getXlCound() {
			return xlCound;
		}
		public void setXlCound(int xlCound) {
			this.xlCound = xlCound;
		}
		public int getDataCount() {
			return dataCount;
		}
		public void setDataCount(int dataCount) {
			this.dataCount = dataCount;
		}
		public List<StandardChild> getList() {
			return list;
		}
		public void setList(List<StandardChild> list) {
			this.list = list;
		}
		
	}
	/**
	 * Second level of the tree; like the other inner classes, it needs an enclosing
	 * ProjectStandardResponse instance to be created.
	 */
	public class StandardChild implements Serializable{
		private static final long serialVersionUID = 1L;
		private String name;
		private int xlCound;
		private int dataCount;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getXlCound() {
			return xlCound;
		}
		public void setXlCound(int xlCound) {
			this.xlCound = xlCound;
		}
		public int getDataCount() {
			return dataCount;
		}
		public void setDataCount(int dataCount) {
			this.dataCount = dataCount;
		}
		public List<Child> getList() {
			return list;
		}
		public void setList(List<Child> list) {
			this.list = list;
		}
		/**
		 * Declared after the accessors that use it; field order in Java source does not change
		 * their behaviour.
		 */
		private List<Child> list;
	}
	public class Child implements Serializable{
		private static final long serialVersionUID = 1L;
		private String name;
		private int xlCound;
		private int dataCount;
		private List<StandardVo> list;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getXlCound() {
			return xlCound;
		}
		public void setXlCound(int xlCound) {
			this.xlCound = xlCound;
		}
		public int getDataCount() {
			return dataCount;
		}
		public void setDataCount(int dataCount) {
			this.dataCount = dataCount;
		}
		public List<StandardVo> getList() {
			return list;
		}
		public void setList(List<StandardVo> list) {
			this.list = list;
		}
		
	}
	/**
	 * Leaf of the tree. Every value is a String, so any numeric or coded content is left for
	 * callers to parse.
	 */
	public class StandardVo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String pzlx;
		private String cplx;//产品类型
		private String pzxm;
		private String pzmx;
		private String cppz;
		private String projName;//项目名称
		private String projectId;
		private String creUser;
		private String updUser;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPzlx() {
			return pzlx;
		}

		public void setPzlx(String pzlx) {
			this.pzlx = pzlx;
		}

		public String getCplx() {
			return cplx;
		}

		public void setCplx(String cplx) {
			this.cplx = cplx;
		}

		public String getPzxm() {
			return pzxm;
		}

		public void setPzxm(String pzxm) {
			this.pzxm = pzxm;
		}

		public String getPzmx() {
			return pzmx;
		}

		public void setPzmx(String pzmx) {
			this.pzmx = pzmx;
		}

		public String getCppz() {
			return cppz;
		}

		public void setCppz(String cppz) {
			this.cppz = cppz;
		}

		public String getProjName() {
			return projName;
		}

		public void setProjName(String projName) {
			this.projName = projName;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getCreUser() {
			return creUser;
		}

		public void setCreUser(String creUser) {
			this.creUser = creUser;
		}

		public String getUpdUser() {
			return updUser;
		}

		public void setUpdUser(String updUser) {
			this.updUser = updUser;
		}
	}
}
