package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The getCjl.do answer: one row per column of the deal chart, with the count of deals (num, 套)
 * and the deal rate (rate, %).
 */
public class CjlVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CjlData> dataList;

	public List<CjlData> getDataList() {
		return dataList;
	}

	public static class CjlData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String num;
		private String rate;

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getRate() {
			return rate;
		}
	}
}
