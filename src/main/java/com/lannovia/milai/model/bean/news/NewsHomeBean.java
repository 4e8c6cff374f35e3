/*
 * Holds one page of messages from api/message/index. It carries a count string and the list of
 * NewsBean entries, and both stay null until the fields are filled in.
 */
package com.lannovia.milai.model.bean.news;

import java.util.List;

/**
 * 消息列表
 */
public class NewsHomeBean {

    private String count;
    private List<NewsBean> list;

    public String getCount() {
        return count;
    }

    public List<NewsBean> getList() {
        return list;
    }
}
