/*
 * Pairs a type with a label_id. Both are set in the constructor and can be changed through
 * setters, but with no getters the shown code never reads them back.
 */
package com.lannovia.milai.model.bean.other;

/**
 * 标签管理全部
 */
public class LabelChildBean {

    private String type;
    private String label_id;

    public LabelChildBean(String type, String label_id) {
        this.type = type;
        this.label_id = label_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }
}
