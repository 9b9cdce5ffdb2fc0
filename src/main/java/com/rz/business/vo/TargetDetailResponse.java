package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of getGhzbDetailById.do: the planning figures of one project, by phase (DetailList,
 * with its subtotal totalGhzbDetail), then by section (SubList), then one Target row per building.
 * The areas, units and households are whole numbers sent as text.
 */
public class TargetDetailResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private List<DetailList> ghzbDetailList;

	public int getCode() {
		return code;
	}

	public String getError_text() {
		return error_text;
	}

	public List<DetailList> getGhzbDetailList() {
		return ghzbDetailList;
	}

	/** 项目分期 */
	public class DetailList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private List<SubList> list;
		private Target totalGhzbDetail;

		public String getName() {
			return name;
		}

		public List<SubList> getList() {
			return list;
		}

		public Target getTotalGhzbDetail() {
			return totalGhzbDetail;
		}
	}

	/** 标段 */
	public class SubList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private List<Target> list;

		public String getName() {
			return name;
		}

		public List<Target> getList() {
			return list;
		}
	}

	public class Target implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cs;//层数
		private String zdmj;//占地面积
		private String dsjzmj;//地上建筑面积
		private String dxjzmj;//地下建筑面积
		private String dsksmj;//地上可售面积
		private String dxksmj;//地下可售面积
		private String dys;//单元数
		private String hs;//户数

		public String getCs() {
			return cs;
		}

		public String getZdmj() {
			return zdmj;
		}

		public String getDsjzmj() {
			return dsjzmj;
		}

		public String getDxjzmj() {
			return dxjzmj;
		}

		public String getDsksmj() {
			return dsksmj;
		}

		public String getDxksmj() {
			return dxksmj;
		}

		public String getDys() {
			return dys;
		}

		public String getHs() {
			return hs;
		}
	}
}
