/*
 * Carries one result made of three row lists as a serializable bean: an int code, an error_text
 * string, and lists of LRChildren, XJChildren and ZCChildren rows. Each row type is a non-static
 * inner class. The class only stores and returns what callers set and computes, checks or copies
 * nothing, so the list passed to a setter is the same list the getter later returns. Because the
 * row classes are inner, a row must be created from an existing response, e.g. response.new
 * LRChildren(), before it is added to one of the lists.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class ComprehensiveResponse implements Serializable {
    /**
     * Java serialization checks this value when reading a stream. Keeping it at 1 while fields are
     * added or removed lets older streams still load, with any absent fields left at their
     * defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Left at 0 unless setCode is called, since an int field cannot be null, so a reader cannot
     * tell an explicit 0 from an unset code.
     */
    private int code;
    /**
     * The underscored name carries through to the accessors, so the bean property is error_text,
     * not errorText. It is null until set.
     */
    private String error_text;
    /**
     * All three lists start as null, not empty, so a reader must null-check before iterating.
     * Nothing ties their lengths or order to each other.
     */
    private List<LRChildren> lrbList;
    private List<XJChildren> xjllList;
    private List<ZCChildren> zcfzList;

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

    public List<LRChildren> getLrbList() {
        return lrbList;
    }

    public void setLrbList(List<LRChildren> lrbList) {
        this.lrbList = lrbList;
    }

    public List<XJChildren> getXjllList() {
        return xjllList;
    }

    public void setXjllList(List<XJChildren> xjllList) {
        this.xjllList = xjllList;
    }

    public List<ZCChildren> getZcfzList() {
        return zcfzList;
    }

    public void setZcfzList(List<ZCChildren> zcfzList) {
        this.zcfzList = zcfzList;
    }

    /**
     * Non-static inner class: every instance holds a hidden reference to the ComprehensiveResponse
     * that created it, and Java serialization writes that enclosing response along with the row.
     * The amounts byje and ljje are kept as strings, so any arithmetic or formatting falls to the
     * code that fills or reads them.
     */
    public class LRChildren implements Serializable{
        private static final long serialVersionUID = 1L;
        private String projectName;
        private String byje;
        private String ljje;
        private String pkCorp;
        private String dateTime;
        private String creUser;
        private String corpName;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getByje() {
            return byje;
        }

        public void setByje(String byje) {
            this.byje = byje;
        }

        public String getLjje() {
            return ljje;
        }

        public void setLjje(String ljje) {
            this.ljje = ljje;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getCreUser() {
            return creUser;
        }

        public void setCreUser(String creUser) {
            this.creUser = creUser;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }
    }

    /**
     * Same shape as LRChildren except that its two amount strings are bqje and bnlj. It is
     * likewise an inner class tied to an enclosing response.
     */
    public class XJChildren implements Serializable{
        private static final long serialVersionUID = 1L;
        private String projectName;
        private String bqje;
        private String bnlj;
        private String pkCorp;
        private String dateTime;
        private String creUser;
        private String corpName;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getBqje() {
            return bqje;
        }

        public void setBqje(String bqje) {
            this.bqje = bqje;
        }

        public String getBnlj() {
            return bnlj;
        }

        public void setBnlj(String bnlj) {
            this.bnlj = bnlj;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getCreUser() {
            return creUser;
        }

        public void setCreUser(String creUser) {
            this.creUser = creUser;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }
    }

    /**
     * Row with fields for zc and qy, each with year-start and period-end variants, plus the corp
     * and user fields that the other row types share. Unlike them it also has creDate next to
     * dateTime. Like them it is a non-static inner class.
     */
    public class ZCChildren implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * 资产
         */
        private String zc;
        /**
         * 资产年初
         */
        private String zcnc;
        /**
         * 资产期末
         */
        private String zcqm;
        /**
         * 权益
         */
        private String qy;
        /**
         * 权益年初
         */
        private String qync;
        /**
         * 权益期末
         */
        private String qyqm;
        private String pkCorp;
        private String dateTime;
        private String creUser;
        /**
         * Present only in this row type. Both creDate and dateTime are plain strings, and no
         * format is enforced on either.
         */
        private String creDate;
        private String corpName;

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }

        public String getZcnc() {
            return zcnc;
        }

        public void setZcnc(String zcnc) {
            this.zcnc = zcnc;
        }

        public String getZcqm() {
            return zcqm;
        }

        public void setZcqm(String zcqm) {
            this.zcqm = zcqm;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public String getQync() {
            return qync;
        }

        public void setQync(String qync) {
            this.qync = qync;
        }

        public String getQyqm() {
            return qyqm;
        }

        public void setQyqm(String qyqm) {
            this.qyqm = qyqm;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getCreUser() {
            return creUser;
        }

        public void setCreUser(String creUser) {
            this.creUser = creUser;
        }

        public String getCreDate() {
            return creDate;
        }

        public void setCreDate(String creDate) {
            this.creDate = creDate;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }
    }
}
