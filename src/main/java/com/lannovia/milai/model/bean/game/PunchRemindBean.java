/*
 * Carries the check-in reminder: a flag for whether to pop it up, plus the avatar, nickname, time
 * and content shown in it, all as server strings.
 */
package com.lannovia.milai.model.bean.game;

/**
 * 打卡提醒
 */
public class PunchRemindBean {

    //"1": 弹出提醒
    private String is_remind;
    private String avatar;
    private String nickname;
    private String time;
    private String content;

    public String getIs_remind() {
        return is_remind;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
