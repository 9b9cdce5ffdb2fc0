package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 招标进度的返回值: one page of BidTypeVo rows.
 */
public class BidPrograssResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String error_text;
	private Pager pager;

	public int getCode() {
		return code;
	}
	public String getError_text() {
		return error_text;
	}
	public Pager getPager() {
		return pager;
	}

	/**
	 * currentPage counts from 0; a page asked for past the last row comes back as
	 * currentPage == totalPage.
	 */
	public static class Pager implements Serializable {

		private static final long serialVersionUID = 1L;

		private int currentPage;
		private int totalPage;
		private List<BidTypeVo> items;

		public int getCurrentPage() {
			return currentPage;
		}
		public int getTotalPage() {
			return totalPage;
		}
		public List<BidTypeVo> getItems() {
			return items;
		}
	}
}
