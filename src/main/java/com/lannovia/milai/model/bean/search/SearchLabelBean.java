/*
 * Holds the text of one hot search label, read from label_name.
 */
package com.lannovia.milai.model.bean.search;

/**
 * 热门搜索标签
 */
public class SearchLabelBean {

    private String label_name;

    public String getLabel_name() {
        return label_name;
    }
}
