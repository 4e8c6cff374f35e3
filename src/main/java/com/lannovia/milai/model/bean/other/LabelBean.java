package com.lannovia.milai.model.bean.other;

import java.util.List;

/**
 * 标签管理：一组标签
 */
public class LabelBean {

    /**
     * type is the group key that goes back with each chosen label (LabelChildBean); title is the
     * group's heading and list its labels.
     */
    private String type;
    private String title;
    private List<NameBean> list;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<NameBean> getList() {
        return list;
    }
}
