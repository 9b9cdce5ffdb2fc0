/*
 * Serializable bean for a cost result: a status code, error_text, two separate project-name
 * strings, string bounds for a y axis and for num and money ranges, and a list of CostVo rows.
 * Every accessor reads or writes one field directly, and nothing here derives the bounds from the
 * data list.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class CostResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String error_text;
    /**
     * ProjctName and ProjectName are independent fields with their own accessors, so setting one
     * leaves the other null. Under JavaBeans naming, getProjctName gives the property projctName,
     * while getYAxisMax keeps YAxisMax because its first two letters are upper case.
     */
    private String ProjctName;
    private String ProjectName;
    /**
     * The bounds are stored as strings, and nothing checks that a max is not below its min.
     */
    private String YAxisMax;
    private String YAxisMin;
    private String numMax;
    private String numMin;
    private String moneyMax;
    private String moneyMin;
    private List<CostVo> data;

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

    public String getNumMax() {
        return numMax;
    }

    public void setNumMax(String numMax) {
        this.numMax = numMax;
    }

    public String getNumMin() {
        return numMin;
    }

    public void setNumMin(String numMin) {
        this.numMin = numMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax) {
        this.moneyMax = moneyMax;
    }

    public String getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin) {
        this.moneyMin = moneyMin;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjctName() {
        return ProjctName;
    }

    public void setProjctName(String projctName) {
        ProjctName = projctName;
    }

    public List<CostVo> getData() {
        return data;
    }

    public void setData(List<CostVo> data) {
        this.data = data;
    }
}
