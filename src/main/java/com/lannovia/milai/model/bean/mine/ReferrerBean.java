/*
 * Describes the user's referrer: membership level and its name, nickname, avatar, phone and a diff
 * value, all as server strings. There are no setters; the fields are only filled from the response
 * JSON by name.
 */
package com.lannovia.milai.model.bean.mine;

/**
 * 我的推荐人; the response's data is null when there is none.
 */
public class ReferrerBean {

    //"1", "2", "3" = 会员等级
    private String member_id;
    private String member_name;
    private String nickname;
    private String avatar;
    private String phone;
    private String diff;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getDiff() {
        return diff;
    }
}
