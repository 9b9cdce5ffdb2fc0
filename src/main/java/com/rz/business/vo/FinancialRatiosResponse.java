/*
 * Serializable bean for a ratio series: a code, error_text, y-axis bounds as strings, and a list
 * of RatiosChildren points, each a pair of x and y strings. The accessors only store and return
 * fields.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class FinancialRatiosResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String error_text;
    private String YAxisMax;
    private String YAxisMin;
    /**
     * Null until set. The name jsonList is only a field name, and the class does no JSON work
     * itself.
     */
    private List<RatiosChildren> jsonList;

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

    public List<RatiosChildren> getJsonList() {
        return jsonList;
    }

    public void setJsonList(List<RatiosChildren> jsonList) {
        this.jsonList = jsonList;
    }

    /**
     * Non-static inner class, so points are created as response.new RatiosChildren(), and each
     * keeps a hidden reference to its enclosing response.
     */
    public class RatiosChildren implements Serializable{
        private static final long serialVersionUID = 1L;
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
