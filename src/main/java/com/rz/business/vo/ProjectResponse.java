/*
 * Serializable bean for a project chart result: a code, error_text, string y-axis bounds, a list
 * of ProjectVo rows and a separate list of month strings.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class ProjectResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String error_text;
    private String YAxisMax;
    private String YAxisMin;
    private List<ProjectVo> data;
    /**
     * Kept apart from data, and nothing here keeps the two lists the same length or order. A
     * reader that pairs them by index relies on the caller that filled both.
     */
    private List<String> monthList;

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

    public String getYAxisMax() {
        return YAxisMax;
    }

    public void setYAxisMax(String yAxisMax) {
        YAxisMax = yAxisMax;
    }

    public String getYAxisMin() {
        return YAxisMin;
    }

    public void setYAxisMin(String yAxisMin) {
        YAxisMin = yAxisMin;
    }

    public List<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }

    public List<ProjectVo> getData() {
        return data;
    }

    public void setData(List<ProjectVo> data) {
        this.data = data;
    }
}
