package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getJrdkqkAll.do (金融贷款情况): one group per company under jrdkqkList, each with its
 * loans and a company subtotal, and the grand total under jrdkqkTotal.
 */
public class FinancialCreaditResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String error_text;
	private List<FinancialChildren> jrdkqkList;
	private FinancialTotal jrdkqkTotal;

	public int getCode() {
		return code;
	}

	public String getError_text() {
		return error_text;
	}

	public List<FinancialChildren> getJrdkqkList() {
		return jrdkqkList;
	}

	public FinancialTotal getJrdkqkTotal() {
		return jrdkqkTotal;
	}

	/**
	 * 总计: 贷款额度 and 贷款余额 over every company sent.
	 */
	public class FinancialTotal implements Serializable {
		private static final long serialVersionUID = 1L;
		private String quota;
		private String balance;

		public String getQuota() {
			return quota;
		}

		public String getBalance() {
			return balance;
		}
	}

	/**
	 * 合计 of one company, with its name.
	 */
	public class CropTotal implements Serializable {
		private static final long serialVersionUID = 1L;
		private String corpName;
		private String quota;
		private String balance;

		public String getCorpName() {
			return corpName;
		}

		public String getQuota() {
			return quota;
		}

		public String getBalance() {
			return balance;
		}
	}

	/**
	 * One company: its loans and its subtotal.
	 */
	public class FinancialChildren implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<FinancialChild> jrdkqkList;
		private CropTotal corpTotal;

		public List<FinancialChild> getJrdkqkList() {
			return jrdkqkList;
		}

		public CropTotal getCorpTotal() {
			return corpTotal;
		}
	}

	/**
	 * One loan. Amounts are number strings; rate, dates, repayment method and 剩余还款 are shown as
	 * sent.
	 */
	public class FinancialChild implements Serializable {
		private static final long serialVersionUID = 1L;
		private String bank;// 贷款行
		private String projectName;
		private String quota;// 贷款额度
		private String interestRate;
		private String starDate;
		private String endDate;
		private String balance;// 贷款余额
		private String repaymentMethod;
		private String syhk;// 剩余还款

		public String getBank() {
			return bank;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getQuota() {
			return quota;
		}

		public String getInterestRate() {
			return interestRate;
		}

		public String getStarDate() {
			return starDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getBalance() {
			return balance;
		}

		public String getRepaymentMethod() {
			return repaymentMethod;
		}

		public String getSyhk() {
			return syhk;
		}
	}
}
