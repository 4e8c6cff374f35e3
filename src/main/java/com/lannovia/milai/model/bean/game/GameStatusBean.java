package com.lannovia.milai.model.bean.game;

/**
 * 少管所今日状态
 */
public class GameStatusBean {

    /**
     * id stays a String; it is parsed for the int extra "id" of the questionnaire.
     */
    private String id;
    //"1": 本关已完成
    private String is_complete;
    //"1": 问卷已填
    private String survey;

    public String getId() {
        return id;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public String getSurvey() {
        return survey;
    }
}
