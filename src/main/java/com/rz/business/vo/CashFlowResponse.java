/*
 * Holds a reply with an int code, an error_text string and one nested Children object named
 * zjldBean. Children carries 21 String fields: id, pkCorp, corpName, dateTime and seventeen value
 * fields, several with inline comments. All of them are reached through getters and setters that
 * store and return values unchanged.
 */
package com.rz.business.vo;

import java.io.Serializable;

public class CashFlowResponse implements Serializable {


    /**
     * The explicit version keeps the serialized form tied to this number rather than to one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private int code;
    private String error_text;
    /**
     * This is a single nested object and stays null until set, so callers must check it before
     * reading any value.
     */
    private Children zjldBean;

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

    public Children getZjldBean() {
        return zjldBean;
    }

    public void setZjldBean(Children zjldBean) {
        this.zjldBean = zjldBean;
    }

    /**
     * Children is an inner, non-static class: each instance needs an enclosing CashFlowResponse,
     * is created as response.new Children(), and when serialized also writes that enclosing
     * response.
     */
    public class Children implements Serializable{

        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Every value, including the balances and totals named in the inline comments, is a
         * String. Arithmetic such as summing inflows therefore needs the caller to parse each
         * field first, and empty or null values are not handled here.
         */
        private String kyzj;//可用资金
        private String sfzc;
        private String tfk;//提放款
        private String qcye;//期初余额
        private String corpName;//公司名称
        /**
         * gczc, lrhj and lchj carry no inline comment and are stored like the rest.
         */
        private String gczc;
        private String lrhj;
        private String lchj;
        private String yhhdzc;//银行活动支出
        private String yhdkrh;//银行贷款融入
        private String ajhk;//按揭回款
        private String xjhk;//现金回款
        private String pkCorp;
        private String qtzjlc;//其他资金流出
        /**
         * dateTime is a plain String with no enforced format; no date parsing happens in this
         * class.
         */
        private String dateTime;
        private String bkyzj;//不可用资金
        private String qtrzrh;//其他融资融入
        private String qtzjlr;//其他资金流入
        private String qmye;//期末余额
        private String qtrzhk;//其他融资回款

        /**
         * The accessors follow a different order from the fields; this order has no effect on
         * behaviour.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getXjhk() {
            return xjhk;
        }

        public void setXjhk(String xjhk) {
            this.xjhk = xjhk;
        }

        public String getAjhk() {
            return ajhk;
        }

        public void setAjhk(String ajhk) {
            this.ajhk = ajhk;
        }

        public String getYhdkrh() {
            return yhdkrh;
        }

        public void setYhdkrh(String yhdkrh) {
            this.yhdkrh = yhdkrh;
        }

        public String getQtrzrh() {
            return qtrzrh;
        }

        public void setQtrzrh(String qtrzrh) {
            this.qtrzrh = qtrzrh;
        }

        public String getQtzjlr() {
            return qtzjlr;
        }

        public void setQtzjlr(String qtzjlr) {
            this.qtzjlr = qtzjlr;
        }

        public String getGczc() {
            return gczc;
        }

        public void setGczc(String gczc) {
            this.gczc = gczc;
        }

        public String getTfk() {
            return tfk;
        }

        public void setTfk(String tfk) {
            this.tfk = tfk;
        }

        public String getSfzc() {
            return sfzc;
        }

        public void setSfzc(String sfzc) {
            this.sfzc = sfzc;
        }

        public String getYhhdzc() {
            return yhhdzc;
        }

        public void setYhhdzc(String yhhdzc) {
            this.yhhdzc = yhhdzc;
        }

        public String getQtrzhk() {
            return qtrzhk;
        }

        public void setQtrzhk(String qtrzhk) {
            this.qtrzhk = qtrzhk;
        }

        public String getQtzjlc() {
            return qtzjlc;
        }

        public void setQtzjlc(String qtzjlc) {
            this.qtzjlc = qtzjlc;
        }

        public String getQmye() {
            return qmye;
        }

        public void setQmye(String qmye) {
            this.qmye = qmye;
        }

        public String getKyzj() {
            return kyzj;
        }

        public void setKyzj(String kyzj) {
            this.kyzj = kyzj;
        }

        public String getBkyzj() {
            return bkyzj;
        }

        public void setBkyzj(String bkyzj) {
            this.bkyzj = bkyzj;
        }

        public String getQcye() {
            return qcye;
        }

        public void setQcye(String qcye) {
            this.qcye = qcye;
        }

        public String getLrhj() {
            return lrhj;
        }

        public void setLrhj(String lrhj) {
            this.lrhj = lrhj;
        }

        public String getLchj() {
            return lchj;
        }

        public void setLchj(String lchj) {
            this.lchj = lchj;
        }

        /**
         * pkCorp and corpName are separate fields, and no link between them is enforced.
         */
        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
