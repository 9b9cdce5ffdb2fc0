package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of getImgList.do (project pictures) and getWzqkList.do (the five certificates): a
 * page of items and the server path their file names (url) are joined to, as path + "/" + url.
 */
public class ProjectImageResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private String img_server_path;
	private Pager pager;

	public int getCode() {
		return code;
	}

	public String getError_text() {
		return error_text;
	}

	public String getImg_server_path() {
		return img_server_path;
	}

	public Pager getPager() {
		return pager;
	}

	public class Pager implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<ImageVo> items;

		public List<ImageVo> getItems() {
			return items;
		}
	}

	/**
	 * One picture (type, name, content) or one certificate (name, no, mjsm, qdDate) of a project;
	 * url is the attached file's name.
	 */
	public class ImageVo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String projName;//项目名称
		private String type;//图片类型
		private String name;//图片名称 / 证件名称
		private String content;//说明
		private String url;//附件
		private String no;//证件编号
		private String mjsm;//面积说明
		private String qdDate;//取得时间

		public String getProjName() {
			return projName;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}

		public String getUrl() {
			return url;
		}

		public String getNo() {
			return no;
		}

		public String getMjsm() {
			return mjsm;
		}

		public String getQdDate() {
			return qdDate;
		}
	}
}
