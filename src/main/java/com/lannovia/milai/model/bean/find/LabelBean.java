package com.lannovia.milai.model.bean.find;

/**
 * 锦囊/秘籍的分类标签（Tab）
 */
public class LabelBean {

    /**
     * id is handed as a String to the list fragment of the tab.
     */
    private String id;
    private String label_name;

    public String getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }
}
