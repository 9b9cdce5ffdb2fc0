/*
 * Holds a reply with an int code, an error_text string and four objects of the nested Children
 * type. Children carries 36 String fields in four groups of nine. Each group is marked by a prefix
 * (wcRate, sj, cy, ys) and uses the same nine suffixes, so every one of the four response fields
 * offers the same set of values. Nothing here parses, computes or checks a value; both classes
 * only store and return values through getters and setters.
 */
package com.rz.business.vo;

import java.io.Serializable;

public class BudgetForceResponse implements Serializable {
    /**
     * Declaring the version explicitly stops Java serialization from computing one from the class
     * shape, which would change whenever a field is added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as an int, so an unset code reads 0 rather than null.
     */
    private int code;
    private String error_text;
    /**
     * All four fields share the Children type and start null, so a caller must null-check each one
     * before reading its values.
     */
    private Children yszxSerch;
    private Children yszxJdSerch;
    private Children yszxNdSerch;
    private Children yszxYearSerch;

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

    public Children getYszxSerch() {
        return yszxSerch;
    }

    public void setYszxSerch(Children yszxSerch) {
        this.yszxSerch = yszxSerch;
    }

    public Children getYszxJdSerch() {
        return yszxJdSerch;
    }

    public void setYszxJdSerch(Children yszxJdSerch) {
        this.yszxJdSerch = yszxJdSerch;
    }

    public Children getYszxNdSerch() {
        return yszxNdSerch;
    }

    public void setYszxNdSerch(Children yszxNdSerch) {
        this.yszxNdSerch = yszxNdSerch;
    }

    public Children getYszxYearSerch() {
        return yszxYearSerch;
    }

    public void setYszxYearSerch(Children yszxYearSerch) {
        this.yszxYearSerch = yszxYearSerch;
    }

    /**
     * Children is an inner, non-static class. Each instance therefore holds a hidden reference to
     * an enclosing BudgetForceResponse and can only be created as response.new Children(). Java
     * serialization of a Children object also writes that enclosing response.
     */
    public class Children implements Serializable {

        /**
         * Children declares its own version number, separate from the outer class's.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The nine wcRate fields come first, then the sj, cy and ys groups; each group lists the
         * suffixes Xssr, Xshk, Xsfy, Xsfxb, Gczc, Glfy, Glfxb, Rzrh and Ghjk in that order.
         */
        private String wcRateXssr;
        private String wcRateXshk;
        private String wcRateXsfy;
        private String wcRateXsfxb;
        private String wcRateGczc;
        private String wcRateGlfy;
        private String wcRateGlfxb;
        private String wcRateRzrh;
        private String wcRateGhjk;
        /**
         * The sj group uses the same nine suffixes in the same order as the wcRate group above.
         */
        private String sjXssr;
        private String sjXshk;
        private String sjXsfy;
        private String sjXsfxb;
        private String sjGczc;
        private String sjGlfy;
        private String sjGlfxb;
        private String sjRzrh;
        private String sjGhjk;
        /**
         * The cy group follows the same suffix order.
         */
        private String cyXssr;
        private String cyXshk;
        private String cyXsfy;
        private String cyXsfxb;
        private String cyGczc;
        private String cyGlfy;
        private String cyGlfxb;
        private String cyRzrh;
        private String cyGhjk;
        /**
         * The ys group is the last of the four. Like the others, each value is text, so any number
         * it holds stays a String, and rounding or parsing is left to the reader.
         */
        private String ysXssr;
        private String ysXshk;
        private String ysXsfy;
        private String ysXsfxb;
        private String ysGczc;
        private String ysGlfy;
        private String ysGlfxb;
        private String ysRzrh;
        private String ysGhjk;

        /**
         * The accessors run in reverse group order from the fields: ys first, then sj, cy and
         * finally wcRate. Method order has no effect on behaviour.
         */
        public String getYsXssr() {
            return ysXssr;
        }

        public void setYsXssr(String ysXssr) {
            this.ysXssr = ysXssr;
        }

        public String getYsXshk() {
            return ysXshk;
        }

        public void setYsXshk(String ysXshk) {
            this.ysXshk = ysXshk;
        }

        public String getYsXsfy() {
            return ysXsfy;
        }

        public void setYsXsfy(String ysXsfy) {
            this.ysXsfy = ysXsfy;
        }

        public String getYsXsfxb() {
            return ysXsfxb;
        }

        public void setYsXsfxb(String ysXsfxb) {
            this.ysXsfxb = ysXsfxb;
        }

        public String getYsGczc() {
            return ysGczc;
        }

        public void setYsGczc(String ysGczc) {
            this.ysGczc = ysGczc;
        }

        public String getYsGlfy() {
            return ysGlfy;
        }

        public void setYsGlfy(String ysGlfy) {
            this.ysGlfy = ysGlfy;
        }

        public String getYsGlfxb() {
            return ysGlfxb;
        }

        public void setYsGlfxb(String ysGlfxb) {
            this.ysGlfxb = ysGlfxb;
        }

        public String getYsRzrh() {
            return ysRzrh;
        }

        public void setYsRzrh(String ysRzrh) {
            this.ysRzrh = ysRzrh;
        }

        public String getYsGhjk() {
            return ysGhjk;
        }

