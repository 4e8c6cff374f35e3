/*
 * Holds a user's account and profile data as plain fields with getters, most of them strings.
 * Because it is Serializable, an instance can be put into an Intent or Bundle. That also requires
 * BabyInfo and InviteBean to be Serializable; otherwise, serializing a UserInfo with those fields
 * set throws NotSerializableException. Only six fields have setters, and the rest can be filled
 * only by code that writes fields directly, such as deserialization.
 */
package com.lannovia.milai.model.bean.login;

import com.lannovia.milai.model.bean.mine.BabyInfo;
import com.lannovia.milai.model.bean.mine.InviteBean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * nickname : string
     * phone : string
     * avatar : string
     * access_token : string
     * wechat_unionid : string
     */
    private String is_member;
    private String is_baby;
    private String is_shaoguan;
    private String real_name;
    private String is_bind;
    private String nickname;
    private String phone;
    private String avatar;
    private String access_token;
    private String wechat_unionid;
    private String member_id;
    private String member_name;
    private String gender;
    //小米钻/金币
    private String coin;
    //余额
    private String income;
    private String day;
    private String month;
    //佣金邀请注册数据
    private String invitation_registration;

    /**
     * Int fields default to 0 when never set, while the string fields stay null.
     */
    private int is_message;

    private  int punch_reminder;  //打卡提醒

    private  int vip_time;  //vip倒计时


    /**
     * A nested object that is null when absent, so callers must check it before reading from it.
     */
    private  BabyInfo baby_message; //宝贝信息

    private String vip_name ;  //VIP text

    private String vip_message;   //VIP时间

    public String getIs_member() {
        return is_member;
    }

    public int getPunch_reminder() {
        return punch_reminder;
    }

    /**
     * Declared among the getters, but it is an ordinary instance field and is serialized with the
     * rest.
     */
    private InviteBean invite; //邀请

    public InviteBean getInvite() {
        return invite;
    }

    //vip text
    public String getVip_name() {
        return vip_name;
    }

    //vip 时间
    public String getVip_message() {
        return vip_message;
    }

    public String getCoin() {
        return coin;
    }

    public String getIncome() {
        return income;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    //佣金邀请注册数量
    public String getInvitation_registration() {
        return invitation_registration;
    }

    public  BabyInfo getBaby_message() {
        return baby_message;
    }

    public int getVip_time() {
        return vip_time;
    }

    public int getIs_message() {
        return is_message;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getGender() {
        return gender;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getIs_baby() {
        return is_baby;
    }

    public String getIs_shaoguan() {
        return is_shaoguan;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getWechat_unionid() {
        return wechat_unionid;
    }

    public void setWechat_unionid(String wechat_unionid) {
        this.wechat_unionid = wechat_unionid;
    }
}
