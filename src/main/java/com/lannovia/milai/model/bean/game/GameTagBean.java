package com.lannovia.milai.model.bean.game;

/**
 * 少管所问卷标签
 */
public class GameTagBean {

    /**
     * id stays a String; it is parsed into SaveGradeBean's tag_id. name is the text of the row.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
