/*
 * Plain holder of fifteen fields with a getter and setter each and no other logic: eleven String
 * fields and four double fields.
 */
package com.rz.business.vo.chart;

public class DynamicData {

	/**
	 * The String fields start as null and are stored exactly as given, with no parsing or format
	 * check.
	 */
	private String dtsr;
	private String dtcb;
	private String xsfy;
	private String glfy;
	private String cwfy;
	private String jysj;
	private String sds;
	private String sqlr;
	/**
	 * Each double field follows the String field whose name it extends with "l" (sqlr and sqlrl,
	 * mlr and mlrl, ebit and ebitl, jlr and jlrl); the two are set independently, and the double
	 * reads 0.0 until set.
	 */
	private double sqlrl;
	private String mlr;
	private double mlrl;
	private String ebit;
	private double ebitl;
	private String jlr;
	private double jlrl;

	public String getDtsr() {
		return dtsr;
	}

	public void setDtsr(String dtsr) {
		this.dtsr = dtsr;
	}

	public String getDtcb() {
		return dtcb;
	}

	public void setDtcb(String dtcb) {
		this.dtcb = dtcb;
	}

	public String getXsfy() {
		return xsfy;
	}

	public void setXsfy(String xsfy) {
		this.xsfy = xsfy;
	}

	public String getGlfy() {
		return glfy;
	}

	public void setGlfy(String glfy) {
		this.glfy = glfy;
	}

	public String getCwfy() {
		return cwfy;
	}

	public void setCwfy(String cwfy) {
		this.cwfy = cwfy;
	}

	public String getJysj() {
		return jysj;
	}

	public void setJysj(String jysj) {
		this.jysj = jysj;
	}

	public String getSds() {
		return sds;
	}

	public void setSds(String sds) {
		this.sds = sds;
	}

	public String getSqlr() {
		return sqlr;
	}

	public void setSqlr(String sqlr) {
		this.sqlr = sqlr;
	}

	public double getSqlrl() {
		return sqlrl;
	}

	public void setSqlrl(double sqlrl) {
		this.sqlrl = sqlrl;
	}

	public String getMlr() {
		return mlr;
	}

	public void setMlr(String mlr) {
		this.mlr = mlr;
	}

	public double getMlrl() {
		return mlrl;
	}

	public void setMlrl(double mlrl) {
		this.mlrl = mlrl;
	}

	public String getEbit() {
		return ebit;
	}

	public void setEbit(String ebit) {
		this.ebit = ebit;
	}

	public double getEbitl() {
		return ebitl;
	}

	public void setEbitl(double ebitl) {
		this.ebitl = ebitl;
	}

	public String getJlr() {
		return jlr;
	}

	public void setJlr(String jlr) {
		this.jlr = jlr;
	}

	public double getJlrl() {
		return jlrl;
	}

	public void setJlrl(double jlrl) {
		this.jlrl = jlrl;
	}

}
