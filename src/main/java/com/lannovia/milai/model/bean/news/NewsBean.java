package com.lannovia.milai.model.bean.news;

/**
 * 消息
 */
public class NewsBean {

    /**
     * id is a String, as deleteNews sends it. title, content and created_at are for the message
     * row.
     */
    private String id;
    private String title;
    private String content;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
