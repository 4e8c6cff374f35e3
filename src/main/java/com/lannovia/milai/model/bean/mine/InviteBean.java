/*
 * Holds the invitation card data: an image, nickname, slogan and the invitation url, plus rule
 * entries that each carry an image and a title.
 */
package com.lannovia.milai.model.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请 (UserInfo 的 invite)
 * Serializable because UserInfo holds it.
 */
public class InviteBean implements Serializable {

    private String image;
    private String nickname;
    private String slogan;
    private String url;
    //邀请规则, 分享弹窗显示前三条
    private List<RuleBean> rule;

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUrl() {
        return url;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    /**
     * Static nested class that must stay Serializable itself, or serializing an InviteBean that
     * has rules fails with NotSerializableException.
     */
    public static class RuleBean implements Serializable {

        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