        public void setYsGhjk(String ysGhjk) {
            this.ysGhjk = ysGhjk;
        }

        /**
         * The sj accessors: each getter returns the stored String as is, or null if it was never
         * set.
         */
        public String getSjXssr() {
            return sjXssr;
        }

        public void setSjXssr(String sjXssr) {
            this.sjXssr = sjXssr;
        }

        public String getSjXshk() {
            return sjXshk;
        }

        public void setSjXshk(String sjXshk) {
            this.sjXshk = sjXshk;
        }

        public String getSjXsfy() {
            return sjXsfy;
        }

        public void setSjXsfy(String sjXsfy) {
            this.sjXsfy = sjXsfy;
        }

        public String getSjXsfxb() {
            return sjXsfxb;
        }

        public void setSjXsfxb(String sjXsfxb) {
            this.sjXsfxb = sjXsfxb;
        }

        public String getSjGczc() {
            return sjGczc;
        }

        public void setSjGczc(String sjGczc) {
            this.sjGczc = sjGczc;
        }

        public String getSjGlfy() {
            return sjGlfy;
        }

        public void setSjGlfy(String sjGlfy) {
            this.sjGlfy = sjGlfy;
        }

        public String getSjGlfxb() {
            return sjGlfxb;
        }

        public void setSjGlfxb(String sjGlfxb) {
            this.sjGlfxb = sjGlfxb;
        }

        public String getSjRzrh() {
            return sjRzrh;
        }

        public void setSjRzrh(String sjRzrh) {
            this.sjRzrh = sjRzrh;
        }

        public String getSjGhjk() {
            return sjGhjk;
        }

        public void setSjGhjk(String sjGhjk) {
            this.sjGhjk = sjGhjk;
        }

        /**
         * The cy accessors follow the same pattern as the groups above and below.
         */
        public String getCyXssr() {
            return cyXssr;
        }

        public void setCyXssr(String cyXssr) {
            this.cyXssr = cyXssr;
        }

        public String getCyXshk() {
            return cyXshk;
        }

        public void setCyXshk(String cyXshk) {
            this.cyXshk = cyXshk;
        }

        public String getCyXsfy() {
            return cyXsfy;
        }

        public void setCyXsfy(String cyXsfy) {
            this.cyXsfy = cyXsfy;
        }

        public String getCyXsfxb() {
            return cyXsfxb;
        }

        public void setCyXsfxb(String cyXsfxb) {
            this.cyXsfxb = cyXsfxb;
        }

        public String getCyGczc() {
            return cyGczc;
        }

        public void setCyGczc(String cyGczc) {
            this.cyGczc = cyGczc;
        }

        public String getCyGlfy() {
            return cyGlfy;
        }

        public void setCyGlfy(String cyGlfy) {
            this.cyGlfy = cyGlfy;
        }

        public String getCyGlfxb() {
            return cyGlfxb;
        }

        public void setCyGlfxb(String cyGlfxb) {
            this.cyGlfxb = cyGlfxb;
        }

        public String getCyRzrh() {
            return cyRzrh;
        }

        public void setCyRzrh(String cyRzrh) {
            this.cyRzrh = cyRzrh;
        }

        public String getCyGhjk() {
            return cyGhjk;
        }

        public void setCyGhjk(String cyGhjk) {
            this.cyGhjk = cyGhjk;
        }

        /**
         * The wcRate accessors close the class; like every accessor here, they only read or
         * replace one field.
         */
        public String getWcRateXssr() {
            return wcRateXssr;
        }

        public void setWcRateXssr(String wcRateXssr) {
            this.wcRateXssr = wcRateXssr;
        }

        public String getWcRateXshk() {
            return wcRateXshk;
        }

        public void setWcRateXshk(String wcRateXshk) {
            this.wcRateXshk = wcRateXshk;
        }

        public String getWcRateXsfy() {
            return wcRateXsfy;
        }

        public void setWcRateXsfy(String wcRateXsfy) {
            this.wcRateXsfy = wcRateXsfy;
        }

        public String getWcRateXsfxb() {
            return wcRateXsfxb;
        }

        public void setWcRateXsfxb(String wcRateXsfxb) {
            this.wcRateXsfxb = wcRateXsfxb;
        }

        public String getWcRateGczc() {
            return wcRateGczc;
        }

        public void setWcRateGczc(String wcRateGczc) {
            this.wcRateGczc = wcRateGczc;
        }

        public String getWcRateGlfy() {
            return wcRateGlfy;
        }

        public void setWcRateGlfy(String wcRateGlfy) {
            this.wcRateGlfy = wcRateGlfy;
        }

        public String getWcRateGlfxb() {
            return wcRateGlfxb;
        }

        public void setWcRateGlfxb(String wcRateGlfxb) {
            this.wcRateGlfxb = wcRateGlfxb;
        }

        public String getWcRateRzrh() {
            return wcRateRzrh;
        }

        public void setWcRateRzrh(String wcRateRzrh) {
            this.wcRateRzrh = wcRateRzrh;
        }

        public String getWcRateGhjk() {
            return wcRateGhjk;
        }

        public void setWcRateGhjk(String wcRateGhjk) {
            this.wcRateGhjk = wcRateGhjk;
        }
    }
}
