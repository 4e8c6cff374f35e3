/*
 * Holds one baby's profile as read from the server and edited in place. Setters let an edit screen
 * change the avatar, nickname, gender, birthday, height and weight, while id, kindergarten and
 * is_fill_in stay read-only. Height and weight are ints with 0 for unset, so a caller must read 0
 * as "not chosen" rather than as a measurement.
 */
package com.lannovia.milai.model.bean.mine;

import java.io.Serializable;

/**
 * 宝宝信息
 * Serializable: it goes to EditBabyInfoActivity as the "babyInfo" extra and is held by UserInfo.
 */
public class BabyInfo implements Serializable {

    /**
     * Has no setter, so an edited copy keeps the server's id.
     */
    private int id;
    private String avatar;
    private String nickname;
    //1 男, 2 女
    private int gender;
    //yyyy-MM
    private String birthday;
    //cm, 0 = 未选择
    private int height;
    //kg, 0 = 未选择
    private int weight;
    private String kindergarten;
    //1 已完善
    private int is_fill_in;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getKindergarten() {
        return kindergarten;
    }

    public int getIs_fill_in() {
        return is_fill_in;
    }
}
