/*
 * Serializable bean returning a status code, error_text and a menu_tree_list of PremissionVo
 * entries. The accessors only store and return the fields.
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class PremissionResponse implements Serializable{

    private static final long serialVersionUID = 1L;

    private int code;

    private String error_text;

    /**
     * Null until set. The underscored field names stay as the bean property names, e.g.
     * menu_tree_list.
     */
    private List<PremissionVo> menu_tree_list;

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

    public List<PremissionVo> getMenu_tree_list() {
        return menu_tree_list;
    }

    public void setMenu_tree_list(List<PremissionVo> menu_tree_list) {
        this.menu_tree_list = menu_tree_list;
    }
}
