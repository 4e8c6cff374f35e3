/*
 * Holds one level of the game reply: its details, the user's punch and completion state as string
 * flags, and two lists of ListBean. Because of that, its items are parsed exactly like those in
 * the discovery lists. Missing keys leave fields null.
 */
package com.lannovia.milai.model.bean.game;

import com.lannovia.milai.model.bean.find.ListBean;

import java.util.List;

/**
 * 少管所首页/关卡详情
 */
public class GameHomeBean {

    /**
     * id stays a String; callers parse it for the int extras "id" and "gameId".
     */
    private String id;
    //关卡
    private String level;
    private String title;
    /**
     * ended_at and punch_time are kept as the reply's strings; nothing here parses them as dates.
     */
    private String ended_at;
    private List<String> tag;
    private String avatar;
    private String nickname;
    //"1": 今日已打卡
    private String is_punch;
    private String punch_time;
    private String content;
    //"1": 本关已完成
    private String is_complete;
    //"1": 问卷已填
    private String survey;
    /**
     * Both are string flags, like the is_ fields in HomeBean and DetailsBean.
     */
    private String is_message;
    private String is_member;
    //锦囊
    private List<ListBean> kit;
    //秘籍
    private List<ListBean> cheats;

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

    public List<String> getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_punch() {
        return is_punch;
    }

    public String getPunch_time() {
        return punch_time;
    }

    public String getContent() {
        return content;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public String getSurvey() {
        return survey;
    }

    public String getIs_message() {
        return is_message;
    }

    public String getIs_member() {
        return is_member;
    }

    public List<ListBean> getKit() {
        return kit;
    }

    public List<ListBean> getCheats() {
        return cheats;
    }
}
