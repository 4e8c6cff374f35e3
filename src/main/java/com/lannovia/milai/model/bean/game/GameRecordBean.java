package com.lannovia.milai.model.bean.game;

/**
 * 闯关记录
 */
public class GameRecordBean {

    /**
     * id stays a String; it is parsed for the int extra "id" of the level detail.
     * level, title and ended_at are for the record row, named like GameHomeBean's.
     */
    private String id;
    private String level;
    private String title;
    private String ended_at;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getEnded_at() {
        return ended_at;
    }
}
