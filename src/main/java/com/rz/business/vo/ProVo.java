/*
 * Serializable bean of three strings, month, mb and dt, each read and written directly with no
 * parsing or format check.
 */
package com.rz.business.vo;

import java.io.Serializable;

public class ProVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String month;
    private String mb;
    private String dt;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}
