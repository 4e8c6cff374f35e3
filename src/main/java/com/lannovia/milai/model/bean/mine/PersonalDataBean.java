/*
 * Holds the user's profile for the personal data page: avatar, nickname, phone, chosen identity,
 * authentication flag and, when present, real-name details. The outer class is not Serializable
 * and only the nested RealNameBean is, so the real-name part can be passed on alone.
 */
package com.lannovia.milai.model.bean.mine;

import java.io.Serializable;

/**
 * 个人资料
 */
public class PersonalDataBean {

    private String avatar;
    private String nickname;
    /**
     * Kept as a string, so leading zeros and any formatting survive as sent.
     */
    private String phone;
    //身份 id, 0 = 未选择
    private int relationship_id;
    //身份名称, "" when none
    private String relationship_name;
    //1 已认证
    private int is_user_authentication;
    //实名信息, null when none
    private RealNameBean user_bank_cards;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getRelationship_id() {
        return relationship_id;
    }

    public String getRelationship_name() {
        return relationship_name;
    }

    public int getIs_user_authentication() {
        return is_user_authentication;
    }

    public RealNameBean getUser_bank_cards() {
        return user_bank_cards;
    }

    /**
     * 实名信息; Serializable: it goes to RealNameActivity as the "realNameInfo" extra.
     */
    public static class RealNameBean implements Serializable {

        private String real_name;
        private String id_card;

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
